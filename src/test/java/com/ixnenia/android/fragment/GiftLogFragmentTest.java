/*
 * Drives the gift history screen against the shared RewardsServer. It seeds six log entries for a
 * fresh user, opens the history entry from the drawer, and checks the rendered rows, the copy
 * buttons and paging. Rows are read by calling the adapter's getView directly. Paging is driven by
 * firing the pull listener's events rather than gestures. Each paging assertion is checked against
 * the requests the server recorded under user/getLog.
 */
package com.ixnenia.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.ixnenia.android.kiemtien.MainActivity;
import com.ixnenia.android.kiemtien.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.RewardsServer;
import standin.SdkServer;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class GiftLogFragmentTest {

    @Test
    public void listsTheCardsReceivedWithCopyButtonsPageByPage() throws Exception {
        RewardsServer server = RewardsServer.shared();
        SdkServer.shared();
        // A random user keeps this test's log apart from entries that other tests leave on the
        // shared server.
        String user = "gifts-" + UUID.randomUUID();
        // six cards the server gave the user, oldest first; the last one still waits for its number
        List<JSONObject> log = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            // Entry 6 gets an empty Number while the others get numbers and serials ending in
            // their index, so 81005 and 52005 belong to Card 5.
            log.add(new JSONObject().put("Number", i == 6 ? "" : "8100" + i).put("Serial", "5200" + i).put("GiftXuAmount", "1200")
                    .put("GiftID", "101").put("GiftName", "Card " + i).put("GiftType", "1").put("VipCode", "")
                    .put("ImageChild", "").put("DateUpdate", "2026-12-0" + i + " 10:00:00"));
        }
        server.giftLog.put(user, log);

        MainActivity main = PromotionShareFragmentTest.open(user);
        main.findViewById(R.id.rlHistoryGift).performClick();
        // The one-slot array lets the lambda, which can only capture effectively final locals,
        // hand the found fragment back to the test.
        GiftLogFragment[] screen = new GiftLogFragment[1];
        Waits.until(() -> (screen[0] = (GiftLogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(GiftLogFragment.class.getName())) != null && screen[0].adapter != null);
        GiftLogFragment history = screen[0];
        // The first load asks from offset zero, and all six seeded entries end up in the list.
        assertEquals("0", server.received.get("user/getLog").get(server.received.get("user/getLog").size() - 1).getString("Offset"));
        assertEquals(6, history.items.size());

        ListView rows = (ListView) history.listView.getRefreshableView();
        // Position 0 holds Card 6, so rows run newest first. With no number, its row ends with the
        // waiting text and hides the number copy button.
        View waiting = history.adapter.getView(0, null, rows);
        assertEquals("Card 6", ((TextView) waiting.findViewById(R.id.tvName)).getText().toString());
        assertTrue(((TextView) waiting.findViewById(R.id.tvNumber)).getText().toString().endsWith(main.getString(R.string.TextWaitingUpdate)));
        assertEquals(View.GONE, waiting.findViewById(R.id.ivCopyNumber).getVisibility());
        View card = history.adapter.getView(1, null, rows);
        assertTrue(((TextView) card.findViewById(R.id.tvNumber)).getText().toString().endsWith("81005"));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy button puts its own field on the clipboard, replacing the previous clip, so
        // the second read sees the serial.
        card.findViewById(R.id.ivCopyNumber).performClick();
        assertEquals("81005", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        card.findViewById(R.id.ivCopySerial).performClick();
        assertEquals("52005", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the next page follows the first; after the last one a pull asks for nothing
        int requests = server.received.get("user/getLog").size();
        // The pull listener is read from the list's private field so pull events can be fired
        // without touch gestures.
        OnPullEventListener listener = ReflectionHelpers.getField(history.listView, "mOnPullEventListener");
        listener.onPullEvent(history.listView, State.RESET, Mode.PULL_FROM_END);
        Waits.until(() -> history.items.size() == 7);
        // The second request starts at offset 5 and grows the list by one item, after which Card 1
        // sits at position 5.
        assertEquals("5", server.received.get("user/getLog").get(requests).getString("Offset"));
        assertEquals("Card 1", ((TextView) history.adapter.getView(5, null, rows).findViewById(R.id.tvName)).getText().toString());
        // A further pull from the end sends no request and hides the footer, since the request
        // count grows by only one across both pulls.
        listener.onPullEvent(history.listView, State.RESET, Mode.PULL_FROM_END);
        assertEquals(View.GONE, history.footerLayout.getVisibility());
        assertEquals(requests + 1, server.received.get("user/getLog").size());

        // a pull from the top empties the list at once; the list, told so, lays out again on a touch
        listener.onPullEvent(history.listView, State.RESET, Mode.PULL_FROM_START);
        rows.onTouchModeChanged(true);
        Waits.until(() -> history.items.size() == 6);
    }
}

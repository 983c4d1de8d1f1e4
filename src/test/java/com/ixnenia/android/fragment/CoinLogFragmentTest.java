/*
 * Checks the coin history screen page by page. RewardsServer is seeded with seven 100-coin entries
 * for a fresh user, and the screen is opened from the main activity's history row. The test then
 * follows the first page, the next page, the stop after the last page and a refresh from the top.
 * Pulls go through the list's private pull listener. Each page's Offset is read back from the
 * server's received map, and row text and dates are read through the adapter.
 */
package com.ixnenia.android.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.ixnenia.android.kiemtien.MainActivity;
import com.ixnenia.android.kiemtien.R;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.RewardsServer;
import standin.SdkServer;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class CoinLogFragmentTest {

    @Test
    public void listsTheCoinLogPageByPage() throws Exception {
        RewardsServer server = RewardsServer.shared();
        SdkServer.shared();
        String user = "coins-" + UUID.randomUUID();
        // seven coin changes the server logged for the user
        for (int i = 1; i <= 7; i++) {
            // The log text contains HTML bold tags; the row shows it without them, as asserted
            // below.
            server.addCoins(user, 100, "App <b>" + i + "</b>: +100 Xu");
        }

        MainActivity main = PromotionShareFragmentTest.open(user);
        main.findViewById(R.id.rlHistoryGetCoin).performClick();
        CoinLogFragment[] screen = new CoinLogFragment[1];
        Waits.until(() -> (screen[0] = (CoinLogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(CoinLogFragment.class.getName())) != null && screen[0].adapter != null);
        CoinLogFragment history = screen[0];
        int requests = server.received.get("user/getSuperLog").size();
        assertEquals("0", server.received.get("user/getSuperLog").get(requests - 1).getString("Offset"));
        // Six items for seven entries: the first page holds five entries plus a trailing row,
        // matching the next request's offset of 5.
        assertEquals(6, history.items.size());
        ListView rows = (ListView) history.listView.getRefreshableView();
        // Row 0 is the newest entry, the seventh one added.
        View newest = history.adapter.getView(0, null, rows);
        assertEquals("App 7: +100 Xu", ((TextView) newest.findViewById(R.id.tvLog)).getText().toString());
        String date = server.coinLog.get(user).get(6).getString("DateAdded");
        // DateAdded is split by position: characters 8–10, 5–7 and 0–4 are rejoined with dashes in
        // that order, and everything from index 10 onward is appended unchanged.
        assertEquals(date.substring(8, 10) + "-" + date.substring(5, 7) + "-" + date.substring(0, 4) + date.substring(10),
                ((TextView) newest.findViewById(R.id.tvDate)).getText().toString());

        // the next page follows the first; after the last one a pull asks for nothing
        OnPullEventListener listener = ReflectionHelpers.getField(history.listView, "mOnPullEventListener");
        listener.onPullEvent(history.listView, State.RESET, Mode.PULL_FROM_END);
        // The second page adds the last two entries, so seven entries plus the trailing row make
        // 8.
        Waits.until(() -> history.items.size() == 8);
        assertEquals("5", server.received.get("user/getSuperLog").get(requests).getString("Offset"));
        // Position 6 holds the oldest entry, the first one added.
        assertEquals("App 1: +100 Xu", ((TextView) history.adapter.getView(6, null, rows).findViewById(R.id.tvLog)).getText().toString());
        listener.onPullEvent(history.listView, State.RESET, Mode.PULL_FROM_END);
        // With all seven loaded, the pull hides the footer and sends no request.
        assertEquals(View.GONE, history.footerLayout.getVisibility());
        assertEquals(requests + 1, server.received.get("user/getSuperLog").size());

        // a pull from the top empties the list at once; the list, told so, lays out again on a touch
        listener.onPullEvent(history.listView, State.RESET, Mode.PULL_FROM_START);
        rows.onTouchModeChanged(true);
        // After the refresh only the first page is back: five entries plus the trailing row.
        Waits.until(() -> history.items.size() == 6);
    }
}

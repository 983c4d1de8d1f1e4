/*
 * Provides the helpers that open Home tabs for the other fragment tests and tests the gift
 * catalogue tab itself. openHomeTab starts MainActivity for a stored user through AppState, closes
 * the SDK login when logged out, waits for HomeFragment's adapter and returns the tab at the given
 * index. openGiftTab uses index 1 and also waits for the gift list's adapter. The catalogue test
 * follows the first page, the next page up to the total, a refresh from the top, and an offline
 * load with its retry.
 */
package com.ixnenia.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dortero.sdk.android.core.UserActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.ixnenia.android.kiemtien.MainActivity;
import com.ixnenia.android.model.GiftInfo;

import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.RewardsServer;
import standin.SdkServer;
import testsupport.AppState;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class GiftListFragmentTest {

    private RewardsServer server;

    @Before
    public void setUp() throws Exception {
        server = RewardsServer.shared();
    }

    /** The gift tab of Home, as {@link #openHomeTab} opens it, once its list is loaded. */
    public static GiftListFragment openGiftTab(String user, boolean loggedIn) throws Exception {
        GiftListFragment list = (GiftListFragment) openHomeTab(user, loggedIn, 1);
        // Waiting here means callers such as GiftFragmentTest.setUp receive a tab whose list is
        // already in place.
        Waits.until(() -> list.adapter != null);
        return list;
    }

    /**
     * The Home tab at {@code index} as MainActivity shows it, for a user stored as the app stores one; logged out,
     * the user closes the SDK login that MainActivity opens at start.
     */
    static Fragment openHomeTab(String user, boolean loggedIn, int index) throws Exception {
        // Both servers are obtained before MainActivity starts and sends its first requests.
        RewardsServer.shared();
        SdkServer.shared();
        MainActivity main = AppState.startMain(user, loggedIn, false, null);
        if (!loggedIn) {
            // The SDK login is built from the intent MainActivity started and destroyed at once,
            // as a user closing it would.
            Robolectric.buildActivity(UserActivity.class, Waits.nextStarted(main)).setup().destroy();
        }
        // Runs 100 ms of main-looper work so Home can set up its tabs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        HomeFragment[] home = new HomeFragment[1];
        Waits.until(() -> (home[0] = (HomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HomeFragment.class.getName())) != null && home[0].adapter != null);
        // The callers cast index 0 to AppListFragment and index 1 to GiftListFragment.
        return home[0].adapter.getItem(index);
    }

    private List<JSONObject> sent(String path) {
        return server.received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
    }

    private void pull(GiftListFragment list, Mode mode) {
        OnPullEventListener listener = ReflectionHelpers.getField(list.listView, "mOnPullEventListener");
        // State.RESET with a mode runs the same path as the end of a real pull, without a gesture.
        listener.onPullEvent(list.listView, State.RESET, mode);
    }

    private static String names(GiftListFragment list) {
        StringBuilder names = new StringBuilder();
        for (Object gift : list.gifts) {
            // The trailing row has no name and is appended as "null|".
            names.append(((GiftInfo) gift).getName()).append('|');
        }
        return names.toString();
    }

    @Test
    public void catalogueLoadsPagesRefreshesAndRetries() throws Exception {
        String user = "gifts-" + UUID.randomUUID();
        GiftListFragment list = openGiftTab(user, true);
        JSONObject first = sent("gift/getAll").get(sent("gift/getAll").size() - 1);
        assertEquals("0", first.getString("Offset"));
        assertEquals(user, first.getString("UserID"));
        // a page of three, then the empty trailing row
        assertEquals("Thẻ Viettel|Thẻ Mobifone|Thẻ Vinaphone 10.000đ|null|", names(list));
        // The first gift's item count is 2, and the catalogue total is 5 although only three are
        // loaded.
        assertEquals(2, ((GiftInfo) list.gifts.get(0)).getItemCount());
        assertEquals(5, list.total);

        int requests = sent("gift/getAll").size();
        pull(list, Mode.PULL_FROM_END);
        Waits.until(() -> list.offset == 5);
        // Page two starts at offset 3, after a first page of three gifts.
        assertEquals("3", sent("gift/getAll").get(requests).getString("Offset"));
        assertEquals("Thẻ Viettel|Thẻ Mobifone|Thẻ Vinaphone 10.000đ|Thẻ Garena 20.000đ|Thẻ Zing 50.000đ|null|", names(list));
        // all loaded: a further pull from the end asks nothing
        pull(list, Mode.PULL_FROM_END);
        // Idles the looper so any request the pull would send has been made before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests + 1, sent("gift/getAll").size());

        pull(list, Mode.PULL_FROM_START);
        // the list, told of the rows cleared, lays out again on a touch
        ((ListView) list.listView.getRefreshableView()).onTouchModeChanged(true);
        Waits.until(() -> !list.refreshing);
        // The refresh asks from offset 0 again and gets back one page: three gifts plus the
        // trailing row.
        assertEquals("0", sent("gift/getAll").get(requests + 1).getString("Offset"));
        assertEquals(4, list.gifts.size());

        // offline: the retry button; back online it loads again
        ConnectivityManager connectivity = (ConnectivityManager) list.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network, the refresh empties gifts and shows the retry button.
        list.refresh();
        Waits.until(() -> list.retryButton.getVisibility() == View.VISIBLE);
        assertEquals(0, list.gifts.size());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        list.retryButton.performClick();
        // Back online, the retry reloads the first page: three gifts plus the trailing row.
        Waits.until(() -> list.gifts.size() == 4);
        assertEquals(View.GONE, list.retryButton.getVisibility());
    }
}

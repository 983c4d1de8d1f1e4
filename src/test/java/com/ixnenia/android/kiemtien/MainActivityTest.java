package com.ixnenia.android.kiemtien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.dortero.sdk.android.core.UserActivity;
import com.ixnenia.android.fragment.CoinLogFragment;
import com.ixnenia.android.fragment.FaqFragment;
import com.ixnenia.android.fragment.HomeFragment;
import com.ixnenia.android.model.Session;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.RewardsServer;
import standin.SdkServer;
import testsupport.AppState;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private RewardsServer server;

    @Before
    public void setUp() throws Exception {
        server = RewardsServer.shared();
    }

    /** MainActivity as the splash screen starts it, for a user stored as the app stores one (none: ""). */
    public static MainActivity start(String user, String coin, boolean tutorial) throws Exception {
        RewardsServer.shared();
        SdkServer.shared();
        return AppState.startMain(user, !user.isEmpty(), tutorial, coin);
    }

    static String coinLabel(MainActivity main) {
        return ((TextView) main.actionBar.getCustomView().findViewById(R.id.tvTotalCoin)).getText().toString();
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The drawer slides a step on each frame the screen draws (Robolectric draws none). */
    static void slide(DrawerLayout drawer) {
        // Sixty steps of 16 ms give about 960 ms of simulated time. computeScroll after each step
        // moves the drawer's animation on, and the final idle runs whatever the slide posted.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<JSONObject> sent(String path) {
        // computeIfAbsent stores a list for a path not yet requested, so a size taken before any
        // request reads 0 instead of failing on null. A CopyOnWriteArrayList can be appended to
        // while another thread reads it.
        return server.received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
    }

    @Test
    public void coinShowsTheStoredBalanceThenTheServersAndOpensTheCoinHistory() throws Exception {
        String user = "coin-" + UUID.randomUUID();
        server.coins.put(user, 12345);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network, main shows the stored "1500" as "1.500 Xu" without getting the
        // balance from the server.
        MainActivity offline = start(user, "1500", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shown(offline) instanceof HomeFragment);
        assertEquals("1.500 Xu", coinLabel(offline));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The count is taken before the second start, so the request at that index is the one this
        // start sent.
        int asked = sent("user/getDetail").size();
        MainActivity main = start(user, "1500", false);
        Waits.until(() -> coinLabel(main).equals("12.345 Xu"));
        JSONObject request = sent("user/getDetail").get(asked);
        assertEquals(user, request.getString("UserID"));
        // The getDetail request carries the user id and no AndroidID field.
        assertFalse(request.has("AndroidID"));
        assertEquals("12345", Session.coin);

        // Tapping the coin label opens the coin history fragment.
        main.actionBar.getCustomView().findViewById(R.id.tvTotalCoin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof CoinLogFragment);
    }

    @Test
    public void tutorialClosesOnTheLastPageOrOnSkipAndIsReplayedFromTheDrawer() throws Exception {
        MainActivity main = start("", "", true);
        assertEquals(View.VISIBLE, main.tutorialLayout.getVisibility());
        // While the tutorial shows, it has five pages and the action bar is hidden.
        assertEquals(5, main.viewPager.getAdapter().getCount());
        assertFalse(main.actionBar.isShowing());

        // the last page closes it after 3 s; then the logged-out user is asked to log in
        main.viewPager.setCurrentItem(4);
        // Page 4 is the last page. It is still visible at 2900 ms, and gone at 3900 ms, past the 3
        // s delay. The KeySaveTutorial preference is set to false when the tutorial closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, main.tutorialLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, main.tutorialLayout.getVisibility());
        assertTrue(main.actionBar.isShowing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("KeySaveTutorial", true));
        assertEquals(UserActivity.class.getName(), Waits.nextStarted(main).getComponent().getClassName());

        // replayed from the drawer's Intro, closed by skip
        main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView().findViewById(R.id.tvIntro).performClick();
        assertEquals(View.VISIBLE, main.tutorialLayout.getVisibility());
        main.findViewById(R.id.tvSkipTutorial).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, main.tutorialLayout.getVisibility());
    }

    @Test
    public void backClosesTheDrawerThenPopsAScreenThenExitsOnASecondPressWithinFiveSeconds() throws Exception {
        MainActivity main = start("back-" + UUID.randomUUID(), "0", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation, so it counts as open at once. Closing it on back
        // does animate, so slide has to step the animation through.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // FaqFragment is pushed onto the back stack with the action bar hidden. Back must pop to
        // HomeFragment and show the action bar again.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, new FaqFragment()).addToBackStack(null).commit();
        main.actionBar.hide();
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(main.actionBar.isShowing());

        // the first press only warns; the warning lasts 5 s
        main.onBackPressed();
        assertEquals(main.getString(R.string.back_again), ShadowToast.getTextOfLatestToast());
        // Six seconds is past the five-second window, so the next press only warns again, and the
        // press right after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

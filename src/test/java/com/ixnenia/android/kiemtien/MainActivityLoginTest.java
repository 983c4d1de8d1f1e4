package com.ixnenia.android.kiemtien;

import static com.ixnenia.android.kiemtien.MainActivityTest.coinLabel;
import static com.ixnenia.android.kiemtien.MainActivityTest.shown;
import static com.ixnenia.android.kiemtien.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dortero.sdk.android.core.UserActivity;
import com.dortero.sdk.android.core.ViewIds;
import com.ixnenia.android.fragment.HomeFragment;
import com.ixnenia.android.model.Session;

import java.time.Duration;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.RewardsServer;
import standin.SdkServer;
import testsupport.AppState;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLoginTest {

    private RewardsServer server;
    private SdkServer sdk;

    @Before
    public void setUp() throws Exception {
        server = RewardsServer.shared();
        sdk = SdkServer.shared();
    }

    private static View drawer(MainActivity main, int id) {
        // The drawer is the fragment at R.id.navigation_drawer, and its view must already have
        // been created before its children can be looked up.
        return main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView().findViewById(id);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) drawer(main, id)).getText().toString();
    }

    /** The SDK's login screen the main screen opened: the user signs in there, and it closes. */
    private static void signIn(MainActivity main, SdkServer.Account account) {
        Intent opened = Waits.nextStarted(main);
        // nextStarted takes the next intent the main activity started. Checking its class makes
        // the test fail early if something other than the login screen was opened.
        assertEquals(UserActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<UserActivity> screen = Robolectric.buildActivity(UserActivity.class, opened).setup();
        UserActivity login = screen.get();
        ((TextView) login.findViewById(ViewIds.com_dortero_edit_username)).setText(account.userName);
        ((TextView) login.findViewById(ViewIds.com_dortero_edit_password)).setText("secret1");
        login.findViewById(ViewIds.com_dortero_btn_login).performClick();
        // The test waits until the session is set and the login screen has asked to finish, and
        // only then runs that screen's lifecycle down.
        Waits.until(() -> Session.loggedIn && login.isFinishing());
        screen.pause().stop().destroy();
    }

    /** Logged out at start: the login screen, closed; then the drawer's log in button. */
    private MainActivity logInFromTheDrawer(SdkServer.Account account) throws Exception {
        MainActivity main = start("", "", false);
        Intent atStart = Waits.nextStarted(main);
        // Setting up this automatically opened login screen and destroying it with no input
        // dismisses it without creating a session, so the drawer button opens a second one.
        Robolectric.buildActivity(UserActivity.class, atStart).setup().destroy();
        drawer(main, R.id.tvLogin).performClick();
        // Lets the work posted by the drawer click run before the next started intent is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        signIn(main, account);
        return main;
    }

    private SdkServer.Account account(int coins) {
        // The password "secret1" must match what signIn types.
        SdkServer.Account account = sdk.addAccount("main" + UUID.randomUUID().toString().substring(0, 8), "secret1", "m@example.org");
        server.coins.put(account.userId, coins);
        return account;
    }

    @Test
    public void logInStoresTheSdkSessionAndUpdatesTheDrawerAndTheCoin() throws Exception {
        SdkServer.Account account = account(2500);
        MainActivity main = logInFromTheDrawer(account);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals(account.userId, Session.userId);
        assertEquals(account.userId, prefs.getString("KulSessionUserId", ""));
        assertEquals(account.userName, prefs.getString("KulSessionName", ""));
        assertTrue(prefs.getBoolean("KulSessionLogin", false));
        assertTrue(sdk.hasToken(prefs.getString("KulSessionAccesstoken", "")));
        assertEquals(account.userName, text(main, R.id.tvUserName));
        // After login, the drawer's login entry shows the logout text.
        assertEquals(main.getString(R.string.TextLogout), text(main, R.id.tvLogin));
        Waits.until(() -> coinLabel(main).equals("2.500 Xu"));
        // The balance comes from a user/getDetail request, and the last one recorded must carry
        // the new user's id.
        assertEquals(account.userId, server.received.get("user/getDetail")
                .get(server.received.get("user/getDetail").size() - 1).getString("UserID"));
        // Flushes pending fragment transactions before checking what the container shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void loggedOutTheCoinAsksToLogInAndTheLoginScreenOpens() throws Exception {
        MainActivity main = start("", "", false);
        Robolectric.buildActivity(UserActivity.class, Waits.nextStarted(main)).setup().destroy();
        // While logged out the label is blank; trim tolerates any padding spaces.
        assertEquals("", coinLabel(main).trim());

        // Tapping the coin icon while logged out shows a must-login dialog, and its OK button
        // opens the login screen that signIn then drives.
        main.actionBar.getCustomView().findViewById(R.id.ivCoin).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.TextMustLogin), ((TextView) prompt.findViewById(R.id.tvMessage)).getText().toString());
        prompt.findViewById(R.id.btnOk).performClick();
        SdkServer.Account account = account(700);
        signIn(main, account);
        assertEquals(account.userId, Session.userId);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void aNewStartWhileSignedInOpensNoLoginScreen() throws Exception {
        SdkServer.Account account = account(4321);
        // The first run signs in, which stores the session, and closeMain then tears that activity
        // down.
        MainActivity first = start("", "", false);
        signIn(first, account);
        AppState.closeMain();

        // This fresh main is built directly, not through start, so it has to pick up the stored
        // session by itself; the 4321 balance shows as "4.321 Xu".
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until(() -> coinLabel(main).equals("4.321 Xu"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After half a second of posted work, no activity has been started, which means no login
        // screen opened.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(Session.loggedIn);
    }

    @Test
    public void logOutEndsTheSdkSessionAndTheStoredOne() throws Exception {
        MainActivity main = logInFromTheDrawer(account(10));
        // The token is kept so the test can check afterwards that the SDK no longer knows it.
        String token = Session.accessToken;

        // After login, tvLogin acts as logout. Clicking it shows a waiting dialog while the SDK
        // ends the session.
        drawer(main, R.id.tvLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Waits.until(() -> !Session.loggedIn);
        // After logout, the SDK token is gone, the stored login flag is false, the dialog is
        // closed, and the drawer and coin label are back in the logged-out state.
        assertFalse(sdk.hasToken(token));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("KulSessionLogin", true));
        assertFalse(waiting.isShowing());
        assertEquals(main.getString(R.string.TextLogin), text(main, R.id.tvLogin));
        assertEquals("", coinLabel(main).trim());
    }

    @Test
    public void logOutEndsTheStoredSessionAfterFiveSecondsWhenTheSdkNeverAnswers() throws Exception {
        // a session stored by an earlier run: the SDK holds no token, so it sends no logout and calls back nothing
        MainActivity main = start("kept-" + UUID.randomUUID(), "40", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the home tabs loaded (their wait dialog, shared with the logout's, is closed)
        Waits.until(() -> ((ViewPager) shown(main).getView().findViewById(R.id.pager)).getAdapter() != null);
        drawer(main, R.id.tvLogin).performClick();
        // After 4 s the session still holds and the dialog is still showing. One more second
        // crosses the five-second limit, after which the stored session is cleared even though the
        // SDK never answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(Session.loggedIn);
        assertTrue(waiting.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(Session.loggedIn);
        assertFalse(waiting.isShowing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("KulSessionLogin", true));
        assertEquals(main.getString(R.string.TextLogin), text(main, R.id.tvLogin));
    }
}

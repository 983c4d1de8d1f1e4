/*
 * Drives the SDK singleton through Robolectric against a shared test server: each test starts from
 * deleted info.user and session.sdk files, calls login and waits on the listener's ready list or
 * on config fields. Sign-ins go through logInOnTheScreen, which fills the real login fragment, and
 * the tests then check config loading, a refused key, resume of a kept session, re-login after the
 * server drops a token, the login screen when the kept sign-in is unreadable, and the kept config
 * when the config server is unreachable. Because the manager is a singleton, its flags and
 * listener are reset before and after each test.
 */
package com.dortero.sdk.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.payment.LoginFragment;
import com.dortero.sdk.android.util.KulUtils;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SdkServer;
import testsupport.Waits;

/** The SDK's start, config, silent session resume and logout, as the app uses them, against the test sign-in server. */
@RunWith(RobolectricTestRunner.class)
public class SdkAccountTest {

    private SdkServer server;
    private Activity host;
    private KulSdkManager sdk;
    /**
     * Collects every session the login listener reports, in order; tests read index 0 after
     * waiting until it is non-empty.
     */
    private final List<KULSession> ready = new ArrayList<>();

    @Before
    public void aHostWithNothingStored() throws Exception {
        server = SdkServer.shared();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the kept sign-in and session are deleted; config.sdk stays, so a config kept by an
        // earlier test is still there to fall back on.
        KulUtils.deleteFile(KulUtils.dataRoot + host.getPackageName() + ".data/info.user");
        KulUtils.deleteFile(KulUtils.dataRoot + host.getPackageName() + ".data/session.sdk");
        sdk = KulSdkManager.getInstance();
        // The singleton keeps these flags between tests, so they are cleared here and again in the
        // teardown.
        sdk.started = false;
        sdk.showLoginAfterConfig = false;
        sdk.setLoginListener(new SessionCallback() {
            public void onSessionReady(KULSession session) {
                ready.add(session);
            }

            public void onSessionCleared() {
            }
        });
    }

    @After
    public void leaveNoScreenOpenForOthers() {
        KulSdkManager.getInstance().started = false;
        KulSdkManager.getInstance().showLoginAfterConfig = false;
        KulSdkManager.getInstance().setLoginListener(null);
    }

    @Test
    public void startLoadsTheConfigAndKeepsIt() throws Exception {
        sdk.login(host, SdkServer.APP_KEY, SdkServer.APP_SECRET);
        Waits.until(() -> sdk.config.getLoginLink() != null);

        assertEquals(server.url("/login"), sdk.config.getLoginLink());
        assertEquals(server.url("/token"), sdk.config.getUserInfoLink());
        assertEquals(server.url("/logout"), sdk.config.getLogoutLink());
        assertEquals(server.url("/fblogin"), sdk.config.getFacebookLoginLink());
        assertEquals(Arrays.asList("LOGIN_KUL_NORMAL", "LOGIN_SOCIAL", "LOGIN_FACEBOOK"), sdk.config.getLoginMethods());
        assertEquals(3, sdk.config.getTelcoList().size());
        JSONObject kept = new JSONObject(KulUtils.readEncryptedData(host.getPackageName(), "config.sdk"));
        assertEquals(server.url("/register"), kept.getJSONObject("r").getString("URLRegister"));
        assertEquals(SdkServer.APP_SECRET, UserPrefs.getInstance().getAppSecretKey());
        // nothing stored and nothing asked: no session, no screen
        assertTrue(ready.isEmpty());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void refusedConfigIsShownAndKeepsTheLoginScreenClosed() throws Exception {
        sdk.login(host, "NOT_THE_APP_KEY", SdkServer.APP_SECRET);
        // The wrong key is refused with this toast; showLogin then adds a second toast and starts
        // no activity.
        Waits.until(() -> "Invalid AppKey".equals(ShadowToast.getTextOfLatestToast()));
        sdk.showLogin();
        Waits.until(() -> ShadowToast.shownToastCount() == 2);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void storedSessionResumesWithItsToken() throws Exception {
        // The nanoTime suffix keeps account names unique on the shared server.
        SdkServer.Account account = server.addAccount("resume" + System.nanoTime(), "secret1", "");
        account.birthDay = "1990-01-02";
        String token = logInOnTheScreen(account.userName, "secret1").accessToken;

        // A fresh activity stands for a later launch of the app; the session must come from what
        // the first login kept.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.login(next, SdkServer.APP_KEY, SdkServer.APP_SECRET);
        Waits.until(() -> !ready.isEmpty());

        assertEquals(token, ready.get(0).accessToken);
        assertEquals(account.userName, ready.get(0).userName);
        assertEquals("1990-01-02", ready.get(0).birthDay);
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void expiredTokenLogsInAgainWithTheStoredAccount() throws Exception {
        SdkServer.Account account = server.addAccount("relogin" + System.nanoTime(), "secret2", "");
        String token = logInOnTheScreen(account.userName, "secret2").accessToken;
        // Dropping the token from the server's map makes the kept token invalid, so the session
        // must come from a new login.
        server.tokens.remove(token);

        sdk.login(Robolectric.buildActivity(Activity.class).setup().get(), SdkServer.APP_KEY, SdkServer.APP_SECRET);
        Waits.until(() -> !ready.isEmpty());

        assertNotEquals(token, ready.get(0).accessToken);
        assertTrue(server.tokens.containsKey(ready.get(0).accessToken));
        // The new token is also what UserPrefs now holds.
        assertEquals(ready.get(0).accessToken, UserPrefs.getInstance().getAccessToken());
    }

    @Test
    public void unreadableKeptSignInOpensTheLoginScreen() throws Exception {
        SdkServer.Account account = server.addAccount("unread" + System.nanoTime(), "secret4", "");
        server.tokens.remove(logInOnTheScreen(account.userName, "secret4").accessToken);
        // the kept sign-in has lost its fields, so it can't log in again by itself
        KulUtils.writeEncryptedData("{}", host.getPackageName(), "info.user");
        sdk.started = false;
        // With showLoginAfterConfig set, the expected outcome is the login screen rather than a
        // session.
        sdk.showLoginAfterConfig = true;
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.login(next, SdkServer.APP_KEY, SdkServer.APP_SECRET);

        assertEquals(UserActivity.class.getName(), Waits.nextStarted(next).getComponent().getClassName());
        assertFalse(sdk.progressDialog.isShowing());
    }

    @Test
    public void unreachableConfigServerFallsBackToTheKeptConfig() throws Exception {
        SdkServer.Account account = server.addAccount("cached" + System.nanoTime(), "secret3", "");
        String token = logInOnTheScreen(account.userName, "secret3").accessToken;
        String configUrl = sdk.configUrl;
        // Binding port 0 picks a free loopback port, and closing the socket leaves nothing
        // listening there, so requests to it fail to connect.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        sdk.configUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed.getLocalPort() + "/config.html";
        sdk.autoLoginEnabled = true;
        try {
            sdk.login(Robolectric.buildActivity(Activity.class).setup().get(), SdkServer.APP_KEY, SdkServer.APP_SECRET);
            Waits.until(() -> !ready.isEmpty());
        } finally {
            // Restored in finally because later tests use the same singleton.
            sdk.configUrl = configUrl;
        }
        assertEquals(token, ready.get(0).accessToken);
        // The login link still points at the test server although the config fetch failed, so the
        // config came from what was kept.
        assertEquals(server.url("/login"), sdk.config.getLoginLink());
    }

    /** What the app does to sign in: start the SDK, then show its login screen once the config is in. */
    public static UserActivity openLoginScreen(Activity host) {
        KulSdkManager sdk = KulSdkManager.getInstance();
        sdk.started = false;
        sdk.login(host, SdkServer.APP_KEY, SdkServer.APP_SECRET);
        Waits.until(() -> sdk.config.getLoginLink() != null);
        sdk.showLogin();
        // Waits.nextStarted gives the intent that showLogin started from host, and the real
        // UserActivity is built from it.
        UserActivity screen = Robolectric.buildActivity(UserActivity.class, Waits.nextStarted(host)).setup().get();
        // Running the main looper's pending work lets the screen's fragments attach before callers
        // look for them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Logs in on the SDK's login screen as a user does, and returns the session the app got. */
    private KULSession logInOnTheScreen(String name, String password) {
        View page = null;
        // If several LoginFragments are attached the last one wins; if none is, page stays null
        // and the lookup below throws.
        for (Fragment fragment : openLoginScreen(host).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginFragment) {
                page = fragment.getView();
            }
        }
        ((EditText) page.findViewById(ViewIds.com_dortero_edit_username)).setText(name);
        ((EditText) page.findViewById(ViewIds.com_dortero_edit_password)).setText(password);
        page.findViewById(ViewIds.com_dortero_btn_login).performClick();
        Waits.until(() -> !ready.isEmpty());
        // Removing the session leaves ready empty, so a test's next wait sees only the session
        // that follows.
        return ready.remove(0);
    }
}

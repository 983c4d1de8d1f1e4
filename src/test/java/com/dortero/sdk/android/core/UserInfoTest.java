/*
 * Checks the SDK's signed-in user flows with Robolectric against the shared test server. The setup
 * saves whatever sign-in files and UserPrefs session the device held, deletes the files, starts
 * the SDK, then signs a fresh account in through the token login listeners; the teardown writes
 * the saved state back. The tests then watch the wallet broadcast, drive the user-info screen's
 * fields, switch and logout buttons and a login broadcast, and log out with the logout address
 * unreachable.
 */
package com.dortero.sdk.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.payment.ContactInfoFragment;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.widget.KulEditText;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SdkServer;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private SdkServer server;
    private KulSdkManager sdk;
    private SdkServer.Account account;

    private String pkg;
    private String[] stored;
    /**
     * The UserPrefs session from before the test, written back in the teardown.
     */
    private KULSession before;

    /** The SDK started as the host does, and an account signed in through its token login, which then fetches the wallet. */
    @Before
    public void signIn() throws Exception {
        server = SdkServer.shared();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // no stored sign-in on this device, so the SDK's start resumes nobody (put back after the test)
        pkg = host.getPackageName();
        // Read before deleting so the teardown can restore them; index 0 is session.sdk and 1 is
        // info.user, matching the names array there.
        stored = new String[] {KulUtils.readEncryptedData(pkg, "session.sdk"), KulUtils.readEncryptedData(pkg, "info.user")};
        before = UserPrefs.getInstance().init(host).getSession();
        KulUtils.deleteFile(KulUtils.dataRoot + pkg + ".data/session.sdk");
        KulUtils.deleteFile(KulUtils.dataRoot + pkg + ".data/info.user");
        sdk = KulSdkManager.getInstance().login(host, SdkServer.APP_KEY, SdkServer.APP_SECRET);
        // Waits for both the loaded config and the stored app key, since the token login below
        // uses the config's login link.
        Waits.until(() -> sdk.config.getAccountInfoLink() != null && SdkServer.APP_KEY.equals(UserPrefs.getInstance().getAppKey()));
        account = server.addAccount("u" + UUID.randomUUID().toString().substring(0, 8), "secret1", "me@mail.example");
        account.mobile = "0900111222";
        // The coin 1234 is what the wallet test expects back as xu.
        account.coin = 1234;
        sdk.paymentApi.loginWithAccount(sdk.config.getLoginLink(), account.userName, "secret1",
                KulSdkManager.getTokenLoginListener(sdk), KulSdkManager.getTokenLoginErrorListener(sdk));
        // The stored username matching the new account marks the token login as done.
        Waits.until(() -> account.userName.equals(UserPrefs.getInstance().getUsername()));
    }

    @After
    public void putBackTheStoredSignIn() {
        Waits.until(() -> true);
        String[] names = {"session.sdk", "info.user"};
        for (int i = 0; i < 2; i++) {
            KulUtils.deleteFile(KulUtils.dataRoot + pkg + ".data/" + names[i]);
            // A saved empty string leaves the file deleted instead of writing an empty file.
            if (!stored[i].isEmpty()) KulUtils.writeEncryptedData(stored[i], pkg, names[i]);
        }
        UserPrefs.getInstance().saveSession(before);
    }

    @Test
    public void theTokenLoginFetchesTheWalletAndBroadcastsIt() {
        // Passes once any broadcast carries a wallet whose xu is the account's 1234 coins.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.dortero.wallet.success".equals(i.getAction())
                        && "1234".equals(((KULWallet) i.getParcelableExtra("com.dortero.sdk.android.wallet")).xu)));
    }

    @Test
    public void theUserInfoScreenShowsTheProfileSwitchesAndClosesOnALogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("com.dortero.sdk.android.link_userinfo", sdk.config.getUserInfoLink())
                .putExtra("com.dortero.sdk.android.link_login", sdk.config.getLoginLink())
                .putExtra("com.dortero.sdk.android.link_logout", sdk.config.getLogoutLink())
                .putExtra("show_button", true);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        assertEquals(account.userName, ((android.widget.TextView) activity.findViewById(ViewIds.com_dortero_text_username)).getText().toString());
        ViewPager pager = activity.findViewById(ViewIds.com_dortero_pager);
        // Two pages; the first attached fragment is taken as the contact page.
        assertEquals(2, pager.getAdapter().getCount());

        ContactInfoFragment contact = (ContactInfoFragment) activity.getSupportFragmentManager().getFragments().get(0);
        KulEditText email = contact.getView().findViewById(ViewIds.com_dortero_edit_email);
        KulEditText phone = contact.getView().findViewById(ViewIds.com_dortero_edit_phone);
        // The email arrives asynchronously, so it is waited for; the phone is then checked
        // directly.
        Waits.until(() -> "me@mail.example".equals(email.getText().toString()));
        assertEquals("0900111222", phone.getText().toString());

        // switch account asks the config server for the device's accounts, with progress until it answers
        int requests = server.received.size();
        // The request count taken just above lets the assertion below pick out the request this
        // click sends.
        activity.findViewById(ViewIds.com_dortero_btn_switch).performClick();
        assertTrue(activity.progressDialog.isShowing());
        Waits.until(() -> !activity.progressDialog.isShowing());
        assertEquals("/config.html", server.received.get(requests));

        // logout signs the user out: the server drops the token and the kept session goes; the screen stays
        String token = UserPrefs.getInstance().getAccessToken();
        activity.findViewById(ViewIds.com_dortero_btn_logout).performClick();
        // Both must hold: the server no longer knows the token read before the click, and the
        // local token is empty.
        Waits.until(() -> !server.hasToken(token) && UserPrefs.getInstance().getAccessToken().isEmpty());
        assertFalse(activity.isFinishing());

        // A login success broadcast, even with an empty session, makes the screen finish.
        Intent login = new Intent("com.dortero.login.success").putExtra("com.dortero.sdk.android.user", new KULSession());
        RuntimeEnvironment.getApplication().sendBroadcast(login);
        Waits.until(activity::isFinishing);
    }

    @Test
    public void logoutWithTheServerUnreachableStillSignsOutHere() throws Exception {
        // A just-closed ephemeral port gives a logout address that refuses connections.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        String link = sdk.config.getLogoutLink();
        sdk.config.setUrlLogoutToken("http://127.0.0.1:" + closed.getLocalPort() + "/logout");
        // as from the user-info screen, which sets no logout listener
        sdk.setLogoutListener(null);
        try {
            sdk.logout();
            // Even with the request failing, the local token is cleared and the progress dialog
            // goes away.
            Waits.until(() -> UserPrefs.getInstance().getAccessToken().isEmpty() && !sdk.progressDialog.isShowing());
        } finally {
            // Restored because the config belongs to the shared singleton.
            sdk.config.setUrlLogoutToken(link);
        }
    }
}

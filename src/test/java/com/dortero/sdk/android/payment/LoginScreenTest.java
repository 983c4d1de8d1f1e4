/*
 * Works the login screen opened over a bare host activity, reaching its pages through the fragment
 * manager and typing into them with the small helpers at the end. The @Before step deletes the
 * stored user and session files, sets Vietnamese as the language and registers a SessionCallback.
 * That callback records each ready session in ready and counts clears in cleared, and tests wait
 * on those two fields to know an attempt has finished. SdkServer.shared() holds the accounts and
 * records requests in received, which tests compare before and after a click to show nothing was
 * sent.
 */
package com.dortero.sdk.android.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortero.sdk.android.core.DrawableIds;
import com.dortero.sdk.android.core.KulSdkManager;
import com.dortero.sdk.android.core.SdkAccountTest;
import com.dortero.sdk.android.core.SessionCallback;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.UserActivity;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.model.CountryItem;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.Md5;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.SdkServer;
import testsupport.Waits;

/** The SDK's login screen as a user works it: log in, captcha, register, forgotten password, language, Facebook. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    private SdkServer server;
    private Activity host;
    /**
     * Sessions handed to onSessionReady, in arrival order; the tests read the first.
     */
    private final List<KULSession> ready = new ArrayList<>();
    /**
     * Number of onSessionCleared calls, which the captcha test uses to count failed logins.
     */
    private int cleared;

    @Before
    public void aHostWithNothingStored() throws Exception {
        server = SdkServer.shared();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Both stored files are removed so the screen opens with no remembered user or session.
        KulUtils.deleteFile(KulUtils.dataRoot + host.getPackageName() + ".data/info.user");
        KulUtils.deleteFile(KulUtils.dataRoot + host.getPackageName() + ".data/session.sdk");
        // Vietnamese is the starting language, which the language test expects at spinner position
        // 1.
        UserPrefs.getInstance().init(host).setLanguage("vi");
        KulSdkManager.getInstance().setLoginListener(new SessionCallback() {
            public void onSessionReady(KULSession session) {
                ready.add(session);
            }

            public void onSessionCleared() {
                cleared++;
            }
        });
    }

    @After
    public void leaveNoScreenOpenForOthers() {
        // Resetting started and the listener keeps one test's login state from carrying into the
        // next test.
        KulSdkManager.getInstance().started = false;
        KulSdkManager.getInstance().setLoginListener(null);
    }

    @Test
    public void logInWithUserNameAndPassword() throws Exception {
        // System.nanoTime() keeps the user name unique on the shared server.
        SdkServer.Account account = server.addAccount("player" + System.nanoTime(), "secret1", "");
        UserActivity screen = SdkAccountTest.openLoginScreen(host);
        ViewPager pager = screen.findViewById(ViewIds.com_dortero_pager);
        assertEquals("LOG IN", pager.getAdapter().getPageTitle(0));
        assertEquals("REGISTER", pager.getAdapter().getPageTitle(1));

        View page = page(screen, LoginFragment.class);
        type(page, ViewIds.com_dortero_edit_username, account.userName);
        type(page, ViewIds.com_dortero_edit_password, "secret1");
        EditText password = page.findViewById(ViewIds.com_dortero_edit_password);
        // Seven dots, one per character of "secret1", show that the field masks the password.
        assertEquals("•••••••", password.getTransformationMethod().getTransformation("secret1", password).toString());
        page.findViewById(ViewIds.com_dortero_btn_login).performClick();
        Waits.until(() -> !ready.isEmpty());

        assertEquals(account.userName, ready.get(0).userName);
        assertEquals(account.userId, ready.get(0).userId);
        // The session's access token must be one the server issued.
        assertTrue(server.tokens.containsKey(ready.get(0).accessToken));
        // The login type is written into the encrypted info.user file.
        assertTrue(KulUtils.readEncryptedData(host.getPackageName(), "info.user").contains("LOGIN_KUL_NORMAL"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fiveFailedLoginsAskForTheCaptcha() throws Exception {
        SdkServer.Account account = server.addAccount("captcha" + System.nanoTime(), "secret2", "");
        UserActivity screen = SdkAccountTest.openLoginScreen(host);
        View page = page(screen, LoginFragment.class);
        LinearLayout captcha = page.findViewById(ViewIds.com_dortero_layout_capchar);
        EditText captchaEdit = page.findViewById(ViewIds.com_dortero_edit_captchar);
        type(page, ViewIds.com_dortero_edit_username, account.userName);
        type(page, ViewIds.com_dortero_edit_password, "wrong1");
        // Each pass checks that the captcha is still hidden, then clicks and waits for cleared to
        // reach i, so every failed attempt finishes before the next one starts. After the fifth
        // failure the captcha shows.
        for (int i = 1; i <= 5; i++) {
            assertNotEquals(View.VISIBLE, captcha.getVisibility());
            page.findViewById(ViewIds.com_dortero_btn_login).performClick();
            // A copy of i, because the lambda needs an effectively final variable.
            int failures = i;
            Waits.until(() -> cleared == failures);
        }
        assertEquals("Wrong password", text(page, ViewIds.com_dortero_text_login_error));
        assertEquals(View.VISIBLE, captcha.getVisibility());
        assertEquals(6, shown(captcha).length());

        // a wrong captcha stops the next try before it is sent
        type(page, ViewIds.com_dortero_edit_password, "secret2");
        String digits = shown(captcha);
        // Replaces the first digit with the next one modulo 10, so the answer is always wrong: for
        // "482913" it types "582913", and a leading 9 becomes 0.
        captchaEdit.setText((char) ('0' + (digits.charAt(0) - '0' + 1) % 10) + digits.substring(1));
        int sent = server.received.size();
        page.findViewById(ViewIds.com_dortero_btn_login).performClick();
        // Idling the main looper runs the click's work, and the unchanged received count below
        // shows no request went out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(StringIds.com_dortero_error_capchar), error(page, ViewIds.com_dortero_edit_captchar));
        assertEquals(sent, server.received.size());

        // a tap draws new digits; typing what is shown lets the login through
        View firstDigit = captcha.getChildAt(0);
        captcha.performClick();
        // A new first child view shows that the tap replaced the digit images.
        assertNotSame(firstDigit, captcha.getChildAt(0));
        captchaEdit.setText(shown(captcha));
        page.findViewById(ViewIds.com_dortero_btn_login).performClick();
        Waits.until(() -> !ready.isEmpty());
        assertEquals(account.userName, ready.get(0).userName);
    }

    @Test
    public void registerANewAccount() throws Exception {
        String name = "newbie" + System.nanoTime();
        UserActivity screen = SdkAccountTest.openLoginScreen(host);
        View page = page(screen, RegisterFragment.class);
        type(page, ViewIds.com_dortero_edit_username, name);
        type(page, ViewIds.com_dortero_edit_password, "secret5");
        type(page, ViewIds.com_dortero_edit_re_password, "secret5");
        type(page, ViewIds.com_dortero_edit_email, "newbie@example.com");
        type(page, ViewIds.com_dortero_edit_phone, "0900000001");
        page.findViewById(ViewIds.com_dortero_radio_female).performClick();
        page.findViewById(ViewIds.com_dortero_btn_register).performClick();
        Waits.until(() -> !ready.isEmpty());

        // The server keeps accounts under the lower-cased user name.
        SdkServer.Account account = server.accounts.get(name.toLowerCase());
        // The password reaches the server as its MD5 hex digest, not in plain text.
        assertEquals(Md5.digestHex("secret5"), account.passwordMd5);
        assertEquals("newbie@example.com", account.email);
        assertEquals("0900000001", account.mobile);
        // The female radio button is sent as gender "2".
        assertEquals("2", account.gender);
        assertEquals(account.userId, ready.get(0).userId);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registerFormChecksItsFields() throws Exception {
        UserActivity screen = SdkAccountTest.openLoginScreen(host);
        View page = page(screen, RegisterFragment.class);
        type(page, ViewIds.com_dortero_edit_password, "abc");
        type(page, ViewIds.com_dortero_edit_re_password, "abcdef");
        type(page, ViewIds.com_dortero_edit_email, "not-an-email");
        int sent = server.received.size();
        page.findViewById(ViewIds.com_dortero_btn_register).performClick();
        page.findViewById(ViewIds.com_dortero_btn_register).performClick();

        // An empty user name, a three-character password, a mismatched confirmation and a
        // malformed e-mail each get their own error.
        assertEquals(screen.getString(StringIds.com_dortero_validator_empty), error(page, ViewIds.com_dortero_edit_username));
        assertEquals(screen.getString(StringIds.com_dortero_validator_less_than_6), error(page, ViewIds.com_dortero_edit_password));
        assertEquals(screen.getString(StringIds.com_dortero_validator_confirm), error(page, ViewIds.com_dortero_edit_re_password));
        assertEquals(screen.getString(StringIds.com_dortero_validator_email), error(page, ViewIds.com_dortero_edit_email));
        // The unchanged request count shows that the form is checked on the device and nothing is
        // sent.
        assertEquals(sent, server.received.size());

        // the e-mail is optional: once cleared, the corrected form is sent; a taken name is refused by the server
        String taken = server.addAccount("taken" + System.nanoTime(), "abcdef", "").userName;
        type(page, ViewIds.com_dortero_edit_username, taken);
        type(page, ViewIds.com_dortero_edit_password, "abcdef");
        type(page, ViewIds.com_dortero_edit_email, "");
        page.findViewById(ViewIds.com_dortero_btn_register).performClick();
        // The server's refusal text is shown in the login error view, and the form stays open for
        // another try.
        Waits.until(() -> "User name already exists".equals(text(page, ViewIds.com_dortero_text_login_error)));

        type(page, ViewIds.com_dortero_edit_username, "fixed" + System.nanoTime());
        // With a fresh name the same form goes through.
        page.findViewById(ViewIds.com_dortero_btn_register).performClick();
        Waits.until(() -> !ready.isEmpty());
    }

    @Test
    public void forgottenPasswordIsSentToTheStoredEmail() throws Exception {
        SdkServer.Account account = server.addAccount("forgot" + System.nanoTime(), "secret6", "forgot@example.com");
        UserActivity screen = SdkAccountTest.openLoginScreen(host);
        View login = page(screen, LoginFragment.class);
        type(login, ViewIds.com_dortero_edit_username, "nobody" + System.nanoTime());
        login.findViewById(ViewIds.com_dortero_btn_forgot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The page is found by its tag, which is the fragment's class name.
        View page = screen.getSupportFragmentManager().findFragmentByTag(ForgetPassFragment.class.getName()).getView();
        LinearLayout captcha = page.findViewById(ViewIds.com_dortero_layout_captchar);

        // an unknown user: the server's answer is shown
        type(page, ViewIds.com_dortero_edit_captchar, shown(captcha));
        // The captcha is answered with what it shows, so the request goes out and the server's
        // message for an unknown user appears.
        page.findViewById(ViewIds.com_dortero_btn_forget).performClick();
        Waits.until(() -> "Account has no e-mail".equals(text(page, ViewIds.com_dortero_txt_error)));

        type(page, ViewIds.com_dortero_edit_username, account.userName);
        type(page, ViewIds.com_dortero_edit_captchar, shown(captcha));
        page.findViewById(ViewIds.com_dortero_btn_forget).performClick();
        // the progress dialog is an AlertDialog too: wait for the answer's dialog
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // Only the server's answer dialog matches here, and its message names the account's stored
        // e-mail.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(StringIds.com_dortero_forget_pass_successed, "forgot@example.com"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming that dialog closes the login screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void languageSwitchRestartsTheScreenInTheOtherLanguage() throws Exception {
        UserActivity screen = SdkAccountTest.openLoginScreen(host);
        Spinner languages = page(screen, LoginFragment.class).findViewById(ViewIds.com_dortero_spn_lang);
        // These labels are in Vietnamese because of the language set in @Before.
        assertEquals("Đăng nhập", text(page(screen, LoginFragment.class), ViewIds.com_dortero_btn_login));
        assertEquals(2, languages.getCount());
        assertEquals("Tiếng Việt", ((CountryItem) languages.getItemAtPosition(1)).getName());
        assertEquals(1, languages.getSelectedItemPosition());

        // Choosing position 0 switches to English: the choice is saved, the screen finishes and
        // then starts itself again.
        languages.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("en", UserPrefs.getInstance().getLanguage());
        assertTrue(screen.isFinishing());
        Intent again = shadowOf(screen).getNextStartedActivity();
        // The restarted screen is built from the intent the old one started, then checked for
        // English labels and position 0.
        UserActivity english = Robolectric.buildActivity(UserActivity.class, again).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner now = page(english, LoginFragment.class).findViewById(ViewIds.com_dortero_spn_lang);
        assertEquals(0, now.getSelectedItemPosition());
        assertEquals("Log in", text(page(english, LoginFragment.class), ViewIds.com_dortero_btn_login));
    }

    @Test
    public void facebookButtonOpensFacebookLoginAndItsUserSignsIn() throws Exception {
        Session.setActiveSession(new Session(host));
        UserActivity screen = SdkAccountTest.openLoginScreen(host);
        LoginFragment fragment = (LoginFragment) fragment(screen, LoginFragment.class);
        View button = fragment.getView().findViewById(ViewIds.com_dortero_btn_facebook);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click starts the Facebook SDK's login activity for a result.
        Intent facebookLogin = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.LoginActivity", facebookLogin.getComponent().getClassName());
        // the user backs out of Facebook's screen: the session callback shows the error
        shadowOf(screen).receiveResult(facebookLogin, Activity.RESULT_CANCELED, null);
        // The cancelled result is delivered above, and the session callback is expected to put
        // this message in the error view.
        String failed = screen.getString(StringIds.com_dortero_login_facebook_error);
        Waits.until(() -> failed.equals(text(fragment.getView(), ViewIds.com_dortero_text_login_error)));

        // Facebook's answer as its SDK hands it on: an open session and the "me" user
        Session session = Session.openActiveSessionWithAccessToken(screen,
                AccessToken.createFromExistingAccessToken("fb-token", null, null, AccessTokenSource.TEST_USER, null), null);
        // Builds the "me" user with a unique id and hands it, together with the open session,
        // straight to FacebookMeCallback.
        GraphUser user = GraphObject.Factory.create(GraphUser.class);
        user.setId(String.valueOf(System.nanoTime()));
        new FacebookMeCallback(fragment, session, session.getAccessToken()).onCompleted(user, null);
        Waits.until(() -> !ready.isEmpty());

        // The SDK names the user "fb_" plus the Facebook id, stores the Facebook login type and
        // closes the Facebook session.
        assertEquals("fb_" + user.getId(), ready.get(0).userName);
        assertTrue(KulUtils.readEncryptedData(host.getPackageName(), "info.user").contains("LOGIN_FACEBOOK"));
        assertTrue(session.isClosed());
    }

    /**
     * Returns the first fragment of the given type from the manager, or fails the test with the
     * missing class's name.
     */
    private static Fragment fragment(UserActivity screen, Class<?> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /**
     * The fragment's root view, in which the tests look up widgets by id.
     */
    private static View page(UserActivity screen, Class<?> type) {
        return fragment(screen, type).getView();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf turns a missing error into "null", so the comparison fails instead of
     * throwing.
     */
    private static String error(View page, int id) {
        return String.valueOf(((TextView) page.findViewById(id)).getError());
    }

    /** The captcha digits as drawn, read back from their images. */
    private static String shown(LinearLayout captcha) {
        // Each digit is its image's resource id minus the id of com_dortero_number_0, which holds
        // only while the ten digit drawables have consecutive ids in order. For example, an image
        // made from number_0 plus 7 adds "7".
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < captcha.getChildCount(); i++) {
            int image = shadowOf(((ImageView) captcha.getChildAt(i)).getDrawable()).getCreatedFromResId();
            digits.append(image - DrawableIds.com_dortero_number_0);
        }
        return digits.toString();
    }
}

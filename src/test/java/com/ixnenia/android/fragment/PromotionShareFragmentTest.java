/*
 * Tests the promotion screen, where a user sees their own code and share link, redeems a friend's
 * code once, and shares through several channels. Each test opens MainActivity through AppState,
 * taps the drawer's promotion entry and waits until the share rows are visible. Requests are
 * counted per path from the shared RewardsServer's log. The send helper waits for a new
 * promo/updatepromo request and a hidden loading bar, then reads the latest dialog message. The
 * @After step closes MainActivity so its watcher does not run into the next test.
 */
package com.ixnenia.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortero.sdk.android.core.UserActivity;
import com.ixnenia.android.kiemtien.MainActivity;
import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.Session;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.RewardsServer;
import standin.SdkServer;
import testsupport.AppState;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class PromotionShareFragmentTest {

    private RewardsServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = RewardsServer.shared();
        SdkServer.shared();
    }

    @After
    public void closeTheScreens() {
        // the screen's keyboard watcher would otherwise run on a frame of the next test
        AppState.closeMain();
    }

    /** MainActivity for a user stored as the app stores one, once it shows its Home screen. */
    static MainActivity open(String user) {
        // After starting the activity, idling for 200 ms and waiting for the Home fragment ensures
        // the drawer is usable before a test taps it.
        MainActivity main = AppState.startMain(user, true, false, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Waits.until(() -> main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()) != null);
        return main;
    }

    /** The drawer's promotion entry, once the screen shows the user's code. */
    private PromotionShareFragment promotion(String user) {
        main = open(user);
        main.findViewById(R.id.rlPromotionCode).performClick();
        PromotionShareFragment[] screen = new PromotionShareFragment[1];
        // The wait ends only when the fragment exists and its email row is visible, since the rows
        // appear only after the code has loaded.
        Waits.until(() -> (screen[0] = (PromotionShareFragment) main.getSupportFragmentManager()
                .findFragmentByTag(PromotionShareFragment.class.getName())) != null
                && screen[0].emailItem != null && screen[0].emailItem.getVisibility() == View.VISIBLE);
        return screen[0];
    }

    private int sent(String path) {
        List<JSONObject> list = server.received.get(path);
        // A path with no recorded request yet counts as zero.
        return list == null ? 0 : list.size();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    private String send(PromotionShareFragment screen, String code) {
        int before = sent("promo/updatepromo");
        screen.codeInput.setText(code);
        screen.sendButton.performClick();
        // Waiting for both a new request and a hidden loading bar means the reply's dialog is
        // showing when its text is read.
        Waits.until(() -> sent("promo/updatepromo") > before && screen.loadingBar.getVisibility() == View.GONE);
        return dialogText();
    }

    private String string(int id) {
        return main.getString(id);
    }

    @Test
    public void showsTheUsersCodeAndRedeemsAFriendsCodeOnce() throws Exception {
        JSONObject promo = server.data.getJSONObject("promo");
        String friend = "friend-" + UUID.randomUUID(), user = "user-" + UUID.randomUUID();
        // Two other users open the screen first so the test holds a friend's code to redeem and a
        // third code for the second attempt.
        String friendCode = promotion(friend).promoCode, otherCode = promotion("other-" + UUID.randomUUID()).promoCode;
        PromotionShareFragment screen = promotion(user);

        assertEquals(8, screen.promoCode.length());
        assertNotEquals(friendCode, screen.promoCode);
        // The title joins the label and the code with a non-breaking space, and the share link is
        // the server URL /r/ followed by the code.
        assertEquals(string(R.string.TextYourPromotionCode) + "\u00a0" + screen.promoCode, screen.yourCodeTitle.getText().toString());
        assertEquals(server.url("/r/" + screen.promoCode), screen.shareLink);
        assertTrue(screen.yourCodeDesc.getText().toString().contains("2.000"));
        assertEquals(View.VISIBLE, screen.inputLayout.getVisibility());

        // a code of another length is refused before anything is sent
        int before = sent("promo/updatepromo");
        screen.codeInput.setText(" AB12CD3 ");
        // Idling lets the length error dialog show. The unchanged request count proves nothing was
        // sent.
        screen.sendButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string(R.string.TextLengthPromotionCode), dialogText());
        assertEquals(before, sent("promo/updatepromo"));

        // one's own code is refused by the server; the friend's, typed in lower case, credits both
        assertEquals(promo.getString("ownCode"), send(screen, screen.promoCode));
        assertEquals(View.VISIBLE, screen.inputLayout.getVisibility());
        // The lower-case friend code is accepted, and the server's redeemed message has {d}
        // replaced by 2000. The input area hides and both users hold 2000 coins.
        assertEquals(promo.getString("redeemed").replace("{d}", "2000"), send(screen, friendCode.toLowerCase()));
        assertEquals(View.GONE, screen.inputLayout.getVisibility());
        assertEquals(2000, server.coin(user));
        assertEquals(2000, server.coin(friend));

        // once: loaded again the screen offers no input, and another code is refused
        int loads = sent("promo/getpromo");
        // The input area is forced visible first so that its hiding proves the reload of
        // promo/getpromo decides it.
        screen.inputLayout.setVisibility(View.VISIBLE);
        screen.updateCoinCount();
        Waits.until(() -> sent("promo/getpromo") > loads && screen.loadingBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.inputLayout.getVisibility());
        // After one redemption, a further code gets the usedOnce message and the user's coins stay
        // at 2000.
        assertEquals(promo.getString("usedOnce"), send(screen, otherCode));
        assertEquals(2000, server.coin(user));
    }

    @Test
    public void eachChannelSharesTheCodeAndLink() throws Exception {
        PromotionShareFragment screen = promotion("share-" + UUID.randomUUID());
        String subject = string(R.string.TextShareSubject) + " " + screen.promoCode;
        String description = string(R.string.TextShareDescription).replace("{s}", screen.promoCode);
        // The body is the description, then the download hint, then the share link, all joined
        // without separators.
        String body = description + string(R.string.TextHintLinkDownApp) + screen.shareLink;
        // Zalo is installed, Viber is not
        ResolveInfo zalo = new ResolveInfo();
        zalo.activityInfo = new ActivityInfo();
        zalo.activityInfo.packageName = "com.zing.zalo";
        zalo.activityInfo.name = "com.zing.zalo.ui.ShareActivity";
        // Registering one package for ACTION_SEND text/plain makes that share app resolvable,
        // while the other app stays unresolvable.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), zalo);

        screen.emailItem.performClick();
        // Email sharing starts an intent wrapped in EXTRA_INTENT with type message/rfc822, and it
        // also copies the body to the clipboard.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals(subject, email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(body, email.getStringExtra(Intent.EXTRA_TEXT));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(body, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        screen.smsItem.performClick();
        // SMS sharing opens ACTION_VIEW with the mms-sms type and puts the body in sms_body.
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(body, sms.getStringExtra("sms_body"));

        screen.zaloItem.performClick();
        // The installed app gets an intent bound to its package and carries both the body and the
        // subject.
        Intent toZalo = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.zing.zalo", toZalo.getPackage());
        assertEquals(body, toZalo.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(subject, toZalo.getStringExtra(Intent.EXTRA_SUBJECT));

        // not installed: the store page is offered
        screen.viberItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // For the app that is not installed, nothing starts. The install dialog's OK button opens
        // the store page for that package.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(string(R.string.TextInstallAppYet).replace("{s}", string(R.string.TextShareViber)), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals("market://details?id=com.viber.voip", shadowOf(main).getNextStartedActivity().getDataString());

        screen.googleItem.performClick();
        Intent plus = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, plus.getAction());
        assertEquals("text/plain", plus.getType());
        // This channel sends the description and the link separated by one space, without the
        // download hint.
        assertEquals(description + " " + screen.shareLink, plus.getStringExtra(Intent.EXTRA_TEXT));

        // Facebook gets the link alone
        screen.facebookItem.performClick();
        Intent facebook = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(screen.shareLink, facebook.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(subject, facebook.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void loggedOutSharingAsksToLogInFirst() throws Exception {
        PromotionShareFragment screen = promotion("out-" + UUID.randomUUID());
        // Clearing the started activities drops any earlier intents so that each check below sees
        // only what a tap starts.
        shadowOf(main).clearNextStartedActivities();
        // logged out, as the app keeps the session
        Session.loggedIn = false;
        // Setting the shared Session fields is what the screen reads as logged out.
        Session.userId = "";

        for (View row : new View[] {screen.emailItem, screen.smsItem, screen.zaloItem, screen.viberItem, screen.googleItem,
                screen.facebookItem}) {
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Every share row shows the must-login prompt and starts nothing.
            assertEquals(string(R.string.TextMustLogin), dialogText());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // OK on the last prompt opens the SDK's login activity.
        assertEquals(UserActivity.class.getName(), Waits.nextStarted(main).getComponent().getClassName());
    }
}

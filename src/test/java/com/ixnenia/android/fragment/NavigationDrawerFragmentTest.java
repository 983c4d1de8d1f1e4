/*
 * Exercises the navigation drawer of MainActivity against the shared RewardsServer. One test
 * checks what a logged-in user sees and where each drawer entry leads. Another shows that a
 * logged-out user is asked to log in before the account screens and is sent to the SDK's login
 * activity on consent. A third checks the FAQ and policy web pages and the about screen. The
 * helpers settle the main looper after each click, so fragment transactions have committed and
 * started activities are recorded before anything is asserted.
 */
package com.ixnenia.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dortero.sdk.android.core.UserActivity;
import com.ixnenia.android.kiemtien.AboutActivity;
import com.ixnenia.android.kiemtien.MainActivity;
import com.ixnenia.android.kiemtien.MainActivityTest;
import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.utils.ApiEndpoints;

import java.time.Duration;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.RewardsServer;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerFragmentTest {

    private RewardsServer server;

    @Before
    public void setUp() throws Exception {
        server = RewardsServer.shared();
    }

    private static NavigationDrawerFragment drawer(MainActivity main) {
        // Idling the looper for 100 ms lets the activity attach the drawer fragment before it is
        // looked up by its container id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (NavigationDrawerFragment) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
    }

    /** Taps the drawer item; returns the screen then shown. */
    private static Fragment tap(MainActivity main, NavigationDrawerFragment drawer, int id) {
        drawer.getView().findViewById(id).performClick();
        // The click only schedules the fragment transaction, so the looper must idle before the
        // container holds the new screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The next screen the activity opened, past the SDK's login screen (the SDK may open it when its config comes). */
    private static Intent nextOpened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Login screen intents are skipped, and an intent with no component compares as null, so
        // it is returned rather than skipped.
        while (next != null && UserActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void theDrawerShowsTheAccountAndOpensEachScreen() throws Exception {
        String user = "drawer-" + UUID.randomUUID();
        // The server reports 900 coins for this user, which later appear both in the action bar
        // label and in the stored preference.
        server.coins.put(user, 900);
        MainActivity main = MainActivityTest.start(user, "0", false);
        NavigationDrawerFragment drawer = drawer(main);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // The drawer has not been opened yet, so it has not yet stored that the user learned it.
        assertFalse(drawer.learnedDrawer);

        // opened the first time: the account area refreshed, the drawer learned
        drawer.drawerLayout.openDrawer(GravityCompat.START, false);
        // Opening without animation and then idling runs the drawer's open callback, which stores
        // the learned flag and refreshes the account area.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("navigation_drawer_learned", false));
        assertEquals(user, drawer.userNameText.getText().toString());
        assertEquals(main.getString(R.string.TextLogout), drawer.loginText.getText().toString());
        assertEquals(View.VISIBLE, drawer.historyGiftLayout.getVisibility());
        TextView coin = (TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.tvTotalCoin);
        // The coin count arrives asynchronously, so the test waits until both the label and the
        // UserCoin preference show it.
        Waits.until(() -> coin.getText().toString().equals("900 Xu") && "900".equals(prefs.getString("UserCoin", "")));

        assertTrue(tap(main, drawer, R.id.rlFreeCoin) instanceof GiftFragment);
        assertTrue(tap(main, drawer, R.id.rlPromotionCode) instanceof PromotionShareFragment);
        assertTrue(tap(main, drawer, R.id.rlHistoryGift) instanceof GiftLogFragment);
        assertTrue(tap(main, drawer, R.id.tvHistoryGetCoin) instanceof CoinLogFragment);
        assertTrue(tap(main, drawer, R.id.rlFAQ) instanceof FaqFragment);
        assertTrue(tap(main, drawer, R.id.rlPolicy) instanceof WebPageFragment);
        assertTrue(tap(main, drawer, R.id.imgHome) instanceof HomeFragment);
        drawer.aboutText.performClick();
        Intent about = nextOpened(main);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // About is started with FLAG_ACTIVITY_NEW_TASK, and the test checks only that bit of the
        // flags.
        assertTrue((about.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void loggedOutTheUserScreensAskToLogInFirst() throws Exception {
        MainActivity main = MainActivityTest.start("", "", false);
        // Starting logged out opens the SDK's login activity at once. Building and destroying it
        // consumes that intent so later checks start empty.
        Robolectric.buildActivity(UserActivity.class, Waits.nextStarted(main)).setup().destroy();
        NavigationDrawerFragment drawer = drawer(main);
        assertEquals(main.getString(R.string.TextLogin), drawer.loginText.getText().toString());
        assertEquals(View.GONE, drawer.userNameText.getVisibility());

        // Each of these entries leaves the Home screen in place and shows the must-login prompt
        // instead.
        for (int id : new int[] {R.id.tvFreeCoin, R.id.rlPromotionCode, R.id.rlHistoryGift, R.id.tvHistoryGetCoin}) {
            assertTrue(tap(main, drawer, id) instanceof HomeFragment);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.TextMustLogin), ((TextView) prompt.findViewById(R.id.tvMessage)).getText().toString());
            prompt.findViewById(R.id.btnCancel).performClick();
            // Cancelling the prompt opens nothing, not even the login screen.
            assertNull(nextOpened(main));
        }
        // yes: the SDK's login screen
        drawer.historyGiftText.performClick();
        // Confirming the prompt is what starts the SDK's login activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Intent login = Waits.nextStarted(main);
        assertEquals(UserActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(UserActivity.class, login).setup().destroy();
        // the avatar too
        drawer.avatarImage.performClick();
        // A tap on the avatar opens the same login activity.
        assertEquals(UserActivity.class.getName(), Waits.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void faqHandsMailAndPhoneLinksToOtherAppsPolicyAndAboutShowTheirPages() throws Exception {
        MainActivity main = MainActivityTest.start("faq-" + UUID.randomUUID(), "0", false);
        NavigationDrawerFragment drawer = drawer(main);

        FaqFragment faq = (FaqFragment) tap(main, drawer, R.id.tvFAQ);
        ShadowWebView web = shadowOf(faq.webView);
        assertEquals(ApiEndpoints.faqUrl, web.getLastLoadedUrl());
        WebViewClient client = web.getWebViewClient();
        // Moving loadStartTime back by 2000 ms makes the page look two seconds old, so the link
        // handler will act on the next link.
        faq.loadStartTime -= 2000; // the page opened 2 s ago
        client.onPageStarted(faq.webView, "mailto:help@rewards-site.example", null);
        Intent mail = nextOpened(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@rewards-site.example", mail.getDataString());
        // The mail link goes to another app through ACTION_SENDTO, while the web view stays on the
        // FAQ page.
        assertEquals(ApiEndpoints.faqUrl, web.getLastLoadedUrl());
        // one app a second
        client.onPageStarted(faq.webView, "tel:0900000000", null);
        // A phone link right after the mail link opens nothing. After the start time is moved back
        // again, the same link opens the dialer.
        assertNull(nextOpened(main));
        faq.loadStartTime -= 2000;
        client.onPageStarted(faq.webView, "tel:0900000000", null);
        Intent dial = nextOpened(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0900000000", dial.getDataString());
        // a page that fails: the retry loads the FAQ again
        client.onReceivedError(faq.webView, -2, "offline", ApiEndpoints.faqUrl);
        assertEquals(View.VISIBLE, faq.retryText.getVisibility());
        faq.retryText.performClick();
        assertEquals(View.GONE, faq.retryText.getVisibility());
        assertEquals(ApiEndpoints.faqUrl, web.getLastLoadedUrl());

        WebPageFragment policy = (WebPageFragment) tap(main, drawer, R.id.tvPolicy);
        assertEquals(ApiEndpoints.infoUrl, shadowOf(policy.webView).getLastLoadedUrl());
        // The policy page behaves the same way on error, with its own retry view.
        shadowOf(policy.webView).getWebViewClient().onReceivedError(policy.webView, -2, "offline", ApiEndpoints.infoUrl);
        assertEquals(View.VISIBLE, policy.retryView.getVisibility());
        policy.retryView.performClick();
        assertEquals(View.GONE, policy.retryView.getVisibility());

        drawer.aboutText.performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextOpened(main)).setup().get();
        // The text of tv7 must end with 1.0.
        assertTrue(((TextView) about.findViewById(R.id.tv7)).getText().toString().endsWith("1.0"));
        about.findViewById(R.id.tv3).performClick();
        // The contact link is started wrapped in EXTRA_INTENT, so the mail intent is read from
        // inside the started intent.
        Intent contact = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:" + about.getString(R.string.EmailContact), contact.getDataString());
        // The back image finishes the about activity.
        about.findViewById(R.id.imgBack).performClick();
        assertTrue(about.isFinishing());
    }
}

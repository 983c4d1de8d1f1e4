/*
 * Checks the payment method list and the screens it opens: the card screen with its telco choices,
 * the web top-up page and the saved SDK config. Each test opens a screen with PaymentScreens and
 * waits for the card screen. Popping the back stack then returns to PaymentMethodFragment. The
 * tests set that fragment's paymentMethods and allowedPayment, clear paymentItems and rebuild the
 * rows through showPaymentMethods.
 */
package com.dortero.sdk.android.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.dortero.sdk.android.core.KulSDKConfig;
import com.dortero.sdk.android.core.PaymentActivity;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.model.CodeLabel;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.util.KulUtils;

import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class PaymentMenuTest {

    @Test
    public void theConfigsOnlyMethodOpensTheCardScreenWithItsTelcos() throws Exception {
        PaymentActivity activity = PaymentScreens.open();
        CardPaymentFragment card = PaymentScreens.waitFor(activity, CardPaymentFragment.class);

        Spinner telcos = card.getView().findViewById(ViewIds.com_dortero_spn_card);
        assertEquals(3, telcos.getAdapter().getCount());
        assertEquals("Mobifone", telcos.getAdapter().getItem(1));
        // back on the list, the card method is its row
        activity.getSupportFragmentManager().popBackStackImmediate();
        PaymentMethodFragment menu = (PaymentMethodFragment) PaymentScreens.shown(activity);
        assertEquals(activity.getString(StringIds.com_dortero_payment_method_card), ((CodeLabel) menu.paymentItems.get(0)).getLabel());
    }

    /** Rows show for methods both configured and allowed (card and web view), in a fixed order; a row opens its screen. */
    @Test
    public void onlyAllowedMethodsAreListedAndTheWebRowOpensTheTopUpPageWithTheToken() throws Exception {
        PaymentActivity activity = PaymentScreens.open();
        PaymentScreens.waitFor(activity, CardPaymentFragment.class);
        activity.getSupportFragmentManager().popBackStackImmediate();
        PaymentMethodFragment menu = (PaymentMethodFragment) PaymentScreens.shown(activity);
        ArrayList<KulSDKConfig.PaymentMethod> methods = new ArrayList<>();
        // Card is listed last yet comes out first, which shows that the fragment orders the rows
        // itself rather than following the config.
        for (String type : new String[] {"PAYMENT_WEBVIEW", "PAYMENT_SMS", "PAYMENT_INTERNET_BANKING", "PAYMENT_GOOGLE_PLAY", "PAYMENT_CARD"}) {
            KulSDKConfig.PaymentMethod method = new KulSDKConfig.PaymentMethod();
            method.type = type;
            methods.add(method);
        }
        menu.paymentMethods = methods;
        // Cleared so that only this call's rows are counted.
        menu.paymentItems.clear();
        PaymentMethodFragment.showPaymentMethods(menu);

        // Of the five types, only card and web view pass when no allowed list is set.
        assertEquals(2, menu.paymentItems.size());
        assertEquals(activity.getString(StringIds.com_dortero_payment_method_card), ((CodeLabel) menu.paymentItems.get(0)).getLabel());
        assertEquals(activity.getString(StringIds.com_dortero_payment_method_webview), ((CodeLabel) menu.paymentItems.get(1)).getLabel());

        // The current session is kept in before and put back once the web screen is up, so the
        // test token does not stay stored.
        KULSession before = UserPrefs.getInstance().getSession();
        KULSession session = new KULSession();
        session.accessToken = "token-web-1";
        UserPrefs.getInstance().saveSession(session);
        ListView list = menu.getView().findViewById(ViewIds.com_dortero_list_payment_method);
        // Row 1 is the web view method, and its page URL ends with the session's access token as
        // the query.
        list.performItemClick(null, 1, 1);
        WebPaymentFragment web = PaymentScreens.waitFor(activity, WebPaymentFragment.class);
        UserPrefs.getInstance().saveSession(before);
        ShadowWebView page = shadowOf(web.webView);
        assertEquals("https://account.example/topup-game.html?token-web-1", page.getLastLoadedUrl());

        // the page starting keeps the screen (it showed its progress), a link loads in the same view
        page.getWebViewClient().onPageStarted(web.webView, page.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, web.progressBar.getVisibility());
        // True means the client handles the link itself, and the URL check below shows it loaded
        // in the same view.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web.webView, "https://account.example/step2"));
        page.getWebViewClient().onPageFinished(web.webView, "https://account.example/step2");
        Waits.until(() -> true);
        assertEquals("https://account.example/step2", page.getLastLoadedUrl());
        // The progress bar becomes INVISIBLE, not GONE, once the page finishes.
        assertEquals(View.INVISIBLE, web.progressBar.getVisibility());
        assertFalse(activity.isFinishing());
        assertTrue(PaymentScreens.shown(activity) instanceof WebPaymentFragment);

        // an allowed list the preferences hold is the one followed
        menu.allowedPayment = "[\"PAYMENT_SMS\"]";
        menu.paymentItems.clear();
        PaymentMethodFragment.showPaymentMethods(menu);
        assertEquals(1, menu.paymentItems.size());
        assertEquals(activity.getString(StringIds.com_dortero_payment_method_sms), ((CodeLabel) menu.paymentItems.get(0)).getLabel());
    }

    /** A config that cannot be encrypted (no "Crypto" provider, as on current Android) leaves the one saved before. */
    @Test
    public void aConfigThatCannotBeEncryptedLeavesTheOneSavedBefore() throws Exception {
        PaymentActivity activity = PaymentScreens.open();
        PaymentScreens.waitFor(activity, CardPaymentFragment.class);
        String saved = KulUtils.readEncryptedData(activity.getPackageName(), "config.sdk");
        // The provider is removed only while the second screen opens and is put back in finally,
        // since security providers are process-wide and later tests need it.
        Provider crypto = Security.getProvider("Crypto");
        Security.removeProvider("Crypto");
        try {
            PaymentScreens.waitFor(Robolectric.buildActivity(PaymentActivity.class, activity.getIntent()).setup().get(), CardPaymentFragment.class);
        } finally {
            Security.addProvider(crypto);
        }
        // The config saved by the first screen holds the telco payment URL key, and it is still
        // the same string after the failed encryption.
        assertTrue(saved.contains("URLTelcoPayment"));
        assertEquals(saved, KulUtils.readEncryptedData(activity.getPackageName(), "config.sdk"));
    }
}

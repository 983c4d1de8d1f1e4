/*
 * Walks the internet-banking payment path on the SDK's payment screen with Robolectric. menuWith
 * swaps the payment method list for one method of a given type with a STRING game currency, and
 * the test then drives the bank fragment: an amount without a bank gives a toast, choosing a bank
 * and paying on this phone opens the bank page and a confirm screen, and paying on another device
 * shows the page's address instead.
 */
package com.dortero.sdk.android.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dortero.sdk.android.core.KulSDKConfig;
import com.dortero.sdk.android.core.PaymentActivity;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class BankPaymentTest {

    /** The list as a config with this method and a game currency would leave it. */
    static PaymentMethodFragment menuWith(PaymentActivity activity, String type, ArrayList items) {
        // The screen is first awaited on the card fragment; popping it leaves the method menu
        // shown.
        PaymentScreens.waitFor(activity, CardPaymentFragment.class);
        activity.getSupportFragmentManager().popBackStackImmediate();
        PaymentMethodFragment menu = (PaymentMethodFragment) PaymentScreens.shown(activity);
        KulSDKConfig.PaymentMethod method = new KulSDKConfig.PaymentMethod();
        method.type = type;
        method.items = items;
        // Replacing the list means the menu offers only this method.
        menu.paymentMethods = new ArrayList<>(Arrays.asList(method));
        menu.gameCurrency = new KulSDKConfig.GameCurrency();
        menu.gameCurrency.type = "STRING";
        menu.gameCurrency.value = "Xu";
        return menu;
    }

    @Test
    public void aBankChargeOpensTheBankPageAndAnUnpaidTransactionShowsTheReason() throws Exception {
        PaymentActivity activity = PaymentScreens.open();
        KulSDKConfig.PaymentOption option = new KulSDKConfig.PaymentOption();
        option.countryCode = "vn";
        // A single Vietnamese bank option with one 20000 amount.
        option.id = "VCB";
        KulSDKConfig.PaymentAmount amount = new KulSDKConfig.PaymentAmount();
        amount.value = 20000;
        amount.price = "20000";
        option.amounts = new ArrayList<>(Arrays.asList(amount));
        menuWith(activity, "PAYMENT_INTERNET_BANKING", new ArrayList<>(Arrays.asList(option))).startBankPayment();
        BankPaymentFragment bank = PaymentScreens.waitFor(activity, BankPaymentFragment.class);
        ListView amounts = bank.getView().findViewById(ViewIds.com_dortero_list_bank_amount);
        assertEquals(2, amounts.getAdapter().getCount()); // the bank picker, then the one amount

        // Row 1 is the amount row; with no bank chosen yet, the click gives the select-bank toast.
        amounts.performItemClick(null, 1, 1);
        assertEquals(activity.getString(StringIds.com_dortero_please_select_bank), ShadowToast.getTextOfLatestToast());

        bank.bankSpinner.setSelection(1);
        // Reset so the latest alert dialog is the one this click opens.
        ShadowAlertDialog.reset();
        amounts.performItemClick(null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // pay on this phone
        BankConfirmFragment confirm = PaymentScreens.waitFor(activity, BankConfirmFragment.class);
        String id = confirm.bankResult.transactionId;
        // The first started activity is the bank page, opened with the transaction id in its
        // query.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://bank.example/smartlink?id=" + id, browser.getDataString());

        confirm.getView().findViewById(ViewIds.com_dortero_btn_confirm_bank).performClick();
        // The test server reports the transaction unpaid, and the payment screen stays open.
        Waits.until(() -> "Transaction not paid".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // to pay on another device, the page's address is shown instead of opened
        activity.getSupportFragmentManager().popBackStackImmediate();
        bank.bankSpinner.setSelection(1);
        // Fetched again from the view after popping back instead of reusing the earlier reference.
        amounts = bank.getView().findViewById(ViewIds.com_dortero_list_bank_amount);
        assertEquals(2, amounts.getAdapter().getCount());
        amounts.performItemClick(null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Waits for a confirm screen other than the first one.
        Waits.until(() -> PaymentScreens.shown(activity) != confirm && PaymentScreens.shown(activity) instanceof BankConfirmFragment);
        BankConfirmFragment other = PaymentScreens.waitFor(activity, BankConfirmFragment.class);
        TextView address = other.getView().findViewById(ViewIds.com_dortero_short_url);
        assertEquals("https://bank.example/smartlink?id=" + other.bankResult.transactionId, address.getText().toString());
        // The browser intent was already taken above, so null means this path started no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}

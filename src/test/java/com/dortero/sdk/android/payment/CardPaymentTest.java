/*
 * Drives the SDK's card top-up screen under Robolectric: each test opens a payment screen through
 * PaymentScreens, fills the serial and code with pay() and answers the confirmation dialog with
 * press(). The two helpers share ShadowAlertDialog's latest-dialog record, which pay() clears and
 * press() acts on. Results are read from field errors, the error text, the success dialog and the
 * success broadcast.
 */
package com.dortero.sdk.android.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dortero.sdk.android.core.PaymentActivity;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.model.TransactionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BillingServer;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

    /**
     * Types both fields and clicks pay. The dialog record is reset just before the click, so
     * afterwards the latest dialog is the one this click raised, or null when validation stopped
     * it.
     */
    private CardPaymentFragment pay(PaymentActivity activity, String serial, String code) {
        CardPaymentFragment card = PaymentScreens.waitFor(activity, CardPaymentFragment.class);
        card.serialInput.setText(serial);
        card.codeInput.setText(code);
        ShadowAlertDialog.reset();
        card.getView().findViewById(ViewIds.com_dortero_btn_pay).performClick();
        return card;
    }

    /**
     * Clicks a button, given as a DialogInterface.BUTTON_ constant, on the latest alert dialog. It
     * throws a NullPointerException if no dialog has been shown since the last reset.
     */
    private static void press(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        Waits.until(() -> true);
    }

    @Test
    public void emptyOrShortFieldsAreRefusedBeforeAnyCharge() throws Exception {
        PaymentActivity activity = PaymentScreens.open();
        // An empty serial and the five-digit code "12345" trip two different validators, so one
        // click checks both messages.
        CardPaymentFragment card = pay(activity, "", "12345");

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(StringIds.com_dortero_validator_empty), card.serialInput.getError().toString());
        assertEquals(activity.getString(StringIds.com_dortero_validator_less_than_6), card.codeInput.getError().toString());
    }

    /** Recreated by a change it does not handle itself (such as the system language), the screen asks on its new window. */
    @Test
    public void afterTheScreenIsRecreatedPayAsksOnTheNewScreen() throws Exception {
        ActivityController<PaymentActivity> screen = Robolectric.buildActivity(PaymentActivity.class, PaymentScreens.open().getIntent()).setup();
        PaymentScreens.waitFor(screen.get(), CardPaymentFragment.class);
        // recreate() replaces the activity, so screen.get() from here on returns the new instance.
        screen.recreate();
        pay(screen.get(), "sr123456", "98765432");
        // The dialog's context wraps an activity, and its base context must be the recreated
        // activity, not the destroyed one.
        assertSame(screen.get(), ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
    }

    @Test
    public void anUnpaidCardIsRefusedAndTheReasonShown() throws Exception {
        PaymentActivity activity = PaymentScreens.open();
        CardPaymentFragment card = pay(activity, "sr123456", "98765432");
        card.cardSpinner.setSelection(2);
        press(DialogInterface.BUTTON_POSITIVE);

        Waits.until(() -> card.paymentErrorText.getVisibility() == View.VISIBLE);
        assertEquals("Card refused", card.paymentErrorText.getText().toString());
        assertEquals(1, card.captchaAttempts);
    }

    @Test
    public void aPaidCardShowsTheSuccessDialogAndBroadcastsTheResult() throws Exception {
        PaymentActivity activity = PaymentScreens.open();
        // The next charge succeeds with 30000, the amount looked for in both the dialog message
        // and the broadcast result.
        BillingServer.shared().payNext(30000);
        pay(activity, "sr123456", "98765432");
        press(DialogInterface.BUTTON_POSITIVE);

        // Polls until the latest dialog carries the congratulations title, not merely until any
        // dialog exists.
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && activity.getString(StringIds.com_dortero_congrats).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The message doubles as the failure text, and the "null" check catches an absent value
        // formatted into it.
        assertTrue(message, message.contains("30000") && !message.contains("null"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Takes the first broadcast with the success action, and get() fails if none was sent. Its
        // TransactionResult extra carries the amount as a string resultCode.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.dortero.payment.success".equals(i.getAction())).findFirst().get();
        assertEquals("30000", ((TransactionResult) sent.getParcelableExtra("com.dortero.sdk.android.payment.result")).resultCode);
    }
}

/*
 * Drives the SMS payment screen end to end under Robolectric. It opens the payment activity,
 * starts the SMS payment from a menu, waits for the SMS fragment to fill two price rows, and then
 * clicks each row once. The first click runs with no app able to take the SMS compose intent and
 * checks the refusal dialog and the status check that follows it. The second registers such an app
 * and checks the intent it receives. Both clicks share one transaction id, so BillingServer's poll
 * count for it rises from 1 to 2 across the test.
 */
package com.dortero.sdk.android.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.dortero.sdk.android.core.PaymentActivity;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BillingServer;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class SmsPaymentTest {

    @Test
    public void theSmsListGivesTheSyntaxToSendAndAnUnpaidTransactionShowsThePaymentError() throws Exception {
        PaymentActivity activity = PaymentScreens.open();
        BankPaymentTest.menuWith(activity, "PAYMENT_SMS", null).startSmsPayment();
        SmsPaymentFragment sms = PaymentScreens.waitFor(activity, SmsPaymentFragment.class);
        // The port and the syntax are read only after both rows have arrived, since the test waits
        // for them first.
        Waits.until(() -> sms.smsItems.size() == 2);
        // The SMS port is also the key of the transaction in BillingServer's transactions map, as
        // the poll checks below use it.
        String id = sms.smsPort;
        assertEquals("KUL " + id, sms.syntaxText.getText().toString());
        ListView prices = sms.getView().findViewById(ViewIds.com_dortero_list_sms_amount);
        String payError = activity.getString(StringIds.com_dortero_payment_error);

        // no SMS app: the SDK says so, and OK still checks the transaction
        ShadowAlertDialog.reset();
        // Row 0 is clicked before any activity resolves the SMS intent, so the SDK's can't-send
        // dialog is expected.
        prices.performItemClick(null, 0, 0);
        AlertDialog cannot = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(StringIds.com_dortero_cant_send_sms), shadowOf(cannot).getMessage());
        // Pressing OK still runs the status check, which ends in the payment-error toast and one
        // poll.
        cannot.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> payError.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, BillingServer.shared().transactions.get(id).polls);

        // with an SMS app, the price's number and the syntax go to it, then the transaction is checked
        ShadowToast.reset();
        // Registers a resolver for ACTION_VIEW with the mms-sms type so the next click finds an
        // SMS app to send to.
        Intent smsApp = new Intent(Intent.ACTION_VIEW).setType("vnd.android-dir/mms-sms");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "sms.app";
        app.activityInfo.name = "Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(smsApp, app);
        // Row 1 carries the number "8788" that is asserted as the address extra.
        prices.performItemClick(null, 1, 1);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("8788", sent.getStringExtra("address"));
        assertEquals("KUL " + id, sent.getStringExtra("sms_body"));
        Waits.until(() -> payError.equals(ShadowToast.getTextOfLatestToast()));
        // The second status check polls the same transaction again, so the count reaches 2.
        assertEquals(2, BillingServer.shared().transactions.get(id).polls);
    }
}

/*
 * Dialog button listener that starts an asynchronous transaction check on the owner's SMS port
 * with an SmsSendCallback, then closes the dialog without waiting for the result.
 */
package com.dortero.sdk.android.payment;

import android.content.DialogInterface;

final class SmsSendClickListener implements DialogInterface.OnClickListener {
    final SmsPaymentFragment owner;

    SmsSendClickListener(SmsPaymentFragment smsPaymentFragment) {
        owner = smsPaymentFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        owner.paymentApi.checkTransactionAsync(owner.smsPort, new SmsSendCallback(this));
        dialogInterface.dismiss();
    }
}

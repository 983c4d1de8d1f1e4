/*
 * Handles the bank confirm button: it logs an analytics event when a tracking id exists, then asks
 * the server for the transaction's status, and BankPaymentCallback receives the answer.
 */
package com.dortero.sdk.android.payment;

import android.text.TextUtils;
import android.view.View;

final class BankConfirmClickListener implements View.OnClickListener {
    final BankConfirmFragment owner;

    BankConfirmClickListener(BankConfirmFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        if(!TextUtils.isEmpty(this.owner.trackingId)) {
            this.owner.sdk.sendAnalyticsEvent(this.owner.trackingId, "Confirm bank payment");
        }

        this.owner.sdk.checkTransactionAsync(this.owner.bankResult.transactionId, new BankPaymentCallback(this));
    }
}

/*
 * Dialog button listener that closes its dialog, broadcasts the stored TransactionResult as a
 * payment success, and finishes the activity of the fragment held by the SmsTransactionCallback.
 */
package com.dortero.sdk.android.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dortero.sdk.android.model.TransactionResult;

final class PaymentSuccessListener implements DialogInterface.OnClickListener {

    PaymentSuccessListener(SmsTransactionCallback smsTransactionCallback, TransactionResult transactionResult) {
        this.owner = smsTransactionCallback;
        this.result = transactionResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();

        Intent intent = new Intent("com.dortero.payment.success");
        // Limiting the broadcast to the app's own package means only receivers in that package get
        // the result.
        intent.setPackage(owner.fragment.context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dortero.sdk.android.payment.result", this.result);
        intent.putExtras(bundle);
        owner.fragment.context.sendBroadcast(intent);
        owner.fragment.getActivity().finish();
    }

    private final TransactionResult result;
    final SmsTransactionCallback owner;
}

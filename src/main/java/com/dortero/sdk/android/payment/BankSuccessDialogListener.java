/*
 * When the success dialog's button is pressed, dismisses the dialog, broadcasts the
 * TransactionResult with action "com.dortero.payment.success" inside this app's package, then
 * finishes the host activity.
 */
package com.dortero.sdk.android.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dortero.sdk.android.model.TransactionResult;

final class BankSuccessDialogListener implements DialogInterface.OnClickListener {
    final BankPaymentCallback owner;
    private final TransactionResult result;

    BankSuccessDialogListener(BankPaymentCallback callback, TransactionResult result) {
        this.owner = callback;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("com.dortero.payment.success");
        // setPackage limits delivery to receivers in the app's own package.
        intent.setPackage(this.owner.owner.owner.context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dortero.sdk.android.payment.result", this.result);
        intent.putExtras(bundle);
        this.owner.owner.owner.context.sendBroadcast(intent);
        // The activity is finished only after sendBroadcast, so the result goes out before the
        // screen closes.
        this.owner.owner.owner.getActivity().finish();
    }
}

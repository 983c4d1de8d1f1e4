/*
 * When the card success dialog's button is pressed, dismisses the dialog, broadcasts the
 * TransactionResult with action "com.dortero.payment.success" to receivers in this app's package,
 * and finishes the host activity. The action and extra key are the same as in
 * BankSuccessDialogListener, so receivers get card and bank results in the same form.
 */
package com.dortero.sdk.android.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dortero.sdk.android.core.KulSdkManager;
import com.dortero.sdk.android.model.TransactionResult;

final class PaymentSuccessDialogListener implements DialogInterface.OnClickListener {
    final CardPaymentSuccessListener owner;
    private final TransactionResult result;

    PaymentSuccessDialogListener(CardPaymentSuccessListener listener, TransactionResult result) {
        this.owner = listener;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if(KulSdkManager.getInstance().getPaymentListener() != null) {
            KulSdkManager.getInstance().getPaymentListener();
        }

        Intent intent = new Intent("com.dortero.payment.success");
        intent.setPackage(this.owner.owner.context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dortero.sdk.android.payment.result", this.result);
        intent.putExtras(bundle);
        this.owner.owner.context.sendBroadcast(intent);
        // The activity is finished only after sendBroadcast, so the result goes out before the
        // screen closes.
        this.owner.owner.getActivity().finish();
    }
}

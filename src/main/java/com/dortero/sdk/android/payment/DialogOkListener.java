/*
 * Button listener for a dialog shown by BankPaymentFragment: a press on any button, whatever its
 * index, calls BankPaymentFragment.closeFragment on the owning fragment.
 */
package com.dortero.sdk.android.payment;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {

    DialogOkListener(BankPaymentFragment bankPaymentFragment) {
        owner = bankPaymentFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BankPaymentFragment.closeFragment(this.owner);
    }

    final BankPaymentFragment owner;
}

package com.dortero.sdk.android.payment;

import android.content.DialogInterface;

final class PaymentMethodClickListener implements DialogInterface.OnClickListener {

    PaymentMethodClickListener(BankPaymentFragment bankPaymentFragment) {
        this.owner = bankPaymentFragment;
    }

    /**
     * Positions 0 and 1 both start a charge for the selected item's amount, narrowed with an int
     * cast. They differ only in the boolean passed to createResponseListener. The dialog button
     * constants are negative, so they fall to default and nothing happens.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0:
                this.owner.progressDialog.show();
                this.owner.paymentHelper.requestCharge((int) this.owner.selectedItem.getAmount(), this.owner
                        .state, this.owner.userKey, this.owner.noticeUrl, BankPaymentFragment.createResponseListener
                        (this.owner, false), BankPaymentFragment.createErrorListener(this.owner));
                break;
            case 1:
                this.owner.progressDialog.show();
                this.owner.paymentHelper.requestCharge((int) this.owner.selectedItem.getAmount(), this.owner
                        .state, this.owner.userKey, this.owner.noticeUrl, BankPaymentFragment.createResponseListener
                        (this.owner, true), BankPaymentFragment.createErrorListener(this.owner));
                break;
            default:
                break;
        }
    }

    final BankPaymentFragment owner;
}

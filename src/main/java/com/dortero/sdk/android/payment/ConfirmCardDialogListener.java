/*
 * When the charge is confirmed, collects the selected telco, serial and code from
 * CardPaymentFragment, opens a progress dialog and sends the charge through the fragment's
 * PaymentApi; the success and error listeners close that dialog.
 */
package com.dortero.sdk.android.payment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.model.PhoneCard;
import com.dortero.sdk.android.util.KulUtils;

/**
 * Handles the confirm-charge dialog. BUTTON_POSITIVE sends the charge;
 * BUTTON_NEGATIVE only dismisses.
 */
final class ConfirmCardDialogListener implements DialogInterface.OnClickListener {
    final CardPaymentFragment owner;

    ConfirmCardDialogListener(CardPaymentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both stay empty when their field is hidden.
        String serial = "";
        String code = "";
        int position = this.owner.cardSpinner.getSelectedItemPosition();
        // When the selected position is at or past the end of telcoList, the click is ignored for
        // both buttons, and the dialog is not dismissed either.
        if(position < this.owner.telcoList.size()) {
            // The telco sent to the server is getKey() of the card at the selected spinner
            // index.
            String telco = ((PhoneCard)this.owner.telcoList.get(position)).getKey();
            switch(which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    // A new ProgressDialog replaces the field on every confirm; the response
                    // listeners dismiss whichever one is stored there when they run.
                    this.owner.progressDialog = new ProgressDialog(this.owner.context);
                    this.owner.progressDialog.setMessage(KulUtils.getLocalizedString(this.owner.context, this.owner.locale, StringIds.com_dortero_loading, this.owner.translator));
                    this.owner.progressDialog.show();
                    if(this.owner.serialInput.getVisibility() == View.VISIBLE) {
                        serial = this.owner.serialInput.getText().toString();
                    }

                    if(this.owner.codeInput.getVisibility() == View.VISIBLE) {
                        code = this.owner.codeInput.getText().toString();
                    }

                    // The arguments go in this order: card type, user id, serial, code, then the
                    // telco key.
                    this.owner.sdk.requestCardCharge(this.owner.paymentCard, this.owner.userId, serial, code, telco,
                            new CardPaymentSuccessListener(this.owner), new CardPaymentErrorListener(this.owner));
            }
        }

    }
}

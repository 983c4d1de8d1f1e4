/*
 * Answers the back-confirmation dialog raised by BackKeyListener, and reaches the bank fragment
 * through that listener's owner field so that a positive answer can pop the fragment back stack.
 */
package com.dortero.sdk.android.payment;

import android.content.DialogInterface;

/**
 * BUTTON_POSITIVE pops the bank screen and BUTTON_NEGATIVE dismisses. Any other
 * button does nothing.
 */
final class BackDialogListener implements DialogInterface.OnClickListener {
    /**
     * Used only to reach BankConfirmFragment through owner.owner when the positive button is
     * pressed.
     */
    final BackKeyListener owner;

    BackDialogListener(BackKeyListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                this.owner.owner.getFragmentManager().popBackStack();
        }

    }
}

package com.dortero.sdk.android.payment;

import android.content.DialogInterface;

/**
 * -1 is BUTTON_POSITIVE and pops the bank screen. -2 is BUTTON_NEGATIVE and dismisses. Any other
 * button does nothing.
 */
final class BackDialogListener implements DialogInterface.OnClickListener {
    final BackKeyListener owner;

    BackDialogListener(BackKeyListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case -2:
                dialog.dismiss();
                break;
            case -1:
                this.owner.owner.getFragmentManager().popBackStack();
        }

    }
}

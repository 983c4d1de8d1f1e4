/*
 * OK-button handler for the confirm dialog: it closes the main dialog, then calls onConfirm on the
 * DialogCallback it was built with.
 */
package com.ixnenia.android.utils;

import android.view.View;

final class ConfirmOkClickListener implements View.OnClickListener {

    private final DialogCallback listener;

    ConfirmOkClickListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        Utilities.dismissMainDialog();
        listener.onConfirm();
    }

}

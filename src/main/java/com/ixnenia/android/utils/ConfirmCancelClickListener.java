/*
 * Cancel-button handler for the confirm dialog: it closes the main dialog first, then reports the
 * cancellation to the stored DialogCallback.
 */
package com.ixnenia.android.utils;

import android.view.View;

final class ConfirmCancelClickListener implements View.OnClickListener {

    private final DialogCallback listener;

    ConfirmCancelClickListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        Utilities.dismissMainDialog();
        listener.onCancel();
    }

}

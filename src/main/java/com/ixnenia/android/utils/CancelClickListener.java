package com.ixnenia.android.utils;

import android.view.View;

/**
 * Cancel handler for the input dialog. It only dismisses, and callback is never invoked.
 */
final class CancelClickListener implements View.OnClickListener {

    final MessageDialogRunnable outer;

    private final InputCallback callback;

    CancelClickListener(MessageDialogRunnable messageDialogRunnable, InputCallback callback) {
        this.outer = messageDialogRunnable;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        Utilities.dismissMainDialog();
    }

}

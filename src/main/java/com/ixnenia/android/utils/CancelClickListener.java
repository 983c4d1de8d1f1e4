package com.ixnenia.android.utils;

import android.view.View;

/**
 * Cancel handler for the input dialog. It only dismisses; the input callback is not told.
 */
final class CancelClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        Utilities.dismissMainDialog();
    }

}

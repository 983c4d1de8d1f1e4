/*
 * Closes the secondary dialog when its single info button is tapped.
 */
package com.ixnenia.android.utils;

import android.view.View;

final class InfoDialogClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        Utilities.dismissSecondaryDialog();
    }

}

package com.dortero.sdk.android.widget;

import android.content.DialogInterface;

/**
 * Click listener to dismiss the dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog whichever button was pressed.
        dialog.dismiss();
    }
}

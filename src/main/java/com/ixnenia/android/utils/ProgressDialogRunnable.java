/*
 * Shows an indeterminate progress dialog with the given title and message, and keeps it in
 * Utilities.progressDialog so other code can reach it and close it.
 */
package com.ixnenia.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;

final class ProgressDialogRunnable implements Runnable {
    private final Activity activity;
    private final String message;
    private final String title;

    ProgressDialogRunnable(Activity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {
        Utilities.progressDialog = ProgressDialog.show(activity, title, message, true);
        Utilities.progressDialog.setIndeterminate(true);
        // The user cannot close it with back, so code must dismiss it.
        Utilities.progressDialog.setCancelable(false);
    }
}

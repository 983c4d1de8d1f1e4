/*
 * Shows the manager's progress dialog when run, and does nothing if the dialog has not been
 * created yet.
 */
package com.dortero.sdk.android.core;

import android.util.Log;

final class ShowDialogTask implements Runnable {

    final KulSdkManager parent;

    ShowDialogTask(KulSdkManager manager) {
        parent = manager;
    }

    @Override
    public final void run() {
        if (parent.progressDialog != null) {
            Log.d("test", "galkglgk");
            parent.progressDialog.show();
        }
    }
}

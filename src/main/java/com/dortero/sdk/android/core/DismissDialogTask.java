/*
 * Dismisses the manager's progress dialog when run; the dialog must already exist, since this does
 * not check it for null.
 */
package com.dortero.sdk.android.core;

final class DismissDialogTask implements Runnable {

    final KulSdkManager parent;

    DismissDialogTask(KulSdkManager manager) {
        parent = manager;
    }

    @Override
    public final void run() {
        parent.progressDialog.dismiss();
    }
}

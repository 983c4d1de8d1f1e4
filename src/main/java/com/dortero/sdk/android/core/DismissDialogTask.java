package com.dortero.sdk.android.core;

final class DismissDialogTask implements Runnable {

    final KulSdkManager parent;

    DismissDialogTask(KulSdkManager p) {
        parent = p;
    }

    @Override
    public final void run() {
        parent.progressDialog.dismiss();
    }
}

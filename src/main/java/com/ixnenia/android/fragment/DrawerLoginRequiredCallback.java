package com.ixnenia.android.fragment;

import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.DialogCallback;

final class DrawerLoginRequiredCallback implements DialogCallback {

    final NavigationDrawerFragment fragment;

    /**
     * Calls the session manager and registers a DrawerLoginResultCallback for the outcome.
     * Cancel does nothing.
     */
    public final void onConfirm() {
        AppGlobals.sessionManager.showLogin();
        AppGlobals.sessionManager.setLoginListener(new DrawerLoginResultCallback(this));
    }

    public final void onCancel() {
    }

    DrawerLoginRequiredCallback(NavigationDrawerFragment navigationDrawerFragment) {
        fragment = navigationDrawerFragment;
    }
}

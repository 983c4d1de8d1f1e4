/*
 * Dialog callback that, on confirmation, opens the login screen and registers a SessionCallback to
 * handle the login result; cancelling does nothing.
 */
package com.ixnenia.android.fragment;

import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.DialogCallback;

final class LoginStateListener implements DialogCallback {

    final NavigationDrawerFragment fragment;

    public final void onConfirm() {
        AppGlobals.sessionManager.showLogin();
        AppGlobals.sessionManager.setLoginListener(new SessionCallback(this));
    }

    public final void onCancel() {
    }

    LoginStateListener(NavigationDrawerFragment navigationDrawerFragment) {
        fragment = navigationDrawerFragment;
    }
}

/*
 * DialogCallback for a login prompt. On confirm it opens the login screen and registers a
 * SessionWithListenerCallback that passes the outcome on to the wrapped listener. Cancel does
 * nothing, so that listener is not told.
 */
package com.ixnenia.android.utils;

import android.app.Activity;

final class SessionStarterWithListener implements DialogCallback {

    private final Activity activity;
    private final DialogCallback listener;

    SessionStarterWithListener(Activity activity, DialogCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onConfirm() {
        AppGlobals.sessionManager.showLogin();
        AppGlobals.sessionManager.setLoginListener(new SessionWithListenerCallback(activity, listener));
    }

    @Override
    public final void onCancel() {
    }

}

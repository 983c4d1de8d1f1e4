package com.ixnenia.android.utils;

import android.app.Activity;

final class SessionStarter implements DialogCallback {

    private final Activity activity;

    SessionStarter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // On confirm, opens the login screen and then registers a StarterSessionListener. Cancel does nothing.
        AppGlobals.sessionManager.showLogin();
        AppGlobals.sessionManager.setLoginListener(new StarterSessionListener(activity));
    }

    @Override
    public final void onCancel() {
    }

}

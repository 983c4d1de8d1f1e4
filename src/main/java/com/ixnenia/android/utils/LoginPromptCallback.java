package com.ixnenia.android.utils;

import android.app.Activity;

final class LoginPromptCallback implements DialogCallback {

    private final Activity activity;

    LoginPromptCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // On confirm, opens the login screen and then registers a SessionSaveCallback. Cancel does nothing.
        AppGlobals.sessionManager.showLogin();
        AppGlobals.sessionManager.setLoginListener(new SessionSaveCallback(activity));
    }

    @Override
    public final void onCancel() {
    }

}

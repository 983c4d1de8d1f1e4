package com.ixnenia.android.utils;

import android.app.Activity;

final class LoginPromptNotifyCallback implements DialogCallback {

    private final Activity activity;
    private final DialogCallback listener;

    LoginPromptNotifyCallback(Activity activity, DialogCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onConfirm() {
        // Like LoginPromptCallback, but passes listener through so the caller learns the outcome.
        // Cancel does nothing.
        AppGlobals.sessionManager.showLogin();
        AppGlobals.sessionManager.setLoginListener(new SessionSaveNotifyCallback(activity, listener));
    }

    @Override
    public final void onCancel() {
    }

}

package com.ixnenia.android.utils;

import android.app.Activity;

final class SessionStarter implements DialogCallback {

    private final Activity activity;

    SessionStarter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // On confirm, calls d() and then a() with a StarterSessionListener. Cancel does nothing.
        AppGlobals.sessionManager.d();
        AppGlobals.sessionManager.a(new StarterSessionListener(this, activity));
    }

    @Override
    public final void onCancel() {
    }

}

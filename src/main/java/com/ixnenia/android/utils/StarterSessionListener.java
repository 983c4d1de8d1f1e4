package com.ixnenia.android.utils;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.ixnenia.android.model.Session2;
import com.dortero.sdk.android.core.al;
import com.dortero.sdk.android.model.KULSession;

/**
 * Handles state the same way as SessionCallbackWithListener, but has no listener to notify.
 */
final class StarterSessionListener implements al {

    final SessionStarter outer;

    private final Activity activity;

    StarterSessionListener(SessionStarter sessionStarter, Activity activity) {
        this.outer = sessionStarter;
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Clears the login flag and saves it, so the flag persists in shared preferences.
        Session2.loggedIn = false;
        Session2.save(PreferenceManager.getDefaultSharedPreferences(activity));
    }

    @Override
    public final void a(KULSession session) {
        Utilities.onLoginSuccess(activity, session);
    }

}

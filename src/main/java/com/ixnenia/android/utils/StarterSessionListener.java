package com.ixnenia.android.utils;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.ixnenia.android.model.Session;
import com.dortero.sdk.android.core.SessionCallback;
import com.dortero.sdk.android.model.KULSession;

/**
 * Saves the login or logout in Session the same way as SessionCallbackWithListener, but has no listener to
 * notify.
 */
final class StarterSessionListener implements SessionCallback {

    private final Activity activity;

    StarterSessionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSessionCleared() {
        // Clears the login flag and saves it, so the flag persists in shared preferences.
        Session.loggedIn = false;
        Session.save(PreferenceManager.getDefaultSharedPreferences(activity));
    }

    @Override
    public final void onSessionReady(KULSession session) {
        Utilities.onLoginSuccess(activity, session);
    }

}

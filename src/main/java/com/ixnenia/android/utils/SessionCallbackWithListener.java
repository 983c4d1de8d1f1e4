/*
 * Handles login-session events from the session SDK by updating the app's Session state before any
 * notification. A logout is persisted to the activity's default shared preferences. A login goes
 * through Utilities.onLoginSuccess.
 */
package com.ixnenia.android.utils;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.ixnenia.android.model.Session;
import com.dortero.sdk.android.core.SessionCallback;
import com.dortero.sdk.android.model.KULSession;

/**
 * Saves the login or logout in Session, then reports the outcome to an optional DialogCallback.
 */
final class SessionCallbackWithListener implements SessionCallback {

    private final Activity activity;
    private final DialogCallback listener;

    SessionCallbackWithListener(Activity activity, DialogCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onSessionCleared() {
        // The flag is saved before the listener is told, so a listener reading Session already
        // sees the logged-out state.
        Session.loggedIn = false;
        Session.save(PreferenceManager.getDefaultSharedPreferences(activity));
        // A null listener is allowed, and the state is still saved.
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public final void onSessionReady(KULSession session) {
        Utilities.onLoginSuccess(activity, session);
        if (listener != null) {
            listener.onConfirm();
        }
    }

}

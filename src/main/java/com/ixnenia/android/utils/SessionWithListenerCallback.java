/*
 * On a cleared session it sets Session.loggedIn to false, saves Session to the activity's default
 * shared preferences and then calls onCancel. On a ready session it runs Utilities.onLoginSuccess
 * and then onConfirm. It matches SessionCallbackWithListener step for step.
 */
package com.ixnenia.android.utils;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.ixnenia.android.model.Session;
import com.dortero.sdk.android.core.SessionCallback;
import com.dortero.sdk.android.model.KULSession;

/**
 * A SessionCallback implementation created by SessionStarterWithListener. It forwards results to listener,
 * which may be null.
 */
final class SessionWithListenerCallback implements SessionCallback {

    private final Activity activity;
    private final DialogCallback listener;

    SessionWithListenerCallback(Activity activity, DialogCallback listener) {

        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onSessionCleared() {
        // The state is saved before notifying, so the listener already sees the logged-out state.
        Session.loggedIn = false;
        Session.save(PreferenceManager.getDefaultSharedPreferences(activity));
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

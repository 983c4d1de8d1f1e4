/*
 * Login result handler created by LoginStateListener; it reaches the fragment through that
 * listener. A ready session records the login, refreshes the account view and shows the home
 * screen. A cleared session marks Session logged out, saves it and refreshes the view.
 */
package com.ixnenia.android.fragment;

import android.preference.PreferenceManager;

import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;
import com.dortero.sdk.android.model.KULSession;

final class SessionCallback implements com.dortero.sdk.android.core.SessionCallback {

    final LoginStateListener parent;

    public final void onSessionReady(KULSession kulSession) {
        Utilities.onLoginSuccess(parent.fragment.getActivity(), kulSession);
        parent.fragment.updateAccountView();
        FragmentNavigator.showHomeFragment(parent.fragment.getActivity().getSupportFragmentManager());
    }

    public final void onSessionCleared() {
        Session.loggedIn = false;
        Session.save(PreferenceManager.getDefaultSharedPreferences(parent.fragment.getActivity()));
        parent.fragment.updateAccountView();
    }

    SessionCallback(LoginStateListener loginStateListener) {
        parent = loginStateListener;
    }
}

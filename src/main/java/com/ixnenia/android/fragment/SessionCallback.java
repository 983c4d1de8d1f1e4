package com.ixnenia.android.fragment;

import android.preference.PreferenceManager;

import com.ixnenia.android.model.Session2;
import com.ixnenia.android.utils.Utilities;
import com.dortero.sdk.android.model.KULSession;

final class SessionCallback implements com.dortero.sdk.android.core.al {

    final LoginStateListener parent;

    /**
     * Stores the session, refreshes the drawer and returns home, the same as LoginCallback.
     */
    public final void a(KULSession kulsession) {
        Utilities.onLoginSuccess(parent.fragment.getActivity(), kulsession);
        parent.fragment.updateAccountView();
        FragmentNavigator.showHomeFragment(parent.fragment.getActivity().getSupportFragmentManager());
    }

    /**
     * Marks the session logged out, saves it and refreshes the drawer.
     */
    public final void a() {
        Session2.loggedIn = false;
        Session2.save(PreferenceManager.getDefaultSharedPreferences(parent.fragment.getActivity()));
        parent.fragment.updateAccountView();
    }

    SessionCallback(LoginStateListener loginstatelistener) {
        parent = loginstatelistener;
    }
}

/*
 * Login result handler registered by NavigationClickListener. When a session becomes ready, it
 * records the login, refreshes the drawer's account view and shows the home screen. When the
 * session is cleared, it marks the local Session logged out, saves it and refreshes the view.
 */
package com.ixnenia.android.fragment;

import android.preference.PreferenceManager;

import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;
import com.dortero.sdk.android.model.KULSession;

final class LoginCallback implements com.dortero.sdk.android.core.SessionCallback {

    final NavigationClickListener clickListener;

    public final void onSessionReady(KULSession kulSession) {
        Utilities.onLoginSuccess(clickListener.drawerFragment.getActivity(), kulSession);
        clickListener.drawerFragment.updateAccountView();
        FragmentNavigator.showHomeFragment(clickListener.drawerFragment.getActivity().getSupportFragmentManager());
    }

    public final void onSessionCleared() {
        Session.loggedIn = false;
        Session.save(PreferenceManager.getDefaultSharedPreferences(clickListener.drawerFragment.getActivity()));
        clickListener.drawerFragment.updateAccountView();
    }

    LoginCallback(NavigationClickListener navigationClickListener) {
        clickListener = navigationClickListener;
    }
}

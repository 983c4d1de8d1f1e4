/*
 * Logout result handler registered before a logout starts. Success and failure are handled the
 * same way: the progress dialog closes, the local Session is marked logged out and saved, the
 * drawer's account view is refreshed and the home screen is shown.
 */
package com.ixnenia.android.fragment;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;

final class LogoutCallback implements com.dortero.sdk.android.core.LoginStateCallback {

    final NavigationClickListener clickListener;

    public final void onSuccess() {
        Utilities.dismissProgressDialog();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(clickListener.drawerFragment.getActivity());
        Session.loggedIn = false;
        Session.save(sharedPreferences);
        clickListener.drawerFragment.updateAccountView();
        FragmentNavigator.showHomeFragment(clickListener.drawerFragment.getActivity().getSupportFragmentManager());
    }

    /**
     * A failed server logout still ends the local session, so the drawer shows the logged-out
     * state either way.
     */
    public final void onFailure() {
        Utilities.dismissProgressDialog();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(clickListener.drawerFragment.getActivity());
        Session.loggedIn = false;
        Session.save(sharedPreferences);
        clickListener.drawerFragment.updateAccountView();
        FragmentNavigator.showHomeFragment(clickListener.drawerFragment.getActivity().getSupportFragmentManager());
    }

    LogoutCallback(NavigationClickListener navigationClickListener) {
        clickListener = navigationClickListener;
    }
}

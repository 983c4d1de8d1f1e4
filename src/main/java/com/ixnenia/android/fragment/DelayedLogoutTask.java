/*
 * Runnable that NavigationClickListener posts 5000 ms after a logout tap. It closes the progress
 * dialog. If the session still reads as logged in, it marks it logged out, saves it and refreshes
 * the drawer's account view.
 */
package com.ixnenia.android.fragment;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;

final class DelayedLogoutTask implements Runnable {

	final NavigationClickListener clickListener;

	public final void run() {
		Utilities.dismissProgressDialog();
		// Skips the work when LogoutCallback has already ended the session.
		if (Session.loggedIn) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(clickListener.drawerFragment.getActivity());
			Session.loggedIn = false;
			Session.save(preferences);
			clickListener.drawerFragment.updateAccountView();
		}
	}

	DelayedLogoutTask(NavigationClickListener clickListener) {
		this.clickListener = clickListener;
	}
}

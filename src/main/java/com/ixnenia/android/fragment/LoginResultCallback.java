/*
 * Receives the outcome of a login started by LoginRequiredCallback and reaches the fragment
 * through parent.host. A cleared session marks the user logged out, saves that to the default
 * shared preferences and shows the retry button. A ready session is stored first, and then
 * updateCoinCount refreshes the coin text and reloads the promotion data.
 */
package com.ixnenia.android.fragment;

import android.preference.PreferenceManager;
import android.view.View;

import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;
import com.dortero.sdk.android.core.SessionCallback;
import com.dortero.sdk.android.model.KULSession;

final class LoginResultCallback implements SessionCallback {

	final LoginRequiredCallback parent;

	LoginResultCallback(LoginRequiredCallback loginRequiredCallback) {
		this.parent = loginRequiredCallback;
	}

	@Override
	public final void onSessionCleared() {
		Session.loggedIn = false;
		Session.save(PreferenceManager.getDefaultSharedPreferences(parent.host.getActivity()));
		parent.host.retryButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSessionReady(KULSession session) {
		// Stored before updateCoinCount, which acts only when Session.loggedIn is set.
		Utilities.onLoginSuccess(parent.host.getActivity(), session);
		parent.host.updateCoinCount();
	}

}

/*
 * Click listener that opens the coin-history fragment when Session.loggedIn is set, and otherwise
 * shows the login-required dialog with a LoginCallback that returns to home on confirm.
 */
package com.ixnenia.android.kiemtien;

import android.view.View;

import com.ixnenia.android.fragment.FragmentNavigator;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;

final class LoginClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	LoginClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if (Session.loggedIn) {
			FragmentNavigator.showHistoryGetCoinFragment(this.activity.getSupportFragmentManager());
		} else {
			Utilities.showLoginRequiredWithCallback(this.activity, new LoginCallback(this));
		}
	}
}

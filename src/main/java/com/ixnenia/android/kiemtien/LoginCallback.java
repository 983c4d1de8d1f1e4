/*
 * Dialog callback whose confirm shows the home fragment through the parent LoginClickListener's
 * activity; cancel does nothing.
 */
package com.ixnenia.android.kiemtien;

import com.ixnenia.android.fragment.FragmentNavigator;
import com.ixnenia.android.utils.DialogCallback;

final class LoginCallback implements DialogCallback {
	final LoginClickListener parentListener;
	
	LoginCallback(LoginClickListener listener) {
		this.parentListener = listener;
	}

	@Override
	public final void onConfirm() {
		FragmentNavigator.showHomeFragment(this.parentListener.activity.getSupportFragmentManager());
	}

	@Override
	public final void onCancel() {
	}
}

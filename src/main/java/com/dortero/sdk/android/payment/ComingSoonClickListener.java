/*
 * Click handler that calls the login fragment's showComingSoon, which toasts only when Facebook
 * login is not listed.
 */
package com.dortero.sdk.android.payment;

import android.view.View;

final class ComingSoonClickListener implements View.OnClickListener {

	final LoginFragment fragment;

	ComingSoonClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.showComingSoon();
	}
	
}

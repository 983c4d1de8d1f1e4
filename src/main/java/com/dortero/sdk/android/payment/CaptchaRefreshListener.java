/*
 * Regenerates the login captcha on tap: a new random captcha is drawn into the fragment's captcha
 * layout and becomes the captcha rule's expected answer.
 */
package com.dortero.sdk.android.payment;

import android.view.View;

import com.dortero.sdk.android.util.KulUtils;

final class CaptchaRefreshListener implements View.OnClickListener {

	final LoginFragment fragment;
	

	CaptchaRefreshListener(LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}


	@Override
	public final void onClick(View v) {
		fragment.captcha = KulUtils.showRandomCaptcha(fragment.captchaLayout,
				fragment.context);
		fragment.captchaRule.setAnswer(fragment.captcha);
	}
	
	

}

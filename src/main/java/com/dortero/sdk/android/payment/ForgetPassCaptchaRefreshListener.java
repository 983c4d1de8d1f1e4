/*
 * Click handler that draws a new random captcha into the fragment's captcha layout and passes that
 * new code to the captcha validator, so the expected answer always matches the captcha on screen.
 */
package com.dortero.sdk.android.payment;

import android.view.View;

import com.dortero.sdk.android.util.KulUtils;

final class ForgetPassCaptchaRefreshListener implements View.OnClickListener
{
    final ForgetPassFragment fragment;

    public final void onClick(final View view) {
        this.fragment.captchaCode = KulUtils.showRandomCaptcha(this.fragment.captchaLayout, ForgetPassFragment.hostContext);
        this.fragment.captchaValidator.setAnswer(this.fragment.captchaCode);
    }

    ForgetPassCaptchaRefreshListener(final ForgetPassFragment fragment) {
        this.fragment = fragment;
    }
}

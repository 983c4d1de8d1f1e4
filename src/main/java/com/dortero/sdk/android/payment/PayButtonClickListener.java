/*
 * On a tap of the captcha area, draws a new random captcha in it and makes that text the expected
 * answer, so an earlier captcha no longer passes validation.
 */
package com.dortero.sdk.android.payment;

import android.view.View;

import com.dortero.sdk.android.util.KulUtils;

final class PayButtonClickListener implements View.OnClickListener {
    final CardPaymentFragment owner;

    PayButtonClickListener(CardPaymentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.captchaText = KulUtils.showRandomCaptcha(this.owner.captchaLayout, this.owner.context);
        this.owner.captcha.setAnswer(this.owner.captchaText);
    }
}

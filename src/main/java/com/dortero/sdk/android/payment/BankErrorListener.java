/*
 * Error callback for a request made from ForgetPassFragment. It closes the progress dialog, draws
 * a new random captcha, then shows the generic error message both in the fragment's error text and
 * as a toast.
 */
package com.dortero.sdk.android.payment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;

final class BankErrorListener implements ErrorListener {

    final ForgetPassFragment parent;

    BankErrorListener(ForgetPassFragment fragment) {
        parent = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.parent.progressDialog.dismiss();
        // The new code is stored on the fragment and passed to the validator at once, so the next
        // answer is checked against the captcha now on screen.
        this.parent.captchaCode = KulUtils.showRandomCaptcha(this.parent.captchaLayout, ForgetPassFragment.hostContext);
        this.parent.captchaValidator.setAnswer(this.parent.captchaCode);
        this.parent.errorText.setText(ForgetPassFragment.hostContext.getResources().getString(StringIds.com_dortero_error_message));
        this.parent.errorText.setSelected(true);
        ToastUtils.showToast(ForgetPassFragment.hostContext, ForgetPassFragment.hostContext.getResources().getString(StringIds.com_dortero_error_message));
    }
}

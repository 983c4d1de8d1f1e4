/*
 * Reacts to a login request that Volley reports as failed. It closes the fragment's progress
 * dialog, shows a localized toast and fills both error views. When the host app has registered a
 * login listener through KulSdkManager, it also reports the session as cleared.
 */
package com.dortero.sdk.android.payment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortero.sdk.android.core.KulSdkManager;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;

/**
 * Handles a Volley request failure. Unlike a server error in LoginSuccessListener, it leaves
 * fragment.failedAttempts unchanged, so these failures never count toward the captcha.
 */
final class LoginErrorListener implements Response.ErrorListener {

    final LoginFragment fragment;

    LoginErrorListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Closed first so the blocking dialog does not sit over the error shown next.
        this.fragment.progressDialog.dismiss();
        ToastUtils.showToast(this.fragment.context, KulUtils.getLocalizedString(this.fragment.context, this.fragment.lang, StringIds.com_dortero_error_message, this.fragment.translator));
        // The toast and errorMessage show the general error string, while errorText below gets the
        // parser-data string.
        this.fragment.errorMessage.setText(KulUtils.getLocalizedString(this.fragment.context, this.fragment.lang, StringIds.com_dortero_error_message, this.fragment.translator));
        this.fragment.errorMessage.setSelected(true);
        this.fragment.errorText.setText(KulUtils.getLocalizedString(this.fragment.context, this.fragment.lang, StringIds.com_dortero_error_parser_data, this.fragment.translator));
        this.fragment.errorText.setSelected(true);
        // With no listener registered, the host app gets no callback for this failure.
        if (KulSdkManager.getInstance().getLoginListener() != null) {
            KulUtils.getLocalizedString(this.fragment.context, this.fragment.lang, StringIds.com_dortero_error_parser_data, this.fragment.translator);
            KulSdkManager.getInstance().getLoginListener().onSessionCleared();
        }
    }
}

/*
 * Handles the JSON reply to a login request for a LoginFragment. A nonzero e marks a rejection:
 * the r text fills the error views and a toast, the failure count rises and may bring up a
 * captcha, and a registered SDK login listener hears onSessionCleared. A zero e turns r into a
 * KULSession and stores it, then tells the listener onSessionReady and broadcasts the session
 * within the host package. Last, it either runs the fragment's first-login step or finishes the
 * activity.
 */
package com.dortero.sdk.android.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.facebook.Session;
import com.dortero.sdk.android.core.KulSdkManager;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.util.JsonMapper;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginSuccessListener implements Response.Listener {

    final LoginFragment fragment;

    LoginSuccessListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObj = (JSONObject) response;
        // Closed before parsing, so every path below, the catch block included, ends with the
        // dialog gone.
        this.fragment.progressDialog.dismiss();
        try {
            // A missing or non-numeric e throws here and goes to the catch block before any view
            // changes.
            if (jsonObj.getInt("e") != 0) {
                String errorMsg = jsonObj.getString("r");
                fragment.errorMessage.setText(errorMsg);
                fragment.errorText.setText(errorMsg);
                fragment.errorMessage.setSelected(true);
                fragment.errorText.setSelected(true);
                ToastUtils.showToast(fragment.context, errorMsg);
                // failedAttempts counts consecutive failed replies and is reset to 0 on success. Example:
                // the fifth failure reaches 5 and shows a captcha.
                fragment.failedAttempts++;
                // After five failed attempts a captcha has to be entered
                if (fragment.failedAttempts >= 5) {
                    // Clamping keeps the count at 5, so each later failure still passes the check:
                    // a sixth makes it 6, is set back to 5 and draws a fresh captcha.
                    fragment.failedAttempts = 5;
                    fragment.captchaRule.getAnswer();
                    fragment.captchaEdit.setText("");
                    fragment.captchaEdit.setHint(KulUtils.getLocalizedString(fragment.context, fragment.lang, StringIds.com_dortero_cap_char, fragment.translator));
                    fragment.captchaLayout.setVisibility(View.VISIBLE);
                    fragment.captchaEdit.setVisibility(View.VISIBLE);
                    // The value returned for the drawn captcha is kept in fragment.captcha and set
                    // as the rule's expected answer.
                    fragment.captcha = KulUtils.showRandomCaptcha(fragment.captchaLayout, fragment.context);
                    fragment.captchaRule.setAnswer(fragment.captcha);
                }
                if (KulSdkManager.getInstance().getLoginListener() != null) {
                    KulSdkManager.getInstance().getLoginListener().onSessionCleared();
                }
            } else {
                fragment.failedAttempts = 0;
                if (!TextUtils.isEmpty(fragment.trackingId)) {
                    fragment.loginService.sendAnalyticsEvent(fragment.trackingId, "Login success");
                }
                int firstLogin = 0;
                // r is read after the counter reset, so a success reply whose r is missing or not
                // an object clears failedAttempts and then lands in the catch block.
                JSONObject info = jsonObj.getJSONObject("r");
                if (info.has("first_login")) {
                    firstLogin = info.getInt("first_login");
                }
                KULSession session = JsonMapper.parseSession(info);
                // The session is kept through config.saveSession and is also written as
                // sessionToJson output, through writeEncryptedData, to session.sdk under the host
                // package name.
                fragment.config.saveSession(session);
                KulUtils.writeEncryptedData(JsonMapper.sessionToJson(session), fragment.context.getPackageName(), "session.sdk");
                Session activeSession = Session.getActiveSession();
                // Without an open Facebook session, the typed username and password go to
                // info.user. With one, its token goes there tagged LOGIN_FACEBOOK, read before
                // closeAndClearTokenInformation clears it.
                if (activeSession == null || !activeSession.isOpened()) {
                    KulUtils.writeEncryptedData(JsonMapper.buildLoginRequest(fragment.usernameEdit.getText().toString(), fragment.passwordEdit.getText().toString()), fragment.context.getPackageName(), "info.user");
                } else {
                    KulUtils.writeEncryptedData(JsonMapper.buildTokenRequest(activeSession.getAccessToken(), "LOGIN_FACEBOOK"), fragment.context.getPackageName(), "info.user");
                    activeSession.closeAndClearTokenInformation();
                }
                if (KulSdkManager.getInstance().getLoginListener() != null) {
                    KulSdkManager.getInstance().getLoginListener().onSessionReady(session);
                }
                Intent loginSuccess = new Intent("com.dortero.login.success");
                // setPackage keeps the broadcast inside the host app, and the session travels as a
                // Parcelable under com.dortero.sdk.android.user.
                loginSuccess.setPackage(this.fragment.context.getPackageName());
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.dortero.sdk.android.user", session);
                loginSuccess.putExtras(bundle);
                this.fragment.context.sendBroadcast(loginSuccess);
                // Only 1 continues with loginSuccess; 0, an absent first_login or any other value
                // finishes the activity.
                if (firstLogin == 1) {
                    fragment.loginSuccess();
                } else {
                    this.fragment.getActivity().finish();
                }
            }
        } catch (JSONException e) {
            // A missing key or a wrong type in the reply ends here. failedAttempts is not changed, so parse
            // failures never count toward the captcha.
            ToastUtils.showToast(this.fragment.context, KulUtils.getLocalizedString(this.fragment.context, this.fragment.lang, StringIds.com_dortero_error_parser_data, this.fragment.translator));
            this.fragment.errorMessage.setText(KulUtils.getLocalizedString(this.fragment.context, this.fragment.lang, StringIds.com_dortero_error_parser_data, this.fragment.translator));
            this.fragment.errorMessage.setSelected(true);
            this.fragment.errorText.setText(KulUtils.getLocalizedString(this.fragment.context, this.fragment.lang, StringIds.com_dortero_error_parser_data, this.fragment.translator));
            this.fragment.errorText.setSelected(true);
            if (KulSdkManager.getInstance().getLoginListener() != null) {
                KulUtils.getLocalizedString(this.fragment.context, this.fragment.lang, StringIds.com_dortero_error_parser_data, this.fragment.translator);
                KulSdkManager.getInstance().getLoginListener().onSessionCleared();
            }
            e.printStackTrace();
        }
    }
}

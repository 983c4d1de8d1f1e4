/*
 * Handles the JSON reply to the forgot-password username check on behalf of ForgetPassFragment.
 * When field e is 0, a dialog shows the Email taken from r, and pressing its button ends the
 * activity. Any other e draws a new captcha and shows the string r as a toast and in the error
 * text. A missing or mistyped field is handled as a parse error, and every path hides the progress
 * dialog through a task posted to the UI thread.
 */
package com.dortero.sdk.android.payment;

import android.app.Activity;

import com.android.volley.Response;

import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;
import com.dortero.sdk.android.widget.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ForgetResponseListener implements Response.Listener
{
    final ForgetPassFragment fragment;



    public final void onResponse( Object data) {
        final JSONObject json = (JSONObject) data;
        try {
            if (json.getInt("e") == 0) {
                // The localized success text has its %s replaced by r.Email, so a template reading
                // sent to %s becomes sent to that address.
                final String message = KulUtils.getLocalizedString(ForgetPassFragment.hostContext, this.fragment.language, StringIds.com_dortero_forget_pass_successed, this.fragment.localeResolver).replace("%s", json.getJSONObject("r").getString("Email"));
                DialogHelper.showDialog(ForgetPassFragment.hostContext, KulUtils.getLocalizedString(ForgetPassFragment.hostContext, this.fragment.language, StringIds.com_dortero_forget_pass_title, this.fragment.localeResolver), message, new FinishDialogListener(this));
            } else {
                // A new captcha is drawn and set as the validator's answer before the server
                // message is shown.
                this.fragment.captchaCode = KulUtils.showRandomCaptcha(this.fragment.captchaLayout, ForgetPassFragment.hostContext);
                this.fragment.captchaValidator.setAnswer(this.fragment.captchaCode);
                ToastUtils.showToast(ForgetPassFragment.hostContext, json.getString("r"));
                this.fragment.errorText.setText(json.getString("r"));
                this.fragment.errorText.setSelected(true);
            }
            ((Activity) ForgetPassFragment.hostContext).runOnUiThread(new DismissProgressTask(this));
        } catch (JSONException e) {
            ((Activity) ForgetPassFragment.hostContext).runOnUiThread(new DismissProgressOnErrorTask(this));
            // On a parse error the captcha is also redrawn, and errorText shows the generic
            // parse-error resource.
            this.fragment.captchaCode = KulUtils.showRandomCaptcha(this.fragment.captchaLayout, ForgetPassFragment.hostContext);
            this.fragment.captchaValidator.setAnswer(this.fragment.captchaCode);
            this.fragment.errorText.setText(ForgetPassFragment.hostContext.getResources().getText(StringIds.com_dortero_error_parser_data));
            this.fragment.errorText.setSelected(true);
            e.printStackTrace();
        }
    }

    ForgetResponseListener(final ForgetPassFragment fragment) {
        this.fragment = fragment;
    }
}

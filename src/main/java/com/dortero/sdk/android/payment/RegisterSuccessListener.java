/*
 * Handles a registration response whose JSON carries "e" as the error code and "r" as either the
 * session object or an error message. On success it stores the session in UserPrefs and in
 * encrypted files, notifies the SDK login listener, broadcasts a login-success intent and finishes
 * the activity. On a nonzero code or malformed JSON it shows the message as a toast and in both
 * error views.
 */
package com.dortero.sdk.android.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.dortero.sdk.android.core.KulSdkManager;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.util.JsonMapper;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterSuccessListener implements Response.Listener<JSONObject> {
    final RegisterFragment fragment;

    RegisterSuccessListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Dismissed before parsing, so the dialog closes for every outcome, including a JSON
        // failure.
        fragment.progressDialog.dismiss();
        try {
            // getInt throws JSONException when "e" is missing or not a number, which sends control
            // to the parser-error branch.
            int error = response.getInt("e");
            if (error == 0) {
                // send analytics event
                if (!TextUtils.isEmpty(fragment.trackingId)) {
                    fragment.paymentApi.sendAnalyticsEvent(fragment.trackingId, "Register success");
                }
                // The session is saved to UserPrefs and to "session.sdk", and the typed
                // credentials, built into a login request, are saved to "info.user".
                KULSession session = JsonMapper.parseSession(response.getJSONObject("r"));
                UserPrefs.getInstance().init(fragment.context).saveSession(session);
                KulUtils.writeEncryptedData(JsonMapper.sessionToJson(session), fragment.context.getPackageName(), "session.sdk");
                KulUtils.writeEncryptedData(JsonMapper.buildLoginRequest(fragment.usernameField.getText().toString(), fragment.passwordField.getText().toString()),
                        fragment.context.getPackageName(),
                        "info.user");
                // The SDK-wide login listener is optional; when none is registered, only the
                // broadcast announces the session.
                if(KulSdkManager.getInstance().getLoginListener()!=null){
                    KulSdkManager.getInstance().getLoginListener().onSessionReady(session);
                }
                Intent intent = new Intent("com.dortero.login.success");
                // Restricting the intent to this app's package means only receivers in this app
                // get the session parcel.
                intent.setPackage(fragment.context.getPackageName());
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.dortero.sdk.android.user", session);
                intent.putExtras(bundle);
                fragment.context.sendBroadcast(intent);
                fragment.getActivity().finish();
                ToastUtils.showToast(fragment.context, KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_register_success, fragment.stringResolver));
            } else {
                // For any nonzero code, "r" must be a string message, and it is shown as received.
                String errorMessage = response.getString("r");
                fragment.activityErrorText.setText(errorMessage);
                fragment.activityErrorText.setSelected(true);
                fragment.errorText.setText(errorMessage);
                fragment.errorText.setSelected(true);

                ToastUtils.showToast(fragment.context, errorMessage);
            }
        } catch (JSONException e) {
            ToastUtils.showToast(fragment.context, KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_error_parser_data, fragment.stringResolver));
            fragment.activityErrorText.setText(KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_error_parser_data, fragment.stringResolver));
            fragment.activityErrorText.setSelected(true);
            fragment.errorText.setText(KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_error_parser_data, fragment.stringResolver));
            fragment.errorText.setSelected(true);
            e.printStackTrace();
        }
    }
}

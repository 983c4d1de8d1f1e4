/*
 * Handles the payment-login response: on e == 0 it parses the session under r, stores it in the
 * settings and encrypted as session.sdk, closes any open Facebook SDK session and starts
 * PaymentActivity with the app keys, cp, environment, state, access token and config URL as
 * extras. A non-zero e shows the server's message from r, and malformed JSON shows a localized
 * parse-error toast.
 */
package com.dortero.sdk.android.core;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.facebook.Session;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.util.JsonMapper;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseListener implements Response.Listener<JSONObject> {
	final KulSdkManager owner;

	LoginResponseListener(KulSdkManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(JSONObject json) {
		// Hidden before parsing so the dialog closes on every outcome, including the JSON failure
		// path.
		owner.hideProgress();
		try {
			int error = json.getInt("e");
			if (error == 0) {
				JSONObject jsonResponse = json
						.getJSONObject("r");
				if (jsonResponse.has("first_login")){
					jsonResponse.getInt("first_login");
				}
				KULSession session = JsonMapper.parseSession(jsonResponse);
				owner.settings.saveSession(session);
				// Saved before PaymentActivity starts, so the stored session matches the token
				// passed to that screen.
				KulUtils.writeEncryptedData(JsonMapper.sessionToJson(session), owner.activity.getPackageName(), "session.sdk");
				Session fbSession = Session.getActiveSession();
				if (fbSession != null && fbSession.isOpened()) {
					fbSession.closeAndClearTokenInformation();
				}
				// The extras repeat the manager's credentials and environment together with this
				// session's token for the payment screen.
				Intent intent = new Intent(owner.activity,
						PaymentActivity.class);

				Bundle bundle = new Bundle();
				bundle.putString("com.dortero.sdk.android.state", owner.settings.getState());
				bundle.putString("com.dortero.sdk.android.pref.appkey", owner.appKey);
				bundle.putString("com.dortero.sdk.android.pref.appserectkey",
						owner.appSecret);
				bundle.putInt("com.dortero.sdk.android.pref.cp", owner.cp);
				bundle.putString("com.dortero.sdk.android.pref.enviroment",
						owner.environment);
					bundle.putString("com.dortero.sdk.android.pref.accesstoken",
							session.accessToken);
					bundle.putString("configUrl", owner.configUrl);
					intent.putExtras(bundle);
				owner.activity.startActivity(intent);
			} else {
				String errors = json
						.getString("r");
				if (owner.paymentCallback != null) {
				}
				ToastUtils.showToast(owner.activity,
						errors);
			}
		} catch (JSONException e) {
			ToastUtils.showToast(owner.activity,
					KulUtils.getLocalizedString(owner.activity, owner.settings.getLanguage(),
							StringIds.com_dortero_error_parser_data, new StringResolver(owner.activity, owner.settings.getLanguage())));
			if (owner.paymentCallback != null) {
				KulUtils.getLocalizedString(owner.activity, owner.settings.getLanguage(),
						StringIds.com_dortero_error_parser_data, new StringResolver(owner.activity, owner.settings.getLanguage()));
			}
			e.printStackTrace();
		}
	}
}

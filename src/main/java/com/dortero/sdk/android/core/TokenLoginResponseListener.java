/*
 * Handles a token-login response in two stages: on e == 0 it stores the session in the settings
 * and encrypted as session.sdk, closes any open Facebook SDK session, then fetches account info
 * with the new access token, handing the reply to WalletResponseListener and failures to
 * TokenLoginErrorListener. A non-zero e toasts the server's message from r, and malformed JSON
 * shows a localized parse-error toast.
 */
package com.dortero.sdk.android.core;

import com.android.volley.Response;
import com.facebook.Session;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.util.JsonMapper;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenLoginResponseListener implements Response.Listener<JSONObject> {
	final KulSdkManager owner;

	TokenLoginResponseListener(KulSdkManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(JSONObject json) {
		owner.hideProgress();
		try {
			int error = json.getInt("e");
			if (error == 0) {
				JSONObject jsonResponse = json
						.getJSONObject("r");
				if (jsonResponse.has("first_login")) {
					jsonResponse.getInt("first_login");
				}
				// Stored before the follow-up request, so session.sdk is already written even if
				// the account-info call fails.
				KULSession session = JsonMapper.parseSession(jsonResponse);
				owner.settings.saveSession(session);
				KulUtils.writeEncryptedData(JsonMapper
						.sessionToJson(session), owner.activity.getPackageName(), "session.sdk");
				Session fbSession = Session.getActiveSession();
				if (fbSession != null && fbSession.isOpened()) {
					fbSession.closeAndClearTokenInformation();
				}
				
				Response.Listener<JSONObject> listener = new WalletResponseListener(owner);
				Response.ErrorListener errorListener = new TokenLoginErrorListener(owner);
				// Uses the account-info link of the current config, which is the cached one if the
				// last config request failed.
				owner.paymentApi.fetchAccountInfo(
						owner.config.getAccountInfoLink(), session.accessToken, listener,
						errorListener);
			} else {
				String errors = json.getString("r");
				if (owner.loginFailureCallback != null) {
				}
				ToastUtils.showToast(owner.activity, errors);
			}
		} catch (JSONException e) {
			ToastUtils.showToast(owner.activity, KulUtils.getLocalizedString(
					owner.activity, owner.settings.getLanguage(),
					StringIds.com_dortero_error_parser_data, new StringResolver(
							owner.activity, owner.settings.getLanguage())));
			if (owner.loginFailureCallback != null) {
				KulUtils.getLocalizedString(owner.activity,
						owner.settings.getLanguage(),
						StringIds.com_dortero_error_parser_data,
						new StringResolver(owner.activity,
								owner.settings.getLanguage()));
			}
			e.printStackTrace();
		}
	}
}

/*
 * Handles the server reply to the token revocation sent by KulSdkManager.logout: on e == 0 it
 * toasts success, clears the saved session, broadcasts a logout-success intent and calls the
 * logout callback's onSuccess. Otherwise it toasts the server's message from r and calls
 * onFailure, as it also does for malformed JSON.
 */
package com.dortero.sdk.android.core;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class LogoutResponseListener implements Response.Listener<JSONObject> {

	private final boolean reopenLogin;
	private final Context context;
	final KulSdkManager owner;
	LogoutResponseListener(KulSdkManager owner,Context context){
		this.owner = owner;
		this.context = context;
		this.reopenLogin = false;
	}
	@Override
	public final void onResponse(JSONObject json) {
		owner.hideProgress();
		try {
			int error = json.getInt("e");
			if (error == 0) {
				// The toast uses the context given at construction, which KulSdkManager.logout
				// passes as its activity.
				Toast.makeText(context, StringIds.com_dortero_logout_success, Toast.LENGTH_SHORT).show();
				owner.settings.clearSession();
				if (reopenLogin) {
					owner.openLoginScreen();
				}
				
				Intent intent = new Intent("com.dortero.logout.success");
				context.sendBroadcast(intent);
				if (owner.logoutCallback != null) {
					owner.logoutCallback.onSuccess();
				}
			} else {
				String response = json
						.getString("r");
				Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
				
				if (owner.logoutCallback != null) {
					owner.logoutCallback.onFailure();
				}
				
				if (reopenLogin) {
					owner.openLoginScreen();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (owner.logoutCallback != null) {
				owner.logoutCallback.onFailure();
			}
		}
	}
}

/*
 * Handles a network failure of a payment-login request: hides the loading dialog, shows an error
 * toast localized for the saved language and opens the login screen again, which re-requests the
 * config instead when the config is unusable.
 */
package com.dortero.sdk.android.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.util.ToastUtils;

final class LoginErrorListener implements Response.ErrorListener {
	final KulSdkManager owner;
	LoginErrorListener(KulSdkManager owner){
		this.owner = owner;
	}
	@Override
	public final void onErrorResponse(VolleyError error) {
		owner.hideProgress();
			ToastUtils.showToast(owner.activity, KulUtils.getLocalizedString(owner.activity, owner.settings.getLanguage(),
					StringIds.com_dortero_error_message, new StringResolver(owner.activity, owner.settings.getLanguage())));
	
			if (owner.paymentCallback != null) {
				KulUtils.getLocalizedString(owner.activity, owner.settings.getLanguage(),
						StringIds.com_dortero_error_message, new StringResolver(owner.activity, owner.settings.getLanguage()));
			}
			owner.openLoginScreen();

	}
}

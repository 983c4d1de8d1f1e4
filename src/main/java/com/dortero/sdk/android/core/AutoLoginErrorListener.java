/*
 * Handles a failed auto-login request by clearing the manager's in-flight flag and dismissing the
 * loading dialog.
 */
package com.dortero.sdk.android.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AutoLoginErrorListener implements Response.ErrorListener {
	final KulSdkManager owner;
    AutoLoginErrorListener(KulSdkManager owner){
    	this.owner = owner;
    }
	@Override
	public final void onErrorResponse(VolleyError error) {
		owner.configInFlight = false;
		owner.hideProgress();
	}
}

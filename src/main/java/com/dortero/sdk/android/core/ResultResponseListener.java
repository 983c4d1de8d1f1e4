/*
 * Volley success listener for the login request: the response must be a JSONObject, which is
 * passed with the owning manager to the static login-response handler.
 */
package com.dortero.sdk.android.core;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

final class ResultResponseListener implements Listener {

    final KulSdkManager parent;

    ResultResponseListener(KulSdkManager manager) {
        parent = manager;
    }

    @Override
    public final void onResponse(Object response) {
        KulSdkManager.handleLoginResponse(parent, (JSONObject) response);
    }
}

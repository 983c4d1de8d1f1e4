/*
 * Volley success listener that casts each response to a JSONObject and passes it, with the owning
 * manager, to the static access-token-info handler.
 */
package com.dortero.sdk.android.core;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

final class InfoResponseListener implements Listener {

    final KulSdkManager parent;

    InfoResponseListener(KulSdkManager manager) {
        parent = manager;
    }

    @Override
    public final void onResponse(Object response) {
        KulSdkManager.handleAccessTokenInfo(parent, (JSONObject) response);
    }
}

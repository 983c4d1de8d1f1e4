package com.dortero.sdk.android.core;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

final class InfoResponseListener implements Listener {

    final KulSdkManager parent;

    InfoResponseListener(KulSdkManager p) {
        parent = p;
    }

    @Override
    public final void onResponse(Object other) {
        KulSdkManager.handleAccessTokenInfo(parent, (JSONObject) other);
    }
}

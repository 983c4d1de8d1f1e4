package com.dortero.sdk.android.core;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

final class ResultResponseListener implements Listener {

    final KulSdkManager parent;

    ResultResponseListener(KulSdkManager p) {
        parent = p;
    }

    @Override
    public final void onResponse(Object pObject) {
        KulSdkManager.handleLoginResponse(parent, (JSONObject) pObject);
    }
}

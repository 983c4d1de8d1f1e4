/*
 * Handles a failed connection request for the owning KulSdkManager by hiding its progress
 * indicator. It looks up the connection-error string only when an access-token-info callback is
 * registered.
 */
package com.dortero.sdk.android.core;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class ConnectErrorListener implements ErrorListener {

    final KulSdkManager parent;

    ConnectErrorListener(KulSdkManager manager) {
        parent = manager;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        parent.hideProgress();
        if (parent.accessTokenInfoCallback != null) {
            parent.activity.getString(StringIds.com_dortero_error_connection);
        }
    }
}

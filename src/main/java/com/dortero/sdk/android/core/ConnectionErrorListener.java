/*
 * Handles a failed network request for the owning KulSdkManager. It drops any pending login, hides
 * the progress indicator, then shows the connection-error message as a long toast on the manager's
 * activity.
 */
package com.dortero.sdk.android.core;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class ConnectionErrorListener implements ErrorListener {

    final KulSdkManager parent;

    ConnectionErrorListener(KulSdkManager manager) {
        this.parent = manager;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.parent.clearPendingLogin();
        this.parent.hideProgress();
        Toast.makeText(this.parent.activity, this.parent.activity.getString(StringIds.com_dortero_error_connection), Toast.LENGTH_LONG).show();
    }
}

/*
 * Handles a failed session request. It hides progress, wipes the stored session, may reopen the
 * login screen, resolves a localized error message, reports failure to any registered logout
 * callback and prints the stack trace.
 */
package com.dortero.sdk.android.core;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;

final class SessionErrorListener implements ErrorListener {

    final KulSdkManager parent;

    SessionErrorListener(KulSdkManager manager) {
        parent = manager;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        parent.hideProgress();
        parent.settings.clearSession();
        // The flag decides whether the user goes straight back to the login screen once the stored
        // session has been cleared.
        if (this.parent.showLoginAfterConfig) {
            this.parent.openLoginScreen();
        }
        KulUtils.getLocalizedString(parent.activity, parent.settings.getLanguage(),
                StringIds.com_dortero_error_message, new StringResolver(parent.activity, parent.settings.getLanguage()));
        if (this.parent.logoutCallback != null) {
            this.parent.logoutCallback.onFailure();
        }
        error.printStackTrace();
    }
}

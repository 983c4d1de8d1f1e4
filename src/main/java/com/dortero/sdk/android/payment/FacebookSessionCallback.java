/*
 * Receives Facebook session state changes for a LoginFragment and refreshes its Facebook button on
 * each one. An opened session's access token goes to the fragment so it can fetch the user, and a
 * failed login fills both error views with a localized Facebook error.
 */
package com.dortero.sdk.android.payment;

import com.facebook.Session;
import com.facebook.SessionState;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.KulUtils;

final class FacebookSessionCallback implements Session.StatusCallback {

    final LoginFragment fragment;

    FacebookSessionCallback(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void call(Session session, SessionState sessionState, Exception e) {
        // Runs ahead of the state checks, so the button also follows states that match neither
        // branch, such as opening or a plain close.
        fragment.updateFacebookButton();
        if (session.isOpened()) {
            fragment.fetchFacebookUser(session, session.getAccessToken());
        } else if (session.getState() == SessionState.CLOSED_LOGIN_FAILED) {
            this.fragment.errorMessage.setText(KulUtils.getLocalizedString(this.fragment.context, this.fragment.lang, StringIds.com_dortero_login_facebook_error, this.fragment.translator));
            this.fragment.errorMessage.setSelected(true);
            this.fragment.errorText.setText(KulUtils.getLocalizedString(this.fragment.context, this.fragment.lang, StringIds.com_dortero_login_facebook_error, this.fragment.translator));
            this.fragment.errorText.setSelected(true);
            System.out.println("exception::" + e.toString());
        }
    }
}

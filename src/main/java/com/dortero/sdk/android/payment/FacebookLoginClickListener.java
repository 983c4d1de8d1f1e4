package com.dortero.sdk.android.payment;

import android.view.View;

/**
 * Forwards clicks to LoginFragment.loginWithFacebook for the fragment given at construction.
 */
final class FacebookLoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    FacebookLoginClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View v) {
        LoginFragment.loginWithFacebook(fragment);
    }
}

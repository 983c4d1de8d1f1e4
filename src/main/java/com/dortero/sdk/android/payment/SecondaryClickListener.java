package com.dortero.sdk.android.payment;

import android.view.View;

/**
 * Forwards clicks to LoginFragment.loginWithFacebook for the fragment given at construction.
 */
final class SecondaryClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    SecondaryClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View v) {
        LoginFragment.loginWithFacebook(fragment);
    }
}

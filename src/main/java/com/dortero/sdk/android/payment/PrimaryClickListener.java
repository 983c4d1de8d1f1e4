package com.dortero.sdk.android.payment;

import android.view.View;

/**
 * Forwards clicks to LoginFragment.closeFacebookSession for the fragment given here.
 */
final class PrimaryClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    PrimaryClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View v) {
        LoginFragment.closeFacebookSession(fragment);
    }
}

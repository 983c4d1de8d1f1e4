/*
 * Click handler that closes the activity hosting the given forgot-password fragment, whatever view
 * was clicked.
 */
package com.dortero.sdk.android.payment;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
    final ForgetPassFragment fragment;

    public final void onClick(final View view) {
        this.fragment.getActivity().finish();
    }

    CloseClickListener(final ForgetPassFragment fragment) {
        this.fragment = fragment;
    }
}

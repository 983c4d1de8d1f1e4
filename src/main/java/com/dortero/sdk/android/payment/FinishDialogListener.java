package com.dortero.sdk.android.payment;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener
{
    final ForgetResponseListener responseListener;

    /**
     * Any dialog button closes the host activity, whichever button it is.
     */
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.responseListener.fragment.getActivity().finish();
    }

    FinishDialogListener(final ForgetResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}

/*
 * Dialog button handler that pops the back stack of the SMS payment fragment, leaving that screen
 * when no SMS products came back.
 */
package com.dortero.sdk.android.payment;

import android.content.DialogInterface;

final class NavigateBackClickListener implements DialogInterface.OnClickListener {
    final SmsListResponseListener responseListener;

    NavigateBackClickListener(SmsListResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        responseListener.fragment.getFragmentManager().popBackStack();
    }
}

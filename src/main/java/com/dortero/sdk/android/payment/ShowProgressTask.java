/*
 * Runnable that shows the fragment's progress dialog; ForgetPassFragment posts it to the UI thread
 * before sending the request.
 */
package com.dortero.sdk.android.payment;

final class ShowProgressTask implements Runnable
{
    final ForgetPassFragment fragment;

    ShowProgressTask(final ForgetPassFragment fragment) {
        this.fragment = fragment;
    }



    public final void run() {
        this.fragment.progressDialog.show();
    }
}

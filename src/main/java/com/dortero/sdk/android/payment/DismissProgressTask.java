/*
 * Runnable that hides the fragment's progress dialog; ForgetResponseListener posts it to the UI
 * thread after handling a readable response.
 */
package com.dortero.sdk.android.payment;

final class DismissProgressTask implements Runnable
{
    final ForgetResponseListener responseListener;

    DismissProgressTask(final ForgetResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public final void run() {
        this.responseListener.fragment.progressDialog.dismiss();
    }
}

/*
 * Runnable that hides the fragment's progress dialog; ForgetResponseListener posts it to the UI
 * thread when reading the response fails.
 */
package com.dortero.sdk.android.payment;

final class DismissProgressOnErrorTask implements Runnable
{
    final ForgetResponseListener responseListener;

    public final void run() {
        this.responseListener.fragment.progressDialog.dismiss();
    }

    DismissProgressOnErrorTask(final ForgetResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}

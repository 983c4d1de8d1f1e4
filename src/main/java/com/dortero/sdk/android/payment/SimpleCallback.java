/*
 * Declares one no-argument method, onComplete, for implementers to provide.
 */
package com.dortero.sdk.android.payment;

public interface SimpleCallback {

    public void onComplete();
}

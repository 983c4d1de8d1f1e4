/*
 * Callback pair that reports whether a login state operation succeeded or failed.
 */
package com.dortero.sdk.android.core;

public interface LoginStateCallback
{
  public void onSuccess();

  public void onFailure();
}

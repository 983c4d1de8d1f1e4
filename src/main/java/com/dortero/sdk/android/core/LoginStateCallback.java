package com.dortero.sdk.android.core;

/**
 * Success and failure arrive as separate calls without further detail.
 */
public abstract interface LoginStateCallback
{
  public abstract void onSuccess();

  public abstract void onFailure();
}

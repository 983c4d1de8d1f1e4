package com.dortero.sdk.android.core;

import com.dortero.sdk.android.model.KULSession;

/**
 * Gets the session once it is ready, and a notice when it is cleared.
 */
public abstract interface SessionCallback
{
  public abstract void onSessionReady(KULSession session);

  public abstract void onSessionCleared();
}

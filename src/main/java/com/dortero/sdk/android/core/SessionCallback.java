/*
 * Listener told when a KULSession becomes ready and when the session is cleared.
 */
package com.dortero.sdk.android.core;

import com.dortero.sdk.android.model.KULSession;

public interface SessionCallback
{
  public void onSessionReady(KULSession session);

  public void onSessionCleared();
}

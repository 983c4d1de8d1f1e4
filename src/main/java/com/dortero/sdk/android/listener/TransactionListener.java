/*
 * A callback pair that reports a transaction's outcome as a result or a failure message.
 */
package com.dortero.sdk.android.listener;

import com.dortero.sdk.android.model.TransactionResult;

public interface TransactionListener
{
  public void onSuccess(TransactionResult result);

  public void onFailure(String message);
}

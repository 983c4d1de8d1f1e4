package com.dortero.sdk.android.listener;

import com.dortero.sdk.android.model.TransactionResult;

/**
 * Receives a transaction's outcome: a result on success, a message on failure.
 */
public abstract interface TransactionListener
{
  public abstract void onSuccess(TransactionResult paramTransactionResult);

  public abstract void onFailure(String paramString);
}

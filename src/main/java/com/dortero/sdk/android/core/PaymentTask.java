package com.dortero.sdk.android.core;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dortero.sdk.android.listener.TransactionListener;
import com.dortero.sdk.android.model.TransactionResult;
import com.dortero.sdk.android.util.KulUtils;

/**
 * Asynchronous task used in the checkout workflow. Checks
 *  for the status of a given transaction at the back-end
 *  while displaying a progress dialog for the user.
 */
final class PaymentTask extends AsyncTask {

    /**
     * Progress dialog.
     */
    ProgressDialog dialog;

    /**
     * <code>PaymentApi</code> instance reference.
     */
    final PaymentApi owner;
    
    /**
     * Payment reference. Used to check for the status
     *  of the transaction with given reference.
     */
    private final String reference;

    /**
     * Transaction listener. Used to notify when 
     *  transaction succeeds or fails.
     */
    private final TransactionListener listener;

    /**
     * Builds a new task instance.
     * @param owner <code>PaymentApi</code> instance reference.
     * @param listener The transaction listener. 
     *  Used to notify when transaction succeeds or fails.
     * @param reference Payment reference. Used to check for the 
     *  status of the transaction with given reference.
     */
    PaymentTask(PaymentApi owner,  TransactionListener listener, String reference) {
        super();
        this.owner = owner;
        this.listener = listener;
        this.reference = reference;
    }

    @Override
    protected Object doInBackground(Object... params) {
        TransactionResult tr;

        if (KulUtils.canHandleSms(this.owner.context)) {
            tr = this.owner.checkTransactionStatus(this.reference, this.owner.maxRetries);
        } else {
            tr = this.owner.checkTransactionStatus(this.reference, this.owner.maxRetries + 3);
        }

        return tr;
    }

    @Override
    protected void onPostExecute(Object result) {
        TransactionResult tr = (TransactionResult) result;

        super.onPostExecute(tr);
        
        this.dialog.dismiss();

        if (this.listener != null) {
            if (tr.approved && tr.code == 0) {
                this.listener.onSuccess(tr);
            } else {
                this.listener.onFailure(tr.message);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.dialog = new ProgressDialog(this.owner.context);
        this.dialog.setMessage(this.owner.context.getString(StringIds.com_dortero_wait_payment));
        this.dialog.show();
    }

}

/*
 * Parses the reply to a bank option request into a BankPaymentResult and hands it, with the
 * spinner position and the owner's keys, to a new BankConfirmFragment. The owner's progress dialog
 * is closed on every reply that reaches this listener, and a failure code goes to an error toast.
 */
package com.dortero.sdk.android.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.android.volley.Response;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.model.BankPaymentResult;
import com.dortero.sdk.android.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to a bank option request. On success it opens BankConfirmFragment with
 * a back-stack entry.
 */
final class OptionResponseListener implements Response.Listener {
    final BankPaymentFragment owner;
    private final boolean shortUrl;

    /**
     * shortUrl records whether the short-URL variant was requested and is passed on as "shortUrl".
     */
    OptionResponseListener(BankPaymentFragment bankPaymentFragment, boolean shortUrl) {
        this.owner = bankPaymentFragment;
        this.shortUrl = shortUrl;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        // Dismissed before parsing, so the dialog also closes when the reply is malformed and the
        // JSONException path runs.
        this.owner.progressDialog.dismiss();
        try {
            boolean responseStatus = json.getBoolean("status");
            int errorCode = json.getInt("error_code");
            if (responseStatus && errorCode == 0) {
                Fragment fragment = new BankConfirmFragment();
                Bundle bundle = new Bundle();
                // data holds the transaction id (polled later as inapp_id) and the bank URLs
                JSONObject data = json.getJSONObject("data");
                BankPaymentResult bankResult = new BankPaymentResult();
                bankResult.transactionId = data.getString("inapp_id");
                bankResult.options = new ArrayList();
                JSONArray options = data.getJSONArray("options");
                // Each array entry becomes one BankOption, in the same order. A missing type or
                // url key aborts the whole parse, and then no fragment is opened.
                for (int i = 0; i < options.length(); i++) {
                    BankPaymentResult.BankOption option = new BankPaymentResult.BankOption();
                    option.type = options.getJSONObject(i).getString("type");
                    option.url = options.getJSONObject(i).getString("url");
                    bankResult.options.add(option);
                }
                bundle.putParcelable("bankResult", bankResult);
                // The spinner is read when the reply arrives, so a selection changed while waiting
                // is the one passed on.
                bundle.putInt("option", this.owner.bankSpinner.getSelectedItemPosition());
                bundle.putBoolean("shortUrl", this.shortUrl);
                bundle.putString("api_key", this.owner.appKey);
                bundle.putString("sandbox_api_key", this.owner.sbKey);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = this.owner.getFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
                transaction.replace(ViewIds.fragment_container, fragment);
                // The back-stack entry lets Back undo the replace and show the bank payment screen
                // again.
                transaction.addToBackStack(null);
                transaction.commit();
            } else {
                // Reached when status is false or error_code is non-zero, for example status true
                // with error_code 5; only the code is passed on to the toast.
                ToastUtils.showErrorToast(this.owner.context, errorCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

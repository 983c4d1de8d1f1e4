/*
 * Receives the outcome of the SMS transaction check. On success it logs an analytics event and
 * shows a congratulation dialog with the paid amount and currency. On failure it shows a payment
 * error toast.
 */
package com.dortero.sdk.android.payment;

import android.text.TextUtils;

import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.listener.TransactionListener;
import com.dortero.sdk.android.model.TransactionResult;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;
import com.dortero.sdk.android.widget.DialogHelper;

final class SmsTransactionCallback implements TransactionListener {
    final SmsPaymentFragment fragment;

    SmsTransactionCallback(SmsPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(TransactionResult result) {
        //track event
        if (!TextUtils.isEmpty(fragment.trackingId)) {
            fragment.paymentApi.sendAnalyticsEvent(fragment.trackingId, "Make sms payment success");
        }
        //get message success
        DialogHelper.showAlertDialog(fragment.context, KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_congrats, fragment.stringResolver),
                String.format(KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_pay_success, fragment.stringResolver), String.valueOf(result.amount), result.currency),
                new PaymentSuccessListener(this, result));
    }

    @Override
    public final void onFailure(String message) {
        // The toast shows the fixed payment error string from the fragment's resources.
        ToastUtils.showToast(fragment.context, fragment.getString(StringIds.com_dortero_payment_error));
    }
}

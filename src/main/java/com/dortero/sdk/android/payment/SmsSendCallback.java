/*
 * Receives the result of the SMS transaction check started by SmsSendClickListener and reaches the
 * SmsPaymentFragment through owner.owner. A failure shows a localized payment error toast and
 * ignores the message it is given. A success sends an analytics event, broadcasts the result and
 * finishes the host activity.
 */
package com.dortero.sdk.android.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.listener.TransactionListener;
import com.dortero.sdk.android.model.TransactionResult;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;

final class SmsSendCallback implements TransactionListener {

    SmsSendCallback(SmsSendClickListener smsSendClickListener) {
        this.owner = smsSendClickListener;
    }

    @Override
    public final void onFailure(String message) {
        ToastUtils.showToast(this.owner.owner.context,
                KulUtils.getLocalizedString(owner.owner.context, this.owner.owner.language,
                        StringIds.com_dortero_payment_error, this.owner.owner.stringResolver));
    }

    @Override
    public final void onSuccess(TransactionResult result) {
        // The analytics event is sent only when a tracking id is stored; an empty or null id skips
        // it without affecting the broadcast.
        if ((!TextUtils.isEmpty(this.owner.owner.trackingId))) {
            this.owner.owner.paymentApi.sendAnalyticsEvent(this.owner.owner.trackingId, "Make sms payment success");
        }

        Intent intent = new Intent("com.dortero.payment.success");
        intent.setPackage(owner.owner.context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dortero.sdk.android.payment.result", result);
        intent.putExtras(bundle);
        owner.owner.context.sendBroadcast(intent);
        owner.owner.getActivity().finish();
    }

    final SmsSendClickListener owner;
}

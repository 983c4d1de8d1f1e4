/*
 * Handles a failed SMS product request by stopping and hiding the loading icon, hiding the list
 * and showing a localized payment error toast.
 */
package com.dortero.sdk.android.payment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;

final class SmsListErrorListener implements Response.ErrorListener {
    final SmsPaymentFragment fragment;

    SmsListErrorListener(SmsPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.loadingIcon.clearAnimation();
        fragment.loadingIcon.setVisibility(View.GONE);
        fragment.smsListView.setVisibility(View.GONE);
        // send analytics event
        if (error.getLocalizedMessage() != null && !TextUtils.isEmpty(fragment.trackingId)) {
            fragment.paymentApi.sendAnalyticsEvent(fragment.trackingId, "Get sms error " + error.getLocalizedMessage());
        }
        ToastUtils.showToast(fragment.context, KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_payment_error, fragment.stringResolver));//convert language
    }
}

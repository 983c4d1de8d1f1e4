/*
 * Handles a failed Volley payment request from BankPaymentFragment. It prints the stack trace and
 * shows a toast with the payment error string localized to the owner's language, so the error's
 * details are not shown to the user.
 */
package com.dortero.sdk.android.payment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;

final class PaymentErrorListener implements Response.ErrorListener {

    PaymentErrorListener(BankPaymentFragment bankPaymentFragment) {
        this.owner = bankPaymentFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        ToastUtils.showToast(this.owner.context, KulUtils.getLocalizedString(this.owner.context, this.owner.language, StringIds
                .com_dortero_payment_error, this.owner.stringResolver));
    }

    final BankPaymentFragment owner;
}

/*
 * Handles a network error from the card charge request: it dismisses the progress dialog that
 * ConfirmCardDialogListener opened, then shows the localized payment-error text both as a toast
 * and in the fragment's error line.
 */
package com.dortero.sdk.android.payment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortero.sdk.android.core.KulSdkManager;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;

final class CardPaymentErrorListener implements Response.ErrorListener {
    final CardPaymentFragment owner;

    CardPaymentErrorListener(CardPaymentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // progressDialog is set only by ConfirmCardDialogListener just before the request, so this
        // callback relies on that order.
        this.owner.progressDialog.dismiss();
        this.owner.paymentErrorText.setVisibility(View.VISIBLE);
        if(KulSdkManager.getInstance().getPaymentListener() != null) {
            KulSdkManager.getInstance().getPaymentListener();
            KulUtils.getLocalizedString(this.owner.context, this.owner.locale, StringIds.com_dortero_payment_error, this.owner.translator);
        }

        // captchaAttempts is not changed here, so network errors do not count toward showing the
        // captcha, unlike rejections handled by CardPaymentSuccessListener.
        ToastUtils.showToast(this.owner.context, KulUtils.getLocalizedString(this.owner.context, this.owner.locale, StringIds.com_dortero_payment_error, this.owner.translator));
        this.owner.paymentErrorText.setText(KulUtils.getLocalizedString(this.owner.context, this.owner.locale, StringIds.com_dortero_payment_error, this.owner.translator));
        this.owner.paymentErrorText.setSelected(true);
    }
}

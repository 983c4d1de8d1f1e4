/*
 * Receives the result of the bank transaction check. On success it shows a congratulation dialog
 * with the amount and message filled into the localized success format, and
 * BankSuccessDialogListener then ends the flow. On failure it shows the given message as a toast.
 */
package com.dortero.sdk.android.payment;

import com.dortero.sdk.android.listener.TransactionListener;
import com.dortero.sdk.android.model.TransactionResult;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.widget.DialogHelper;

final class BankPaymentCallback implements TransactionListener {
    final BankConfirmClickListener owner;

    BankPaymentCallback(BankConfirmClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onSuccess(TransactionResult result) {
        // The format gets two strings: the amount through String.valueOf (for example, 50000
        // becomes "50000") and the result message.
        DialogHelper.showMessageDialog(this.owner.owner.context, KulUtils.getLocalizedString(this.owner.owner.context, this.owner.owner.locale, StringIds.com_dortero_congrats, this.owner.owner.translator), String.format(KulUtils.getLocalizedString(this.owner.owner.context, this.owner.owner.locale, StringIds.com_dortero_pay_success, this.owner.owner.translator), new Object[]{String.valueOf(result.amount), result.message}), new BankSuccessDialogListener(this, result));
    }

    @Override
    public final void onFailure(String message) {
        ToastUtils.showToast(this.owner.owner.context, message);
    }
}

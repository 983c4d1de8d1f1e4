/*
 * Handles the server's reply to a card charge. It dismisses the progress dialog, then checks field
 * "e". A value of 0 means success: captchaAttempts is reset, a TransactionResult is parsed and the
 * success dialog is shown, with PaymentSuccessDialogListener handling its button. Any other value
 * shows the "r" reason as a toast and in the error line and counts one failed attempt; from the
 * fifth failure on, a captcha is drawn and its text becomes the validator's answer.
 */
package com.dortero.sdk.android.payment;

import android.view.View;

import com.android.volley.Response;
import com.dortero.sdk.android.model.TransactionResult;
import com.dortero.sdk.android.core.KulSdkManager;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.JsonMapper;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;
import com.dortero.sdk.android.widget.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class CardPaymentSuccessListener implements Response.Listener {
    final CardPaymentFragment owner;

    CardPaymentSuccessListener(CardPaymentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject)response;
        // The dialog is dismissed before parsing, so it closes even when the reply lacks the
        // expected fields.
        this.owner.progressDialog.dismiss();

        try {
            // getInt throws JSONException when "e" is missing or not a number; the catch only
            // prints the trace, so the user then sees no message.
            if(json.getInt("e") == 0) {
                this.owner.captchaAttempts = 0;
                TransactionResult result = JsonMapper.parseTransactionResult(json);
                DialogHelper.showMessageDialog(this.owner.context, KulUtils.getLocalizedString(this.owner.context, this.owner.locale, StringIds.com_dortero_congrats, this.owner.translator), String.format(KulUtils.getLocalizedString(this.owner.context, this.owner.locale, StringIds.com_dortero_pay_success, this.owner.translator), new Object[]{String.valueOf(result.amount), result.message}), new PaymentSuccessDialogListener(this, result));
            } else {
                String reason = json.getString("r");
                if(KulSdkManager.getInstance().getPaymentListener() != null) {
                    KulSdkManager.getInstance().getPaymentListener();
                }
                ToastUtils.showToast(this.owner.context, reason);
                this.owner.paymentErrorText.setVisibility(View.VISIBLE);
                this.owner.paymentErrorText.setText(reason);
                this.owner.paymentErrorText.setSelected(true);
                ++this.owner.captchaAttempts;
                // After five failed attempts the captcha is shown and must be solved.
                if(this.owner.captchaAttempts >= 5) {
                    // The count is capped at 5, so every later failure also lands here and draws a
                    // new captcha. Example: 4 becomes 5 on the fifth failure, and 6 is reset to 5
                    // on the sixth.
                    this.owner.captchaAttempts = 5;
                    this.owner.captcha.getAnswer();
                    // The prefilled text is cleared so the user has to type the new captcha.
                    this.owner.captchaInput.setText("");
                    this.owner.captchaInput.setHint(KulUtils.getLocalizedString(this.owner.context, this.owner.locale, StringIds.com_dortero_cap_char, this.owner.translator));
                    this.owner.captchaLayout.setVisibility(View.VISIBLE);
                    this.owner.captchaInput.setVisibility(View.VISIBLE);
                    // The drawn text is stored in captchaText and also set as the validator's
                    // answer, so validation checks against what the user sees.
                    this.owner.captchaText = KulUtils.showRandomCaptcha(this.owner.captchaLayout, this.owner.context);
                    this.owner.captcha.setAnswer(this.owner.captchaText);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}

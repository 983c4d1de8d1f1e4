/*
 * Handles a successful config request: the raw response is cached encrypted as "config.sdk", which
 * ConfigErrorListener reads when a later request fails, and is then parsed into the fragment's
 * config, currency and payment methods. A single payment method is opened directly; otherwise the
 * method list is shown. The progress dialog is dismissed only after the response has been cached.
 */
package com.dortero.sdk.android.payment;

import com.android.volley.Response;
import com.dortero.sdk.android.core.DrawableIds;
import com.dortero.sdk.android.core.KulSDKConfig;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.model.CodeLabel;
import com.dortero.sdk.android.util.JsonMapper;
import com.dortero.sdk.android.util.KulUtils;

import org.json.JSONObject;

final class ConfigSuccessListener implements Response.Listener<JSONObject> {
    final PaymentMethodFragment fragment;

    ConfigSuccessListener(PaymentMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Cached before parsing, so the stored copy is the server's JSON exactly as received.
        KulUtils.writeEncryptedData(response.toString(), fragment.context.getPackageName(), "config.sdk");
        fragment.progressDialog.dismiss();

        fragment.sdkConfig = JsonMapper.parseConfig(response, fragment.getActivity().getResources().getString(StringIds.com_dortero_error_parser_data));
        fragment.gameCurrency = fragment.sdkConfig.getGameCurrency();
        fragment.paymentMethods = fragment.sdkConfig.getPaymentMethods();
        if (fragment.paymentMethods.size() == 1) {
            String id = ((KulSDKConfig.PaymentMethod) fragment.paymentMethods.get(0)).type;
            PaymentMethodFragment.openPaymentMethod(fragment, id);

            // After the lone method is opened, a card entry labelled in the fragment's language is
            // appended to paymentItems; the activity is not finished on this path.
            CodeLabel cardItem = new CodeLabel(DrawableIds.com_dortero_ic_card, KulUtils.getLocalizedString(fragment.context, fragment.language,
                    StringIds.com_dortero_payment_method_card,
                    fragment.stringResolver));
            fragment.paymentItems.add(cardItem);
        } else {
            PaymentMethodFragment.showPaymentMethods(fragment);
        }
    }
}

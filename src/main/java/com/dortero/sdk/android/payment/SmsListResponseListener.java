/*
 * Turns the short-charge response into rows for the SMS fragment's list. On success JsonMapper
 * fills SMSPaymentResult's static state, the port is copied to the fragment for transaction
 * checks, and each product becomes a LocationInfo in smsItems. An empty product list shows an
 * alert whose button leaves the screen, and a false status shows an error toast chosen by the
 * error code.
 */
package com.dortero.sdk.android.payment;

import android.view.View;

import com.android.volley.Response;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.model.LocationInfo;
import com.dortero.sdk.android.model.SMSPaymentResult;
import com.dortero.sdk.android.model.SmsProduct;
import com.dortero.sdk.android.util.JsonMapper;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;
import com.dortero.sdk.android.widget.DialogHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the requestShortCharge response: "status", the optional "error_code", and on success the
 * port and product list, read into SMSPaymentResult's static state.
 */
final class SmsListResponseListener implements Response.Listener<JSONObject> {
    final SmsPaymentFragment fragment;

    SmsListResponseListener(SmsPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            boolean status = response.getBoolean("status");
            // -1 stands for an absent error_code and is what showErrorToast receives in that case.
            int errorCode = -1;

            if (response.has("error_code")) {
                errorCode = response.getInt("error_code");
            }

            if (status) {
                fragment.loadingIcon.clearAnimation();
                fragment.loadingIcon.setVisibility(View.GONE);
                fragment.smsListView.setVisibility(View.VISIBLE);
                // Must run before smsPort and getMessages are read, since both come from the
                // static state this call fills.
                JsonMapper.parseSmsList(response);
                fragment.smsPort = SMSPaymentResult.smsPort;
                List messages = SMSPaymentResult.getMessages();
                if(messages.size()!=0){
                    // The first product's syntax is shown here and later becomes the SMS body in
                    // onItemClick, so all products share one body text.
                    fragment.syntaxText.setText(((SmsProduct) messages.get(0)).getSyntax());
                    for (int i = 0; i < messages.size(); i++) {
                        SmsProduct product = (SmsProduct) messages.get(i);
                        // Each product is copied into a LocationInfo for AmountAdapter, and its id
                        // later serves as the SMS address. The (int) cast drops any fractional
                        // part of the amount.
                        LocationInfo info = new LocationInfo();
                        info.setCurrency(product.getCurrency());
                        info.setId(product.getNumber());
                        info.setAmount((int) product.getAmount());
                        info.setType("sms");
                        info.setVirtualAmount(product.getVirtualAmount());
                        fragment.smsItems.add(info);
                    }
                    // Rows are appended to smsItems without clearing it here; the refresh button
                    // clears the adapter before sending a new request.
                    fragment.smsAdapter.notifyDataSetChanged();
                }else{

                    /**
                     * Alert lên cho user biết 
                     */
                    DialogHelper.showAlertDialog(fragment.context, KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_error, fragment.stringResolver),
                    		KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_payment_not_support_country, fragment.stringResolver), new NavigateBackClickListener(SmsListResponseListener.this));
                }

            } else {
                // errorCode is used only on this failure path; it is not checked when status is
                // true.
                ToastUtils.showErrorToast(fragment.context, errorCode);
                fragment.loadingIcon.clearAnimation();
                fragment.loadingIcon.setVisibility(View.GONE);
                fragment.smsListView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A missing or non-boolean status, or a non-numeric error_code, lands here with only a
            // printed trace, and the views keep their loading state.
            e.printStackTrace();
        }
    }
}

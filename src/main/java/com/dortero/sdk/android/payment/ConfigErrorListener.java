/*
 * Handles a failed config request by falling back to the config that ConfigSuccessListener cached
 * as "config.sdk". With no cached data it installs a default KulSDKConfig that lists only two
 * login types and shows no payment UI. With cached data it parses the data and sends the fragment
 * to a single payment method or to the method list. Any exception on that path is only printed.
 */
package com.dortero.sdk.android.payment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortero.sdk.android.core.KulSDKConfig;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.JsonMapper;
import com.dortero.sdk.android.util.KulUtils;

import java.util.ArrayList;

import org.json.JSONObject;

final class ConfigErrorListener implements Response.ErrorListener {
    final PaymentMethodFragment fragment;

    ConfigErrorListener(PaymentMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Dismissed first, so the dialog closes whatever the cache holds and however parsing ends.
        fragment.progressDialog.dismiss();

        try {
            String data = KulUtils.readEncryptedData(fragment.context.getPackageName(), "config.sdk");
            if (TextUtils.isEmpty(data) || data == null) {
            	fragment.sdkConfig = new KulSDKConfig();
				ArrayList<String> options = new ArrayList<String>();
				options.add("LOGIN_KUL_NORMAL");
				options.add("LOGIN_SOCIAL");
                fragment.sdkConfig.setLoginTypes(options);
            }else{
	            JSONObject jsonObject = new JSONObject(data);
	            fragment.sdkConfig = JsonMapper.parseConfig(jsonObject, fragment.getActivity().getResources().getString(StringIds.com_dortero_error_parser_data));

	            fragment.gameCurrency = fragment.sdkConfig.getGameCurrency();
	            fragment.paymentMethods = fragment.sdkConfig.getPaymentMethods();
	            // A single method is opened directly and the host activity is finished; zero
	            // methods, or two or more, go to the list.
	            if (fragment.paymentMethods.size() == 1) {
	                String id = ((KulSDKConfig.PaymentMethod) fragment.paymentMethods.get(0)).type;
	                PaymentMethodFragment.openPaymentMethod(fragment, id);
	                fragment.getActivity().finish();
	            } else {
	                PaymentMethodFragment.showPaymentMethods(fragment);
	            }
            }
        } catch (Exception e) {
        	// A failed cache read, JSON parse or config parse ends here, and sdkConfig keeps
        	// whatever value it had before.
        	e.printStackTrace();
        }

        error.printStackTrace();

    }
}

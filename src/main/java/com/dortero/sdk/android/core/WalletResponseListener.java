/*
 * Volley success listener for a wallet response. It hides the owner's progress indicator, then
 * reads the "e" code. Zero means "r" holds a wallet object, which is parsed, saved to settings,
 * written encrypted to "info.wallet" and broadcast as com.dortero.wallet.success, the action
 * KulReceiver matches. Any other code means "r" is a message shown as a toast, and malformed JSON
 * yields a localized parser-error toast.
 */
package com.dortero.sdk.android.core;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.util.JsonMapper;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class WalletResponseListener implements Response.Listener<JSONObject> {

	final KulSdkManager owner;

   WalletResponseListener(KulSdkManager kulSdkManager){
	   
    	super();
    	this.owner=kulSdkManager;
    }

    @Override
	public final void onResponse(JSONObject response) {
    	
    	// Hidden first, so the indicator goes away on every path, including a JSON failure.
    	owner.hideProgress();
    	
    	
		try {
			
			// A missing "e" throws JSONException, which lands in the catch.
			int error=response.getInt("e");
			if(error==0){
				
				KULWallet wallet = JsonMapper.parseWallet(response.getJSONObject("r"));
				
				if(owner.loginFailureCallback !=null){
					UserActivityListener listener = owner.loginFailureCallback;
				}
				
				// Settings and the encrypted copy are both written before the broadcast goes out.
				owner.settings.saveWallet(wallet);
				KulUtils.writeEncryptedData(JsonMapper.walletToJson(wallet), owner.activity.getPackageName(), "info.wallet");
				Intent intent =new Intent("com.dortero.wallet.success");
				// setPackage limits delivery to receivers inside the host app.
				intent.setPackage(owner.activity.getPackageName());
				Bundle kulExtras = new Bundle();
				kulExtras.putParcelable("com.dortero.sdk.android.wallet", wallet);
				intent.putExtras(kulExtras);
				owner.activity.sendBroadcast(intent);
			}else{
				String message = response.getString("r");
				if(owner.loginFailureCallback !=null){
					UserActivityListener listener = owner.loginFailureCallback;
				}
				ToastUtils.showToast(owner.activity, message);
			}	
				
		} catch (JSONException e) {
			ToastUtils.showToast(owner.activity, KulUtils.getLocalizedString(owner.activity, owner.settings.getLanguage(), StringIds.com_dortero_error_parser_data, 
					new StringResolver(owner.activity,owner.settings.getLanguage())));
			e.printStackTrace();
		}
	}
}

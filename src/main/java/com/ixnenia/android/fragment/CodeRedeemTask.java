/*
 * Redeems the code typed into the owning PromotionShareFragment. onPreExecute shows the loading
 * bar, and doInBackground posts an encrypted request. onPostExecute then decrypts the reply and
 * passes either success or an error message to static helpers on the fragment. Every failure along
 * the way ends in the redeem error dialog instead of an exception.
 */
package com.ixnenia.android.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.DeviceInfo;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.ApiEndpoints;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class CodeRedeemTask extends AsyncTask {
	final PromotionShareFragment owner;

	CodeRedeemTask(PromotionShareFragment owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Sends UserID, the upper-cased code and the device fields as one encrypted "Params" form
	 * value by POST; typed "abc12" is sent as "ABC12". Any exception leaves the result null, which
	 * onPostExecute reports as a connection error.
	 */
	private String requestRedeem() {
		JSONObject json;
		String response ;
		List nameValuePairs;
		json= new JSONObject();
		response = null;
		nameValuePairs = new ArrayList();
		try {
			json.put("UserID", Session.userId);
			json.put("RCode", owner.codeInput.getText().toString()
					.toUpperCase());
			json = DeviceInfo.fillDeviceInfo(json, AppGlobals.deviceInfo);
			String jsonStr = json.toString();

			String encrypted = Utilities.encryptForServer(jsonStr);

			nameValuePairs.add(new BasicNameValuePair("Params", encrypted));

			response = AppGlobals.apiClient.request(
					ApiEndpoints.updatePromoUrl, "POST", nameValuePairs);

		} catch (Exception e) {
		}

		return response;
	}

	protected final Object doInBackground(Object args[]) {
		return requestRedeem();
	}

	protected final void onPostExecute(Object result) {

		String jsonDecode;
		JSONObject decoded;
		String response = (String) result;
		// Once the fragment is detached it has no activity to host dialogs or toasts, so the
		// result is dropped.
		if (owner.getActivity() == null) {
			return;
		} else {
			if (response != null) {
				try {
					 // The reply carries its payload encrypted under "Params". A missing key, a
					 // failed decryption or malformed JSON all fall into the catch below.
					 jsonDecode = new JSONObject(
							response).getString("Params");

					jsonDecode = Utilities.decryptFromServer(jsonDecode);

					decoded = new JSONObject(jsonDecode);

					if (decoded.getBoolean("status")) {
						PromotionShareFragment.onCodeRedeemed(owner, decoded);
						owner.loadingBar.setVisibility(View.GONE);
					} else {

						String errText = decoded.getString(
								"error_message");
						// A server refusal passes false as the last argument, while the parser and
						// connection error paths pass true.
						PromotionShareFragment.showRedeemErrorDialog(owner, errText, false);
					}
				} catch (Exception e) {
					PromotionShareFragment.showRedeemErrorDialog(owner, owner
							.getResources().getString(R.string.error_parser), true);

					Toast.makeText(owner.getActivity(),
							owner.getResources().getString(R.string.error_parser),
							Toast.LENGTH_SHORT).show();
					Log.i(PromotionShareFragment.TAG, Log.getStackTraceString(e));
				}
			} else {
				PromotionShareFragment.showRedeemErrorDialog(owner, owner
						.getResources().getString(R.string.error_connection),
						true);
				Toast.makeText(
						owner.getActivity(),
						owner.getResources()
								.getString(R.string.error_connection),
						Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(response);
		}
	}

	protected final void onPreExecute() {
		owner.loadingBar.setVisibility(View.VISIBLE);
		owner.retryButton.setVisibility(View.GONE);
	}
}

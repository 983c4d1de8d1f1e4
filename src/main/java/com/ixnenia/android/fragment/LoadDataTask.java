/*
 * Loads the promotion data for the owning PromotionShareFragment. onPreExecute shows the loading
 * bar, and doInBackground posts an encrypted request carrying the user id. onPostExecute decrypts
 * the reply and passes its "data" object to showPromotion. Every failure, whether no response, bad
 * JSON or a refusal, ends in the fragment's load-failed dialog.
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

final class LoadDataTask extends AsyncTask {
	final PromotionShareFragment owner;

	LoadDataTask(PromotionShareFragment owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Static because it reads only Session and AppGlobals. It sends UserID plus the device fields
	 * by POST, encrypted as one "Params" form value. Any exception yields null.
	 */
	private static String requestData() {
		JSONObject json;
		String response ;
		List nameValuePairs;
		json= new JSONObject();
		response = null;
		nameValuePairs = new ArrayList();
		try {
			
			json.put("UserID", Session.userId);

			json = DeviceInfo.fillDeviceInfo(json,
					AppGlobals.deviceInfo);
			String jsonStr = json.toString();

			String encrypted = Utilities.encryptForServer(jsonStr);

			nameValuePairs.add(new BasicNameValuePair("Params",
					encrypted));

			response = AppGlobals.apiClient.request(ApiEndpoints.getPromoUrl,
					"POST", nameValuePairs);

		} catch (Exception e) {
		}

		return response;
	}

	protected final Object doInBackground(Object args[]) {
		return requestData();
	}

	protected final void onPostExecute(Object result) {
		JSONObject decoded ;
		String jsonDecode;
		JSONObject data;
		String response = (String) result;
		// Results that arrive after the fragment detaches are dropped, since dialogs and toasts
		// need its activity.
		if (owner.getActivity() == null) {
			return;
		} else {
			if (response != null) {
				try {
				
					// The payload sits encrypted under "Params". A missing key, a failed
					// decryption or malformed JSON falls into the catch, which also shows a parser
					// toast and writes a log entry.
					jsonDecode = new JSONObject(response)
							.getString("Params");

					jsonDecode = Utilities.decryptFromServer(jsonDecode);

					decoded = new JSONObject(jsonDecode);

					if (decoded.getBoolean("status")) {
						data = decoded.getJSONObject("data");
						PromotionShareFragment.showPromotion(owner, data);
						owner.loadingBar.setVisibility(View.GONE);
					} else {

						// On a refusal the server's own error_message is shown, without a toast.
						String errText = decoded.getString("error_message");
						PromotionShareFragment.showLoadFailedDialog(owner, errText);
					}

				} catch (Exception e) {
					PromotionShareFragment.showLoadFailedDialog(owner, owner
							.getResources().getString(R.string.error_parser));

					Toast.makeText(owner.getActivity(),
							owner.getResources().getString(R.string.error_parser),
							Toast.LENGTH_SHORT).show();
					Log.i(PromotionShareFragment.TAG, Log.getStackTraceString(e));
				}
			} else {
				// A null response is reported as a connection error, and the same text is also
				// shown as a toast.
				PromotionShareFragment.showLoadFailedDialog(owner, owner
						.getResources().getString(R.string.error_connection));
				Toast.makeText(
						owner.getActivity(),
						owner.getResources()
								.getString(R.string.error_connection),
						Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(response);
			return;
		}

	}

	protected final void onPreExecute() {
		owner.loadingBar.setVisibility(View.VISIBLE);
		owner.retryButton.setVisibility(View.GONE);
	}
}

/*
 * Reports one offer install off the UI thread and handles the reply on it. doInBackground encrypts
 * the ids plus device info into one Params form field and posts it; onPostExecute decrypts the
 * reply's Params, then saves the token or shows the server's error, and a null reply or parse
 * failure opens a yes/no dialog tied to a new OfferRedeemAction.
 */
package com.ixnenia.android.gift;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.DeviceInfo;
import com.ixnenia.android.utils.ApiEndpoints;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.UserDao;
import com.ixnenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Posts the install of an offered app in the background and stores the token of the reply for the
 * app. Params are the app id, then the user id. A failed request offers a retry.
 */
final class OfferRedeemTask extends AsyncTask<String, Integer, String> {
	final AppListAdapter owner;

	/**
	 * Not sent with the request; these are kept only to build the OfferRedeemAction of the retry
	 * dialog.
	 */
	private final String title;
	private final int coins;
	private final int openAmount;
	private final int amount;
	private final boolean isConfirmed;
	private String appId;

	OfferRedeemTask(AppListAdapter owner, String title, int coins, int openAmount, int amount, boolean isConfirmed) {
		this.owner = owner;
		this.title = title;
		this.coins = coins;
		this.openAmount = openAmount;
		this.amount = amount;
		this.isConfirmed = isConfirmed;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// Stored first, so a later failure still leaves the id for saving and for the retry
			// dialog; it is written here in the background and read in onPostExecute.
			appId = params[0];

			JSONObject jo = new JSONObject();
			jo.put("AppID", appId);
			jo.put("UserID", params[1]);
			JSONObject request = DeviceInfo.fillDeviceInfo(jo, AppGlobals.deviceInfo);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Params", Utilities.encryptForServer(request.toString())));
			// Any exception before or during the post ends in the null below, which onPostExecute
			// reports as a connection error.
			return AppGlobals.apiClient.request(ApiEndpoints.installUrl, "POST", nameValuePairs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String webPage) {
		// Without a context nothing is saved or shown.
		if (owner.context != null) {
			if (webPage != null) {
				try {
					// A missing key, a failed decrypt or a non-numeric appId in parseInt throws to
					// the catch, which reports a parse error.
					JSONObject jo = new JSONObject(Utilities.decryptFromServer(new JSONObject(webPage).getString("Params")));
					if ("true".equals(jo.getString("status"))) {
						// The open value starts at 0 until the app is run.
						new UserDao(owner.context).saveRecord(Integer.parseInt(appId),
								jo.getJSONObject("data").getString("Token"), 0);
					} else {
						Utilities.showErrorDialog((Activity) owner.context, jo.getString("error_message"),
								owner.context.getResources().getString(R.string.ButtonClose));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showRetryDialog(owner.context.getResources().getString(R.string.parse_data_error));
				}
			} else {
				showRetryDialog(owner.context.getResources().getString(R.string.connect_server_error));
			}
			super.onPostExecute(webPage);
		}
	}

	private void showRetryDialog(String message) {
		Toast.makeText(owner.context, message, Toast.LENGTH_SHORT).show();
		Utilities.showConfirmDialog((Activity) owner.context, message,
				owner.context.getResources().getString(R.string.yes),
				owner.context.getResources().getString(R.string.no),
				new OfferRedeemAction(owner, title, coins, openAmount, amount, isConfirmed, appId));
	}
}

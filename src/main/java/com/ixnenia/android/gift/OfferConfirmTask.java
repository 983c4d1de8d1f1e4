/*
 * Tells the server that an installed offer app was run or reopened, then marks the app's local
 * record. onPreExecute may open the app on the UI thread, doInBackground posts the encrypted
 * request and saves the app id, user id and token in fields, and onPostExecute decrypts the reply
 * and shows the server's message. When there is no reply or it cannot be read, the retry dialog
 * builds an OfferConfirmAction from those saved fields.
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
 * Reports the run of an installed offer app with its stored token. Params are the app id, the
 * user id and the token. type picks the endpoint; with launch set, the app
 * is opened first, so a retry does not open it again.
 */
final class OfferConfirmTask extends AsyncTask<String, Integer, String> {
	static final int RUN = 0;
	static final int REOPEN = 1;
	static final int APPSFLYER = 2;

	final AppListAdapter owner;

	private final String packageName;
	private final boolean launch;
	private final int coins;
	private final int type;
	private String appId;
	private String userId;
	private String token;

	OfferConfirmTask(AppListAdapter owner, String packageName, boolean launch, int coins, int type) {
		this.owner = owner;
		this.packageName = packageName;
		this.launch = launch;
		this.coins = coins;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		if (launch)
			Utilities.launchApp(packageName, owner.context);
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			appId = params[0];
			userId = params[1];
			token = params[2];

			JSONObject jo = new JSONObject();
			jo.put("AppID", appId);
			jo.put("UserID", userId);
			jo.put("Token", token);
			// Device fields from AppGlobals.deviceInfo are added, and the whole object travels
			// encrypted as the single Params form field.
			JSONObject request = DeviceInfo.fillDeviceInfo(jo, AppGlobals.deviceInfo);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Params", Utilities.encryptForServer(request.toString())));
			// RUN, and any type value other than REOPEN or APPSFLYER, posts to runAppNewUrl.
			String url = ApiEndpoints.runAppNewUrl;
			if (type == REOPEN)
				url = ApiEndpoints.reopenUrl;
			else if (type == APPSFLYER)
				url = ApiEndpoints.runAppsFlyerUrl;
			return AppGlobals.apiClient.request(url, "POST", nameValuePairs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String webPage) {
		// A null context skips all of this, since every branch needs it for resources or dialogs.
		if (owner.context != null) {
			if (webPage != null) {
				try {
					// The reply is JSON whose Params value decrypts to the status object, and
					// status is compared as the string "true".
					JSONObject jo = new JSONObject(Utilities.decryptFromServer(new JSONObject(webPage).getString("Params")));
					if ("true".equals(jo.getString("status"))) {
						// The run is recorded, so a stored value of 2 (open reward due) drops to 1.
						new UserDao(owner.context).saveRecord(Integer.parseInt(appId), token, 1);
						String message = jo.optString("message");
						if (!Utilities.isEmptyOrNull(message))
							Utilities.showErrorDialog((Activity) owner.context, message,
									owner.context.getResources().getString(R.string.ButtonClose));
					} else {
						Utilities.showErrorDialog((Activity) owner.context, jo.getString("error_message"),
								owner.context.getResources().getString(R.string.ButtonClose));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A decrypt or parse failure and a missing reply both lead to the retry
					// dialog; only the message differs.
					showRetryDialog(owner.context.getResources().getString(R.string.parse_data_error));
				}
			} else {
				showRetryDialog(owner.context.getResources().getString(R.string.connect_server_error));
			}
			super.onPostExecute(webPage);
		}
	}

	private void showRetryDialog(String message) {
		// The message appears twice: as a toast and in the yes/no dialog whose confirm runs
		// OfferConfirmAction.
		Toast.makeText(owner.context, message, Toast.LENGTH_SHORT).show();
		Utilities.showConfirmDialog((Activity) owner.context, message,
				owner.context.getResources().getString(R.string.yes),
				owner.context.getResources().getString(R.string.no),
				new OfferConfirmAction(owner, packageName, coins, type, 0, appId, userId, token));
	}
}

/*
 * Sends a gift exchange request in the background and shows the outcome on the UI thread.
 * onPreExecute opens a progress dialog. doInBackground builds JSON from the gift id, the user id,
 * a token and device info, encrypts it and posts it as the Params form field. onPostExecute
 * decrypts the reply's Params field, updates Session.coin and the action bar coin text, then opens
 * the success dialog or shows an error. The gift id must be passed first and the user id second.
 */
package com.ixnenia.android.gift;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.DeviceInfo;
import com.ixnenia.android.model.GiftInfo;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.ApiEndpoints;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.Utilities;
import com.dortero.sdk.android.util.Md5;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class GiftRequestTask extends AsyncTask<String, Integer, String> {
	final GiftAdapter owner;
	
	/**
	 * Supplies the name and xu amount shown in the success dialog.
	 */
	GiftInfo item;

	public GiftRequestTask(GiftAdapter owner, GiftInfo item) {
		super();
		
		this.owner = owner;
		this.item = item;
	}
	
	private String postRequest(String... params) {
        try {
			// Below Honeycomb the worker thread first pauses for one second.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				Thread.sleep(1000);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			String giftId = params[0];
			String userId = params[1];
			
			JSONObject jo = new JSONObject();
			jo.put("GiftID", giftId);
			jo.put("UserID", userId);
			// The token is the MD5 hex digest of the current time in milliseconds, the user id and
			// the device token key, joined with no separator.
			String tokenSource = String.valueOf(System.currentTimeMillis()) + userId + AppGlobals.deviceInfo.getTokenKey();
			jo.put("Token", Md5.digestHex(tokenSource));
			JSONObject request = DeviceInfo.fillDeviceInfo(jo, AppGlobals.deviceInfo);
			
			nameValuePairs.add(new BasicNameValuePair("Params", Utilities.encryptForServer(request.toString())));

			return AppGlobals.apiClient.request(ApiEndpoints.exchangeGiftUrl, "POST", nameValuePairs);
		} catch (ParseException e) {
			e.printStackTrace();
			// Like any other exception, it returns null and reaches the connection error branch.
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null result makes onPostExecute show connect_server_error.
		return null;
	}

	@Override
	protected String doInBackground(String... params) {
		return postRequest(params);
	}

	@Override
	protected void onPostExecute(String webPage) {
		if (owner.context != null) {
			if (webPage != null) {
				Log.d("cong xu app==>:", webPage);

				String result = "";
				try {
					JSONObject response = new JSONObject(webPage);
					result = response.getString("Params");
					result = Utilities.decryptFromServer(result);

					JSONObject jo = new JSONObject(result);
					// Status is compared as the string true. Any other value shows error_message,
					// and a missing status key throws into the parse error branch.
					if ("true".equals(jo.getString("status"))) {
						String approvedMessage = "";

						JSONObject data = jo.getJSONObject("data");
						// MessageApproved is optional; approvedMessage stays empty when it is absent.
						if (data.has("MessageApproved"))
							approvedMessage = data.getString("MessageApproved");
						JSONObject user = data.getJSONObject("User");
						// Xu
						String coin = user.getString("Xu");
						Session.coin = coin;
						
						// The context must be an ActionBarActivity whose custom action bar view
						// holds tvTotalCoin. A failed cast or a missing view throws into the parse
						// error branch, after Session.coin has already been set.
						ActionBar actionBar = ((ActionBarActivity) owner.context).getSupportActionBar();
						View viewActionBar = actionBar.getCustomView();
						TextView coinText = (TextView) viewActionBar.findViewById(R.id.tvTotalCoin);
						// Session.coin is updated even when logged out; only the shown text is
						// cleared.
						if (Session.loggedIn) {
							coinText.setText(Utilities.formatIntegerString(Session.coin)
									+ owner.context.getResources().getString(R.string.TextCoin));
						} else {
							coinText.setText("");
						}
						actionBar.getCustomView().invalidate();
						GiftAdapter.showChangeGiftSuccessDialog(owner, item.getName(), item.getXuAmount(), coin, approvedMessage);
					} else {
						// Failure is reported twice, as a toast and as an error dialog. A missing
						// error_message key throws and ends in the parse error branch instead.
						Toast.makeText(owner.context, jo.getString("error_message"), Toast.LENGTH_SHORT).show();
						Utilities.showErrorDialog((Activity) owner.context, jo.getString("error_message"),
								owner.context.getResources().getString(R.string.ButtonClose));
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(owner.context, R.string.parse_data_error, Toast.LENGTH_SHORT).show();
					GiftAdapter.showErrorMessage(owner, owner.context.getResources().getString(R.string.parse_data_error));
				}
			} else {
				Toast.makeText(owner.context, R.string.connect_server_error, Toast.LENGTH_SHORT).show();
				GiftAdapter.showErrorMessage(owner, owner.context.getResources().getString(R.string.connect_server_error));
			}

			// Reached after every branch of the response handling, so the progress dialog from
			// onPreExecute is closed whether the request succeeded or failed.
			Utilities.dismissProgressDialog();
			super.onPostExecute(webPage);
		}
	}

	@Override
	protected void onPreExecute() {
		Utilities.showProgressDialog((Activity) owner.context,
				owner.context.getResources().getString(R.string.Waiting),
				owner.context.getResources().getString(R.string.WaitingDownload));
	}
}

/*
 * Sends a support request on a background thread and shows the outcome in dialogs. The request
 * carries the name, mobile, app id, device details and, when logged in, the user id. onPreExecute
 * shows a progress dialog, and doInBackground encrypts the JSON and posts it. onPostExecute
 * decrypts the reply and shows success, the server's error_message, or a retry prompt. The context
 * must be an Activity, because every UI step casts it.
 */
package com.ixnenia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.ixnenia.android.kiemtien.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.ixnenia.android.http.HttpApi;
import com.ixnenia.android.model.DeviceInfo;
import com.ixnenia.android.model.Session;

public final class SupportTask extends AsyncTask {
	Context context;
	String mobile = null, name;
	/**
	 * Stays empty unless the four-argument constructor sets it, and is still sent as AppID.
	 */
	String appId = "";

	/**
	 * Returns the raw response, or null when building, encrypting or sending throws; onPostExecute
	 * treats null as a connection failure.
	 */
	private String sendRequest() {
		String res = null;
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				Thread.sleep(1000);
			}
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			JSONObject jsonObject = new JSONObject();
			// UserID is sent only with an active session and an id that is neither empty nor the
			// text "null".
			if (Session.loggedIn && !Utilities.isEmptyOrNull(Session.userId)) {
				jsonObject.put("UserID", Session.userId);
			}

			jsonObject.put("Name", name);
			jsonObject.put("Mobile", mobile);
			jsonObject.put("AppID", appId);
			jsonObject = DeviceInfo.fillDeviceInfo(jsonObject, new DeviceInfo(context));
			// The whole JSON is encrypted and sent as the single form field Params.
			String jsonString = Utilities.encryptForServer(jsonObject.toString());
			params.add(new BasicNameValuePair("Params", jsonString));
			// Creates the shared client lazily, so this task works even before anything else has
			// set it.
			if (AppGlobals.apiClient == null) {
				AppGlobals.apiClient = new HttpApi();
			}
			res = AppGlobals.apiClient.request(ApiEndpoints.supportUrl, "POST", params);
		} catch (ParseException ex) {
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public SupportTask(Context context, String mobile, String name) {
		this.mobile = mobile;
		this.name = name;
		this.context = context;
	}

	public SupportTask(Context context, String mobile, String name, String appId) {
		this.mobile = mobile;
		this.name = name;
		this.context = context;
		this.appId = appId;
	}

	/**
	 * Confirming builds a fresh SupportTask because an AsyncTask instance can execute only once.
	 */
	private void showRetryDialog(String msg) {
		DialogCallback callback = new RetryDialogCallback(this);
		Utilities.showConfirmDialog((Activity) context, msg, context.getResources().getString(R.string.yes),
				context.getString(R.string.no), callback);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return sendRequest();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;
		Utilities.dismissProgressDialog();
		if (response != null) {
			try {
				AppGlobals.deviceInfo.getRegistrationId();
				JSONObject responseObject = new JSONObject(response);
				String jsonString = responseObject.getString("Params");
				jsonString = Utilities.decryptFromServer(jsonString);
				JSONObject dataObject = new JSONObject(jsonString);
				// status is read as a JSON boolean; true shows the localized success text.
				if (dataObject.getBoolean("status")) {
					Utilities.showErrorDialog((Activity) context,
							context.getResources().getString(R.string.TextSentInfoSupportSuccess),
							context.getResources().getString(R.string.ButtonClose));
				} else {
					Utilities.showErrorDialog((Activity) context, dataObject.getString("error_message"),
							context.getResources().getString(R.string.ButtonClose));
				}
			} catch (Exception e) {
				// Any parse or decrypt failure, including a missing Params or status key, offers a
				// retry.
				Toast.makeText(context, R.string.parse_data_error, Toast.LENGTH_SHORT).show();
				showRetryDialog(context.getResources().getString(R.string.parse_data_error));
			}
		} else {
			// A null response, as when sendRequest catches an exception, gets a toast and a retry
			// prompt.
			Toast.makeText(context, R.string.connect_server_error, Toast.LENGTH_SHORT).show();
			showRetryDialog(context.getResources().getString(R.string.connect_server_error));
		}
		super.onPostExecute(response);
	}

	@Override
	protected final void onPreExecute() {
		Utilities.showProgressDialog((Activity) context, context.getResources().getString(R.string.Waiting),
				context.getResources().getString(R.string.WaitingDownload));
	}
}

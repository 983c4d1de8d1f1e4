/*
 * Fetches a user's detail record in the background and hands its Xu value to an optional
 * ResultCallback. The request carries only the encrypted UserID. On success, onPostExecute
 * decrypts the reply and reads data.rows.Xu. Any failure is only logged, and the listener is not
 * called.
 */
package com.ixnenia.android.utils;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class UserDetailTask extends AsyncTask {
	String userId;
	ResultCallback listener;

	public UserDetailTask(String userId) {
		this.userId = userId;
	}

	/**
	 * Uses AppGlobals.apiClient without creating it, so it must be set beforehand; otherwise the
	 * exception is logged and null returned.
	 */
	private String fetchUserDetail() {
		String response = null;
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				Thread.sleep(1000);
			}
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("UserID", userId);

			String jsonString = Utilities.encryptForServer(jsonObject.toString());

			params.add(new BasicNameValuePair("Params", jsonString));
			response = AppGlobals.apiClient.request(ApiEndpoints.userDetailUrl, "POST", params);
		} catch (Exception e) {
			android.util.Log.d("Exception LoadDataDetailUser==>", "" + e.getMessage());
			e.printStackTrace();
		}
		return response;

	}

	/**
	 * Must be set before the task finishes; without a listener a successful result is dropped.
	 */
	public final void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchUserDetail();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;
		if (response != null) {
			Log.d("result LoadDataDetailUser app==>:", response);
			try {
				JSONObject responseObject = new JSONObject(response);
				String jsonString = responseObject.getString("Params");
				jsonString = Utilities.decryptFromServer(jsonString);
				JSONObject dataObject = new JSONObject(jsonString);
				// status is compared as text, so only a value that reads "true" counts as success.
				if ("true".equals(dataObject.getString("status"))) {

					JSONObject data = dataObject.getJSONObject("data");
					JSONObject row = data.getJSONObject("rows");

					// Xu is read as a string and passed on unchanged.
					String coins = row.getString("Xu");
					if (null != listener) {
						listener.onResult(coins);
					}

				}

			} catch (Exception e) {
				android.util.Log.d("capt Exception LoadDataDetailUser onPostExecute==>", "" + e.getMessage());
				e.printStackTrace();
			}

		}
		super.onPostExecute(response);
	}

	@Override
	protected final void onPreExecute() {
	}

}

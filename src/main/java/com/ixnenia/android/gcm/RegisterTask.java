/*
 * Registers the device with the app server in the background. DeviceRegID, DeviceName and
 * PackageName go as a GET to GcmManager.serverUrl through AppGlobals.apiClient. A status of "true"
 * marks the id as registered on the server and saves it under KEY_DEVICE_REG_ID. Progress, success
 * and failure are reported through GcmManager.displayMessage, and onPostExecute clears
 * GcmManager.registerTask.
 */
package com.ixnenia.android.gcm;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixnenia.android.utils.AppGlobals;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class RegisterTask extends AsyncTask {

	private final Context context;
	private final String registrationId;
	private final String deviceName;

	RegisterTask(Context context, String registrationId, String deviceName) {
		this.context = context;
		this.registrationId = registrationId;
		this.deviceName = deviceName;
	}

	private Void registerDevice() {
		String serverUrl = GcmManager.serverUrl;
		GcmManager.random.nextInt(1000);
		// With one attempt the loop runs once; an exception breaks out early, so it also ends in
		// the failure message.
		final int MAX_ATTEMPTS = 1;
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			Log.d("GCMIntentService", "Attempt #" + i + " to register");
			try {
				GcmManager.displayMessage(
						this.context,
						String.format(
								"Trying (attempt %1$d/%2$d) to register device on Demo Server.",
								i, MAX_ATTEMPTS));
				String stringResponse;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("DeviceRegID",
						this.registrationId));
				params.add(new BasicNameValuePair("DeviceName", this.deviceName));
				params.add(new BasicNameValuePair("PackageName", this.context
						.getPackageName()));
				stringResponse = AppGlobals.apiClient.request(serverUrl,
						"GET", params);
				// Only the exact string "true" counts as success. Any other status ends the loop
				// and falls through to the failure message. A reply without status throws, and the
				// catch handles it.
				if (stringResponse != null
						&& new JSONObject(stringResponse).getString("status")
								.equals("true")) {
					GCMRegistrar
							.setRegisteredOnServer(this.context, true);
					GcmManager.setStringPref(this.context,
							"KEY_DEVICE_REG_ID",
							this.registrationId);

					GcmManager.displayMessage(
							this.context,
							"From Demo Server: successfully added device!");
					// Returning here skips the failure message below.
					return null;
				}
			} catch (Exception e) {
				Log.e("GCMIntentService", "Failed to register on attempt " + i
						+ ":" + e);
				break;
			}
		}
		String message = String.format(
				"Could not register device on Demo Server after %1$d attempts.",
				MAX_ATTEMPTS);
		GcmManager.displayMessage(this.context, message);
		return null;
	}

	@Override
	protected final Object doInBackground(Object... unused) {
		return registerDevice();
	}

	@Override
	protected final void onPostExecute(Object result) {
		GcmManager.registerTask = null;
	}

}

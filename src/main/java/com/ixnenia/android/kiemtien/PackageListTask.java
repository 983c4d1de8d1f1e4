/*
 * Background task for the splash screen that posts a package list to the server and, on a readable
 * reply, moves on to the main activity. doInBackground builds a JSON body with the list, the user
 * id when logged in, and device fields, encrypts it into one "Params" form value and posts it; any
 * exception leaves the response null. onPostExecute, skipped once the screen is finishing,
 * decrypts the reply's "Params" and starts MainActivity, or shows a toast and a message for a
 * parse or connection failure.
 */
package com.ixnenia.android.kiemtien;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.ixnenia.android.http.HttpApi;
import com.ixnenia.android.model.DeviceInfo;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.ApiEndpoints;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.Utilities;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class PackageListTask extends AsyncTask {
	final SplashScreen screen;
	
	PackageListTask(SplashScreen screen) {
		this.screen = screen;
	}
	@Override
	protected final void onPreExecute() {
		this.screen.retryText.setVisibility(View.GONE);
		this.screen.waitingBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected final Object doInBackground(Object... packageName) {
		// The caller must pass a String[], since the varargs arrive as that array; its first
		// element is the package list.
		String[] packageNames = (String[]) packageName;
		String response = null;
		try {
			// Devices below Honeycomb wait one second before the request.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) Thread.sleep(1000);
			String packageList = packageNames[0];
			ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			json.put("ListPackage", packageList);
			if (Session.loggedIn && !Utilities.isEmptyOrNull(Session.userId)) {
				json.put("UserID", Session.userId);
			}
			String deviceJson = DeviceInfo.fillDeviceInfo(json, new DeviceInfo(this.screen)).toString();
			String encrypted = Utilities.encryptForServer(deviceJson);
			String key = "Params";
			BasicNameValuePair paramsPair = new BasicNameValuePair(key, encrypted);
			postParams.add(paramsPair);
			// The shared HTTP client is created on first use and reused by later tasks.
			if (AppGlobals.apiClient == null) AppGlobals.apiClient = new HttpApi();
			HttpApi api = AppGlobals.apiClient;
			String url = ApiEndpoints.versionDebugUrl;
			String method = "POST";
			response = api.request(url, method, postParams);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
	  String jsonDecode = (String) result;
    
        if (this.screen.getApplication() != null && !this.screen.isFinishing()) {
           		
			if ( jsonDecode != null) {
				try {

					// AppGlobals.deviceInfo must already be set, or this line throws and the parse
					// error is shown.
					AppGlobals.deviceInfo.getRegistrationId();
					JSONObject json = new JSONObject(jsonDecode);
					String sealed = json.getString("Params");
					String decrypted = Utilities.decryptFromServer(sealed);

					JSONObject respJson = new JSONObject(decrypted);
					// status must be present as a boolean or the parse-error path runs, though its
					// value is not used.
					boolean status = respJson.getBoolean("status");
					// Khong phu thuoc vao status, van tiep tuc xu ly
					this.screen.startMainActivity();
				} catch (Exception e) {
					
					Toast.makeText(this.screen, R.string.parse_data_error, Toast.LENGTH_SHORT).show();
					this.screen.showMessage(this.screen.getResources().getString(R.string.parse_data_error), true, -1);
				}
			} else {
				Toast.makeText(this.screen, R.string.connect_server_error, Toast.LENGTH_SHORT).show();
				this.screen.showMessage(this.screen.getResources().getString(R.string.connect_server_error), true, -1);
			}
			super.onPostExecute(result);
		}
	}
}

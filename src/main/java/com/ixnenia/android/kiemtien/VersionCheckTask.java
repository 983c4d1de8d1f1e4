package com.ixnenia.android.kiemtien;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.ApiEndpoints;
import com.ixnenia.android.utils.Utilities;
import com.ixnenia.android.model.DeviceInfo;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.http.HttpApi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class VersionCheckTask extends AsyncTask<String , Void, String> {

	final SplashScreen screen;
	VersionCheckTask(SplashScreen screen)
	{
		super();
		this.screen = screen;
	}
	private String requestVersionInfo(String... params)
	{
		String response = null;
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				Thread.sleep(1000);
			}
			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			json.put("VersionName", params[0]);
			if(Session.loggedIn && !Utilities.isEmptyOrNull(Session.userId))
			json.put("UserID", Session.userId);
			String encryptedParams = Utilities.encryptForServer(DeviceInfo.fillDeviceInfo(json, new DeviceInfo(screen)).toString());
			postParams.add(new BasicNameValuePair("Params", encryptedParams));
			// thuc hien Request toi server
			if(AppGlobals.apiClient == null)
				AppGlobals.apiClient = new HttpApi();
			response = AppGlobals.apiClient.request(ApiEndpoints.versionCheckUrl, "POST", postParams);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;

	}
	@Override
	protected String doInBackground(String... params) {
		return this.requestVersionInfo(params);
	}
	@Override
	protected void onPostExecute(String result)
	{
		if(screen.getApplication() == null || screen.isFinishing())
			return;

		if(result != null)
		{
			try
			{
				AppGlobals.deviceInfo.getRegistrationId();
				JSONObject json = new JSONObject(result);
				result = Utilities.decryptFromServer(json.getString("Params"));
				json = new JSONObject(result);
				if(json.getBoolean("status"))
				{
					JSONObject data = json.getJSONObject("data");
					String latestVersion = data.getString("Version");
					
					if(Utilities.isEmptyOrNull(latestVersion)){
						screen.holdSplash = false;
					}
					
					JSONArray installedApps = data.getJSONArray("Common");
					float countInstalled = 0f;
					for(int i=0;i<installedApps.length();i++)
					{
						if(Utilities.isAppInstalled(installedApps.getString(i), screen))
						countInstalled += 1;
					}
					if(!screen.holdSplash) {
						countInstalled /= Math.max(1, installedApps.length());
						RateAppTask rateAppTask = new RateAppTask(screen);
						rateAppTask.execute(new String[]{String.valueOf(countInstalled)});

						screen.holdSplash = true;
					}
					else {
						json = new JSONObject(latestVersion);
						screen.versionLink = json.getString("VersionLink");
						screen.latestVersionName = json.getString("VersionName");
						screen.changeLog = json.getString("Content");
						screen.forceUpdate = (Integer.parseInt(json.getString("Force")) == 1)? true : false;
						screen.updateType = Integer.parseInt(json.getString("Type"));
						SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(screen.getApplicationContext());
						String savedVersionName = Utilities.getStringPreference("KeySaveVersionName","", pref);
						Utilities.getIntPreference("KeySaveVersionCode", pref);
						if(screen.forceUpdate || screen.updateType != 1 || !savedVersionName.equalsIgnoreCase(screen.latestVersionName))
						{
							screen.runOnUiThread(new UpdateDialogRunnable(screen));
						}else
						{
							screen.startMainActivity();
						}
					}
				}else
					screen.showMessage(json.getString("error_message"),false, Integer.parseInt(json.getString("error_code")));

			}catch(Exception ex)
			{
				Toast.makeText(screen, R.string.parse_data_error, Toast.LENGTH_SHORT).show();
				screen.showMessage(screen.getResources().getString(R.string.parse_data_error), true, -1);
			}
		}else
		{
			Toast.makeText(screen, R.string.connect_server_error, Toast.LENGTH_SHORT).show();
			screen.showMessage(screen.getResources().getString(R.string.connect_server_error), true, -1);
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute()
	{
		screen.retryText.setVisibility(View.GONE);
	}
	
}

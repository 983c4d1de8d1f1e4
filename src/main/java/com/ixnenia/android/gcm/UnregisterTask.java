/*
 * Asks the app server to remove this device. In the background it POSTs DeviceRegID, DeviceName
 * and PackageName to baseUrl plus "device/remove" through AppGlobals.apiClient. DeviceName comes
 * from GcmManager.deviceName, as last set by register. The reply is not read, and onPostExecute
 * clears GcmManager.unregisterTask.
 */
package com.ixnenia.android.gcm;

import android.content.Context;
import android.os.AsyncTask;

import com.ixnenia.android.utils.ApiEndpoints;
import com.ixnenia.android.utils.AppGlobals;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class UnregisterTask extends AsyncTask {

	private final String deviceRegId;
    private final Context context;
	
	 UnregisterTask(String deviceRegId, Context context) {
        this.deviceRegId = deviceRegId;
        this.context = context;
	}
	 
	 @Override
	protected final Object doInBackground(Object... unused) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("DeviceRegID", this.deviceRegId));
		params.add(new BasicNameValuePair("DeviceName", GcmManager.deviceName));
		params.add(new BasicNameValuePair("PackageName", context.getPackageName()));
		
		// The return value of request is discarded, so a failure on the server side does not
		// change anything here.
		AppGlobals.apiClient.request(ApiEndpoints.baseUrl + "device/remove", "POST", params);
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		
        GcmManager.unregisterTask = null;
	}

}

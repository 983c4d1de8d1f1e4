/*
 * Background request that loads a page of the coin log for CoinLogFragment. onPreExecute hides the
 * retry button and shows the full progress bar when refreshing, or the footer when loading more.
 * doInBackground sends the user's id, names and the owner's offset, plus device info, encrypted
 * into a single Params field for the log endpoint. onPostExecute clears the list on refresh, hides
 * the indicators and decrypts the reply's Params. It passes the data to processDataLoaded, or
 * shows the retry layout when the status is false, parsing fails or no reply came.
 */
package com.ixnenia.android.fragment;

import android.os.AsyncTask;
import android.os.Build;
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

import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class ServerRequestTask extends AsyncTask {

	final CoinLogFragment owner;

	ServerRequestTask(CoinLogFragment coinLogFragment) {
		owner = coinLogFragment;
	}

	private String fetchData() {
		String response;
		List list;
		String params;
		response = null;
		
		try {
			// On devices older than Honeycomb, the request waits one second before it is built.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				Thread.sleep(1000L);
			}
			list = new ArrayList();
			list.add(new BasicNameValuePair("UserID", Session.userId));
			list.add(new BasicNameValuePair("UserName",
					String.valueOf(Session.name)));
			list.add(new BasicNameValuePair("DisplayName",
					String.valueOf(Session.displayName)));
			list.add(new BasicNameValuePair("Offset", String.valueOf(owner.offset)));
			JSONObject json = Utilities.toJsonObject(list);
			json = DeviceInfo.fillDeviceInfo(json,
					AppGlobals.deviceInfo);
			// The whole JSON is encrypted and becomes the only form field, Params; the same list
			// is cleared and reused to carry it.
			params = Utilities.encryptForServer(json.toString());
			list.clear();
			list.add(new BasicNameValuePair("Params", params));
			response = AppGlobals.apiClient.request(ApiEndpoints.superLogUrl, "POST",
					list);
		}

		catch (ParseException parseException) {
			// A parse failure reaches onPostExecute with a null response, as any other failure does.
			parseException.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return response;
	}

	protected final Object doInBackground(Object args[]) {
		return fetchData();
	}

	protected final void onPostExecute(Object result) {
		String response;
		response = (String) result;
		// A fragment detached while the request ran gets no UI updates.
		if (owner.getActivity() == null) {
			return;
		}
		
		// The list is cleared on refresh before the reply is parsed, so a refresh that fails
		// leaves the list empty.
		if (owner.refreshing) {
			owner.items.clear();
		}
		
		if (owner.refreshing) {
			owner.progressBar.setVisibility(View.GONE);
		}
		
		if (owner.loadingMore) {
			owner.footerLayout.setVisibility(View.GONE);
		}
		
		if (response != null) {
			try {
				JSONObject json = new JSONObject(response);
				response = Utilities.decryptFromServer(json.getString("Params"));
				JSONObject data = new JSONObject(response);
				// A false status carries error_message, which the retry layout shows.
				if (data.getBoolean("status")) {
					owner.processDataLoaded(data);
				} else {
					owner.showRetryLayout(data.getString("error_message"));
				}
			} catch (Exception exception) {
				// Any JSON or decryption failure ends here, with both a toast and the retry
				// layout.
				Toast.makeText(owner.getActivity(), R.string.parse_data_error, Toast.LENGTH_SHORT).show();
				owner.showRetryLayout(
						owner.getResources().getString(R.string.parse_data_error));
			}
		} else {
			// The progress bar is hidden on a missing reply even when not refreshing.
			owner.progressBar.setVisibility(View.GONE);
			Toast.makeText(owner.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
			owner.showRetryLayout(
					owner.getResources().getString(R.string.connect_server_error));
		}
		super.onPostExecute(response);
	}

	protected final void onPreExecute() {
		owner.retryButton.setVisibility(View.GONE);
		if (owner.refreshing) {
			owner.progressBar.setVisibility(View.VISIBLE);
		}
		if (owner.loadingMore) {
			owner.footerLayout.setVisibility(View.VISIBLE);
		}
	}
}

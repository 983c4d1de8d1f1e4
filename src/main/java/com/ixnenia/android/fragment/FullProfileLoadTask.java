/*
 * Posts the session user's ID, name and display name, with device details, to the daily-gift
 * endpoint off the main thread and hands the decrypted reply to GiftFragment. onPreExecute hides
 * the retry button and shows the loading bar. doInBackground sends one encrypted Params form field
 * and returns the raw response, or null on any failure. onPostExecute unwraps and decrypts the
 * reply, then either applies the gift data or shows an error or retry dialog. Results are dropped
 * when the fragment is no longer attached to an activity.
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

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class FullProfileLoadTask extends AsyncTask {
    final GiftFragment fragment;

    FullProfileLoadTask(GiftFragment giftFragment) {
        this.fragment = giftFragment;
    }

    private String requestDailyGift() {
        String response = null;
        try {
            // On versions before Honeycomb the background thread waits one second before building
            // and sending the request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                Thread.sleep(1000L);
            }
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("UserID", Session.userId);
            jsonParams.put("UserName", String.valueOf(Session.name));
            jsonParams.put("DisplayName", String.valueOf(Session.displayName));
            // DeviceInfo.fillDeviceInfo combines these params with the shared
            // AppGlobals.deviceInfo, and the serialised JSON is encrypted so the server receives
            // it only as the single Params value.
            String data = Utilities.encryptForServer(DeviceInfo.fillDeviceInfo(jsonParams, AppGlobals.deviceInfo).toString());
            nameValuePairs.clear();
            nameValuePairs.add(new BasicNameValuePair("Params", data));
            response = AppGlobals.apiClient.request(ApiEndpoints.dailyUrl, "POST", nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            // Like other exceptions, it arrives in onPostExecute as a null response.
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    protected final Object doInBackground(Object... args) {
        return requestDailyGift();
    }

    protected final void onPostExecute(Object resultObj) {
        String result = (String) resultObj;
        // A null activity means the fragment was detached while the request ran, so every view,
        // resource and dialog step below is skipped, including super.onPostExecute.
        if (fragment.getActivity() != null) {
            fragment.loadingBar.setVisibility(View.GONE);
            if (result != null) {
                try {
                    // The reply is an envelope: its Params string is decrypted and parsed a second
                    // time, and only that inner object carries status, error_message and the gift
                    // data. Any JSON or decryption failure lands in the catch below.
                    JSONObject jsonObject = new JSONObject(result);
                    String decrypted = jsonObject.getString("Params");
                    result = Utilities.decryptFromServer(decrypted);
                    JSONObject json = new JSONObject(result);
                    if (json.getBoolean("status")) {
                        // Passing true marks the daily request; ProfileLoadTask makes the same
                        // call with false, so GiftFragment can tell the two sources apart.
                        fragment.applyGiftData(json, true);
                    } else {
                        // A false status leaves the loading bar hidden, reveals the retry button
                        // and shows the server's error_message with a close button.
                        fragment.retryButton.setVisibility(View.VISIBLE);
                        Utilities.showErrorDialog(fragment.getActivity(), json.getString("error_message"), fragment.getString(R.string.ButtonClose));
                    }
                } catch (Exception e) {
                    Toast.makeText(fragment.getActivity(), R.string.parse_data_error, Toast.LENGTH_SHORT).show();
                    fragment.showRetryDialog(fragment.getResources().getString(R.string.parse_data_error), true);
                }
            } else {
                fragment.loadingBar.setVisibility(View.GONE);
                Toast.makeText(fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
                fragment.showRetryDialog(fragment.getResources().getString(R.string.connect_server_error), true);
            }
            super.onPostExecute(result);
        }
    }

    protected final void onPreExecute() {
        fragment.retryButton.setVisibility(View.GONE);
        fragment.loadingBar.setVisibility(View.VISIBLE);
    }
}

/*
 * Posts the session user ID with device details to the gift-list endpoint off the main thread and
 * passes the decrypted reply to GiftFragment. It runs the same sequence as FullProfileLoadTask:
 * hide the retry button and show the loading bar, send one encrypted Params form field, then
 * unwrap and decrypt the reply's Params and apply it or report an error. Unlike the daily request
 * it sends no name fields. Nothing happens after the request when the fragment has lost its
 * activity.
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

final class ProfileLoadTask extends AsyncTask {
    final GiftFragment fragment;

    ProfileLoadTask(final GiftFragment giftFragment) {
        this.fragment = giftFragment;
    }

    private String requestGifts() {
        String response = null;
        try {
            // Before Honeycomb the background thread waits one second before sending.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                Thread.sleep(1000L);
            }

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            JSONObject jsonParams = new JSONObject();
            jsonParams.put("UserID", Session.userId);

            // The JSON from DeviceInfo.fillDeviceInfo, built from the user ID and
            // AppGlobals.deviceInfo, is serialised and encrypted into the single Params form
            // value.
            String data = Utilities.encryptForServer(DeviceInfo.fillDeviceInfo(jsonParams, AppGlobals.deviceInfo).toString());

            nameValuePairs.clear();
            nameValuePairs.add(new BasicNameValuePair("Params", data));
            // A failure anywhere in this block, from JSON building to the network call, leaves
            // response null, which onPostExecute treats as a connection error.
            response =  AppGlobals.apiClient.request(ApiEndpoints.loadGiftUrl, "POST", nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            // Like any other exception, it reaches onPostExecute with a null response.
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    protected final Object doInBackground(Object[] args) {
        return requestGifts();
    }

    protected final void onPostExecute(Object resultObj) {
        String result = (String) resultObj;
        // A detached fragment skips all view and dialog work, including super.onPostExecute.
        if (fragment.getActivity() != null) {
            fragment.loadingBar.setVisibility(View.GONE);
            if (result != null) {
                try {
                    // The outer reply only wraps an encrypted Params string; status, error_message
                    // and gift data live in the decrypted inner object, and any parse or decrypt
                    // failure goes to the catch below.
                    JSONObject jsonObject = new JSONObject(result);
                    String decrypted = jsonObject.getString("Params");
                    result = Utilities.decryptFromServer(decrypted);
                    JSONObject json = new JSONObject(result);
                    if (json.getBoolean("status")) {
                        // This task always passes false here and in showRetryDialog.
                        fragment.applyGiftData(json, false);
                    } else {
                        // A false status keeps the loading bar hidden and reveals the retry button
                        // alongside the server's error_message dialog.
                        fragment.retryButton.setVisibility(View.VISIBLE);
                        Utilities.showErrorDialog(fragment.getActivity(), json.getString("error_message"),  fragment.getString(R.string.ButtonClose));
                    }
                } catch (Exception e) {
                    Toast.makeText(fragment.getActivity(), R.string.parse_data_error, Toast.LENGTH_SHORT).show();
                    fragment.showRetryDialog(fragment.getResources().getString(R.string.parse_data_error), false);
                }
            } else {
                fragment.loadingBar.setVisibility(View.GONE);
                Toast.makeText(fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
                fragment.showRetryDialog(fragment.getResources().getString(R.string.connect_server_error), false);
            }
            super.onPostExecute(result);
        }
    }

    protected final void onPreExecute() {
        fragment.retryButton.setVisibility(View.GONE);
        fragment.loadingBar.setVisibility(View.VISIBLE);
    }
}

/*
 * Fetches one page of the user's gift log for GiftLogFragment on a background thread and applies
 * the result on the UI thread. onPreExecute shows the loading indicator. requestData posts the
 * encrypted user fields and offset. onPostExecute decrypts the reply, then either hands it to
 * processDataLoaded or shows an error dialog, or a toast with a retry dialog. The task reads the
 * fragment's package-visible fields, so refreshing, loadingMore and offset must be set before
 * execute is called.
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

final class GiftLogLoadTask extends AsyncTask<String, Void, String> {
    final GiftLogFragment fragment;

    GiftLogLoadTask(GiftLogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Make a web request to find elements.
     *
     * @return data returned by the server
     */
    private String requestData() {
        String result = null;
        try {
            // Below Honeycomb, the background thread waits one second before building the request.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                Thread.sleep(1000);
            }

            List<NameValuePair> mRequestArray = new ArrayList<NameValuePair>();

            // Identity fields are always sent, whatever the login state, then the paging offset.
            mRequestArray.add(new BasicNameValuePair("UserID", Session.userId));
            mRequestArray.add(new BasicNameValuePair("UserName", String.valueOf(Session.name)));
            mRequestArray.add(new BasicNameValuePair("DisplayName", String.valueOf(Session.displayName)));
            mRequestArray.add(new BasicNameValuePair("Offset", String.valueOf(fragment.offset)));

            // The fields become one JSON object, extended with the stored device info and
            // encrypted. The list is then cleared and reused to send that as the single Params
            // field.
            String encryptParams = Utilities.encryptForServer(
                    DeviceInfo.fillDeviceInfo(Utilities.toJsonObject(mRequestArray), AppGlobals.deviceInfo).toString()
            );
            mRequestArray.clear();
            mRequestArray.add(new BasicNameValuePair("Params", encryptParams));

            // Any failure returns null, which is shown as a connection error.
            result = AppGlobals.apiClient.request(ApiEndpoints.userLogUrl, "POST", mRequestArray);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected String doInBackground(String... params) {
        return requestData();
    }

    @Override
    protected void onPostExecute(String result) {
        // Without an activity the fragment is detached, so the reply is dropped and no view is
        // touched.
        if (fragment.getActivity() != null) {
            // On a refresh the old rows, including the trailing entry, are removed here, so
            // processDataLoaded starts from an empty list.
            if (fragment.refreshing)
                fragment.items.clear();

            if (fragment.refreshing) {
                fragment.progressBar.setVisibility(View.GONE);
            }
            if (fragment.loadingMore) {
                fragment.footerLayout.setVisibility(View.GONE);
            }
            // Status true fills the list, and status false shows the server's error_message. Any
            // decrypt or parse failure, including one thrown inside processDataLoaded, shows a
            // toast and a retry dialog.
            if (result != null) {
                try {
                    JSONObject jsonRoot = new JSONObject(result);
                    String strData = Utilities.decryptFromServer(jsonRoot.getString("Params"));
                    JSONObject jsonData = new JSONObject(strData);
                    if (jsonData.getBoolean("status")) {
                        fragment.processDataLoaded(jsonData);
                    } else {
                        Utilities.showErrorDialog(fragment.getActivity(),
                                jsonData.getString("error_message"),
                                    fragment.getResources().getString(R.string.ButtonClose));
                    }
                } catch (Exception e) {
                    Toast.makeText(fragment.getActivity(), R.string.parse_data_error, Toast.LENGTH_SHORT).show();
                    fragment.showRetryLayout(fragment.getResources().getString(R.string.parse_data_error));
                }
            } else {
                // Only the progress bar is hidden here; the footer was already hidden above when
                // loadingMore is set.
                fragment.progressBar.setVisibility(View.GONE);
                Toast.makeText(fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
                fragment.showRetryLayout(fragment.getResources().getString(R.string.connect_server_error));
            }
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the request and hides any retry view left by an earlier
        // failure.
        fragment.retryButton.setVisibility(View.GONE);
        if (fragment.refreshing) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        if (fragment.loadingMore) {
            fragment.footerLayout.setVisibility(View.VISIBLE);
        }
    }
}

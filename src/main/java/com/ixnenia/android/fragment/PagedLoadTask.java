/*
 * Loads one page of the current tab's gift list for GiftListFragment. In the background, the
 * request is built from the tab's own parameters, the offset and, when logged in, the user's
 * identity, then encrypted and posted to the tab's link. On the UI thread, the reply is decrypted
 * and passed to GiftListFragment.onGiftsLoaded when status is true. Otherwise an error dialog, or
 * a toast and GiftListFragment.showRetryDialog, is shown. The fragment's refreshing and
 * loadingMore flags pick between loadingBar and footLoading, and must be set before execute.
 */
package com.ixnenia.android.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.DeviceInfo;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.model.TabData;
import com.ixnenia.android.utils.ApiEndpoints;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class PagedLoadTask extends AsyncTask<String, Void, String> {
    final GiftListFragment fragment;

    PagedLoadTask(GiftListFragment fragment) {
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
            // Below Honeycomb, the background thread waits one second first.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                Thread.sleep(1000);
            }
            List<NameValuePair> mRequestArray = new ArrayList<NameValuePair>();

            // Parameters of the current tab, then the paging offset
            TabData tabData = fragment.tabItem.getTab();
            // Tab parameters are copied in index order, ahead of Offset and the user fields.
            for (int i = 0; i < tabData.getParamCount() ; i++) {
                mRequestArray.add(tabData.getParam(i));
            }
            mRequestArray.add(new BasicNameValuePair("Offset", String.valueOf(fragment.offset)));

            // Identify the user when logged in
            if (Session.loggedIn) {
                mRequestArray.add(new BasicNameValuePair(
                        "UserID", String.valueOf(Session.userId)));
                mRequestArray.add(new BasicNameValuePair(
                        "UserName", String.valueOf(Session.name)));
                mRequestArray.add(new BasicNameValuePair(
                        "DisplayName", String.valueOf(Session.displayName)));
            }

            // The request fields plus the stored device info are encrypted into one value, which
            // replaces them as the single Params field.
            String encryptParams = Utilities.encryptForServer(
                    DeviceInfo.fillDeviceInfo(Utilities.toJsonObject(mRequestArray), AppGlobals.deviceInfo).toString()
                    );
            mRequestArray.clear();
            mRequestArray.add(new BasicNameValuePair("Params", encryptParams));

            // Any exception leaves result null, which onPostExecute treats as a connection
            // failure.
            // A relative tab link is resolved against the rewards server's base URL.
            result = AppGlobals.apiClient.request(new java.net.URL(new java.net.URL(ApiEndpoints.baseUrl), tabData.getLink()).toString(), "POST", mRequestArray);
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
        // With no activity the fragment is detached, and the reply is dropped untouched.
        if(fragment.getActivity() != null) {
            // On a refresh the previous gifts are cleared before the reply is examined, even when
            // the reply then fails.
            if (fragment.refreshing)
                fragment.gifts.clear();

            if (fragment.refreshing) {
                fragment.loadingBar.setVisibility(View.GONE);
            }
            if (fragment.loadingMore) {
                fragment.footLoading.setVisibility(View.GONE);
            }
            // Status true goes to onGiftsLoaded, and status false shows error_message. A decrypt
            // or parse exception, including one from onGiftsLoaded, shows a toast and a retry
            // dialog.
            if (result != null) {
                try {
                    JSONObject jsonReturn = new JSONObject(result);
                    String strData = Utilities.decryptFromServer(jsonReturn.getString("Params"));
                    JSONObject jsonData = new JSONObject(strData);
                    if (jsonData.getBoolean("status")) {
                        GiftListFragment.onGiftsLoaded(fragment, jsonData);
                    } else {
                        Utilities.showErrorDialog(fragment.getActivity(),
                                jsonData.getString("error_message"),
                                    fragment.getResources().getString(R.string.ButtonClose));
                    }
                } catch (Exception e) {
                    Toast.makeText(fragment.getActivity(), R.string.parse_data_error, Toast.LENGTH_SHORT).show();
                    GiftListFragment.showRetryDialog(fragment, fragment.getResources().getString(R.string.parse_data_error));
                }
            } else {
                // Only loadingBar is hidden here; footLoading was already hidden above when
                // loadingMore is set.
                fragment.loadingBar.setVisibility(View.GONE);
                Toast.makeText(fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
                GiftListFragment.showRetryDialog(fragment, fragment.getResources().getString(R.string.connect_server_error));
            }
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onPreExecute() {
        // Any retry view from an earlier failure is hidden before the indicator for this request
        // is shown.
        fragment.retryButton.setVisibility(View.GONE);
        if (fragment.refreshing) {
            fragment.loadingBar.setVisibility(View.VISIBLE);
        }
        if (fragment.loadingMore) {
            fragment.footLoading.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Reports a comma-separated list of installed package names to the server in the background, in
 * the same encrypted Params envelope as the app list request. The reply is decrypted and its
 * status read, but the result changes nothing and every error is swallowed. Before sending, it
 * marks the owning AppListFragment loading and shows that fragment's indicators for its current
 * mode.
 */
package com.ixnenia.android.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.ixnenia.android.http.HttpApi;
import com.ixnenia.android.model.DeviceInfo;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.ApiEndpoints;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.Utilities;

import java.util.ArrayList;

import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class ReportOldAppTask extends AsyncTask {
   final AppListFragment fragment;

   ReportOldAppTask(AppListFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Only oldApps[0] is used, sent as the OldApp field after the session fields when logged in.
    */
   private String reportOldApps(String... oldApps) {
      String response = null;

      try {
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            Thread.sleep(1000L);
         }

         ArrayList params = new ArrayList();
         if(Session.loggedIn) {
            params.add(new BasicNameValuePair("UserID", String.valueOf(Session.userId)));
            params.add(new BasicNameValuePair("UserName", String.valueOf(Session.name)));
            params.add(new BasicNameValuePair("DisplayName", String.valueOf(Session.displayName)));
         }

         params.add(new BasicNameValuePair("OldApp", oldApps[0]));
         String encrypted = Utilities.encryptForServer(DeviceInfo.fillDeviceInfo(Utilities.toJsonObject(params), AppGlobals.deviceInfo).toString());
         params.clear();
         params.add(new BasicNameValuePair("Params", encrypted));
         response = HttpApi.request(ApiEndpoints.sendUrl, "POST", params);
      } catch (ParseException e) {
         e.printStackTrace();
         // Once cancelled, AsyncTask calls onCancelled instead of onPostExecute for this task.
         this.cancel(true);
      } catch (Exception e) {
         e.printStackTrace();
         return response;
      }

      return response;
   }

   protected final Object doInBackground(Object... args) {
      // The cast holds because the loader passes a String[] as the whole varargs array.
      return this.reportOldApps((String[])args);
   }

   protected final void onPostExecute(Object result) {
      String response = (String)result;
      if(this.fragment.getActivity() != null) {
         if(response != null) {
            try {
               String encrypted = (new JSONObject(response)).getString("Params");
               response = Utilities.decryptFromServer(encrypted);
               // status is read only to check that the reply parses; its value is not used.
               new JSONObject(response).getBoolean("status");
            } catch (Exception e) {
               ;
            }
         }

         super.onPostExecute(response);
      }
   }

   protected final void onPreExecute() {
      this.fragment.loading = true;
      this.fragment.retryButton.setVisibility(View.GONE);
      if(this.fragment.refreshing) {
         this.fragment.loadingBar.setVisibility(View.VISIBLE);
      }

      if(this.fragment.loadingMore) {
         this.fragment.footLoading.setVisibility(View.VISIBLE);
      }

   }
}

/*
 * Fetches one page of apps for an AppListFragment in the background and merges it into the
 * fragment's list on the main thread. onPreExecute marks the fragment loading and shows the
 * indicator for the current mode, loadAppList posts the tab parameters, offset and session fields
 * as one encrypted Params field, and onPostExecute decrypts the reply, builds UserProfile rows,
 * updates stored open states and reports installed apps that have no token. The fragment's
 * refreshing and loadingMore flags decide whether the list is replaced or extended; on failure
 * those flags and offset are left as they were, so a retry repeats the same request.
 */
package com.ixnenia.android.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.gift.AppListAdapter;
import com.ixnenia.android.http.HttpApi;
import com.ixnenia.android.model.DeviceInfo;
import com.ixnenia.android.model.Option;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.model.TabData;
import com.ixnenia.android.model.UserProfile;
import com.ixnenia.android.utils.ApiEndpoints;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.UserDao;
import com.ixnenia.android.utils.Utilities;

import java.util.ArrayList;

import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class AppListLoader extends AsyncTask {
   final AppListFragment fragment;

   AppListLoader(AppListFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Returns the raw reply, or null on any failure, a ParseException included.
    */
   private String loadAppList() {
      String response = null;

      try {
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            Thread.sleep(1000L);
         }

         ArrayList params = new ArrayList();
         // The tab's own parameters come first; if tabItem is unset, the exception is caught below
         // and the task ends with a connection error.
         TabData tab = fragment.tabItem.getTab();

         int i;
         for(i = 0; i < tab.getParamCount(); ++i) {
            params.add(tab.getParam(i));
         }

         // 0 after a refresh, otherwise the count of server rows already consumed.
         params.add(new BasicNameValuePair("Offset", String.valueOf(this.fragment.offset)));
         if(Session.loggedIn) {
            params.add(new BasicNameValuePair("UserID", String.valueOf(Session.userId)));
            params.add(new BasicNameValuePair("UserName", String.valueOf(Session.name)));
            params.add(new BasicNameValuePair("DisplayName", String.valueOf(Session.displayName)));
         }

         // All fields plus the device info go out as one JSON object encrypted into the single
         // Params field; the list is cleared and reused for that field.
         String encrypted = Utilities.encryptForServer(DeviceInfo.fillDeviceInfo(Utilities.toJsonObject(params), AppGlobals.deviceInfo).toString());
         params.clear();
         params.add(new BasicNameValuePair("Params", encrypted));
         response = HttpApi.request(ApiEndpoints.getAllNewAppsUrl, "POST", params);
      } catch (ParseException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
         return response;
      }

      return response;
   }

   /**
    * The arguments are ignored; callers pass none or an empty string.
    */
   protected final Object doInBackground(Object... args) {
	  return this.loadAppList();
   }

   protected final void onPostExecute(Object result) {
      String response = (String)result;
      // Without an activity the result is dropped and no view or flag is changed.
      if(fragment.getActivity() != null) {
         // A refresh replaces the list; clearing here also covers a refresh retried from the
         // button or dialog, which do not go through refresh().
         if(this.fragment.refreshing) {
            this.fragment.apps.clear();
            this.fragment.loadingBar.setVisibility(View.GONE);
         }

         if(this.fragment.loadingMore) {
            this.fragment.footLoading.setVisibility(View.GONE);
         }

         if(response != null) {
            try {
               // The reply wraps an encrypted Params string whose decrypted JSON carries status,
               // data and, on failure, error_message.
               String encrypted = (new JSONObject(response)).getString("Params");
               response = Utilities.decryptFromServer(encrypted);
               JSONObject json = new JSONObject(response);
               boolean status = json.getBoolean("status");
               if(status) {
                  // WebViews of the previous rows are paused, stopped and dropped before new slots
                  // are allocated below.
                  if(this.fragment.webViews != null) {
                     int count = this.fragment.webViews.length;
                     int i = 0;

                     while(i < count) {
                        if(this.fragment.webViews[i] != null) {
                           this.fragment.webViews[i].onPause();
                           this.fragment.webViews[i].stopLoading();
                           this.fragment.webViews[i] = null;
                        }

                        ++i;
                     }
                  }

                  this.fragment.loadingBar.setVisibility(View.VISIBLE);
                  // data is either an object with total and rows or the rows array itself; in the
                  // second form total keeps its last value.
                  JSONObject data = json.optJSONObject("data");
                  JSONArray rows;
                  if(data != null) {
                     this.fragment.total = Integer.parseInt(data.getString("total"));
                     rows = data.getJSONArray("rows");
                  } else {
                     rows = json.getJSONArray("data");
                  }

                  // A page loaded before ends with the empty trailing row; the new rows take its place.
                  if(this.fragment.apps.size() > 0) this.fragment.apps.remove(this.fragment.apps.size() - 1);
                  // Old apps of earlier pages or loads are reported already.
                  this.fragment.oldApps.clear();
                  // Opened once per load and used for every installed app's stored record.
                  UserDao userDao = new UserDao(this.fragment.getActivity());

                  for(int i = 0; i < rows.length(); ++i) {
                     JSONObject row = rows.getJSONObject(i);
                     UserProfile app = new UserProfile();
                     // Each server key is stored in the UserProfile member named after it. A
                     // non-numeric value for a parsed field fails the whole page.
                     app.setXuAmount(Integer.parseInt(row.getString("AppXuAmount")));
                     app.setDescription(row.getString("AppDescription"));
                     app.setAppId(row.getInt("AppID"));
                     app.setInstallLink(row.getString("AppInstallLink"));
                     if(row.has("AppInstallDesLink")) {
                        app.setInstallDesLink(row.getString("AppInstallDesLink"));
                     }

                     if(row.has("Appsflyer")) {
                        app.appsflyer = row.getString("Appsflyer");
                     }

                     // Amount and OpenAmount are optional. If either is missing or empty, amount
                     // or openAmount stays unchanged.
                     if(row.has("Amount") && !Utilities.isEmptyOrNull(row.getString("Amount"))) {
                        app.amount = Integer.parseInt(row.getString("Amount"));
                     }

                     if(row.has("OpenAmount") && !Utilities.isEmptyOrNull(row.getString("OpenAmount"))) {
                        app.openAmount = Integer.parseInt(row.getString("OpenAmount"));
                     }

                     app.setLinkType(Integer.parseInt(row.getString("AppLinkType")));
                     app.setAppName(row.getString("AppName"));
                     app.setPackageName(row.getString("AppPackage"));
                     app.setPublisher(row.getString("AppPublisher"));
                     app.setIconUrl(row.getString("AppIcon"));
                     // For an installed package with no stored token, the app goes to oldApps and
                     // is not listed. With a stored record, two positive amounts set the stored
                     // value to 2; otherwise a stored value of 2 or more drops to 1.
                     if(Utilities.isAppInstalledAnyFlags(app.getPackageName(), this.fragment.getActivity())) {
                        String token = "";
                        Option record = userDao.getRecord(app.getAppId());
                        if(record != null) {
                           token = userDao.getRecord(app.getAppId()).getToken();
                        }

                        if(Utilities.isEmptyOrNull(token)) {
                           // installed without a stored token: reported as old app, not listed
                           this.fragment.oldApps.add(app);
                           continue;
                        } else if(record != null) {
                           // Example: amount 500 and openAmount 200 store state 2; with openAmount
                           // 0 and a stored state of 3, the state becomes 1.
                           if(app.openAmount > 0 && app.amount > 0) {
                              record.setOpenState(2);
                              userDao.updateRecord(record);
                           } else if(record.getOpenState() >= 2) {
                              record.setOpenState(1);
                              userDao.updateRecord(record);
                           }
                        }
                     }

                     this.fragment.apps.add(app);
                  }

                  ArrayList oldApps = this.fragment.oldApps;
                  // Example: old apps with packages a.b and c.d are sent as a.b,c.d in one report.
                  if(oldApps.size() > 0) {
                     String joined = ((UserProfile)oldApps.get(0)).getPackageName();

                     for(int i = 1; i < oldApps.size(); ++i) {
                        StringBuilder builder = new StringBuilder(String.valueOf(joined));
                        String name = ((UserProfile)oldApps.get(i)).getPackageName();
                        joined = builder.append(",").append(name).toString();
                     }

                     (new ReportOldAppTask(this.fragment)).execute(new String[]{joined});
                  }

                  this.fragment.webIndex = 0;
                  // Sized before the trailing row is added, giving one slot per listed app and
                  // none for the trailing row.
                  this.fragment.webViews = new WebView[this.fragment.apps.size()];
                  if (fragment.apps.size() > 0) {
                	  // empty trailing row
                	  UserProfile emptyRow = new UserProfile();
                	  fragment.apps.add(emptyRow);
                  }
                  // Advances by every row received, old apps included, so it stays comparable with
                  // total; e.g. 10 rows with 3 old apps list 7 rows but move offset from 20 to 30.
                  this.fragment.offset = this.fragment.offset + rows.length();
                  this.fragment.refreshing = false;
                  // Read before the new adapter replaces the old one and restored about 100 ms
                  // later by ListScrollRunnable, so appending a page does not jump back to the
                  // top.
                  int firstVisiblePosition = this.fragment.listView.getRefreshableView().getFirstVisiblePosition();
                  this.fragment.adapter = new AppListAdapter(this.fragment.getActivity(), this.fragment.getFragmentManager(), this.fragment.apps,this.fragment.listView);
                  this.fragment.listView.setAdapter(this.fragment.adapter);
                  this.fragment.adapter.notifyDataSetChanged();
                  // offset stays 0 only when no rows have come back, and then there is no position
                  // to restore.
                  if(this.fragment.offset > 0) {
                     this.fragment.listView.postDelayed(new ListScrollRunnable(this.fragment, firstVisiblePosition), 100L);
                  }

                  boolean empty;
                  // Empty only when no row was listed, because any listed row also brings the
                  // trailing row.
                  if(this.fragment.apps.size() == 0) {
                     empty = true;
                  } else {
                     empty = false;
                  }

                  Activity activity = this.fragment.getActivity();
                  if (activity!= null && this.fragment.emptyView != null && !activity.isFinishing()){
                	  if(empty) {
                		  this.fragment.emptyView.setText(this.fragment.getResources().getString(R.string.TextAppEmpty));
                		  this.fragment.emptyView.setVisibility(View.VISIBLE);
                	  } else {
                		  this.fragment.emptyView.setText("");
                		  this.fragment.emptyView.setVisibility(View.GONE);
                	  }
                  }
                  
                
                  // Ends the pull animation and hides the progress bar that was shown while the
                  // rows were built.
                  this.fragment.listView.onRefreshComplete();
                  this.fragment.loadingBar.setVisibility(View.GONE);
               } else {
                  this.fragment.retryButton.setVisibility(View.VISIBLE);
                  AppListRetryCallback callback = new AppListRetryCallback(this.fragment);
                  Utilities.showConfirmDialog(this.fragment.getActivity(), json.getString("error_message"), null, this.fragment.getString(R.string.ButtonClose), callback);
               }
            } catch (Exception e) {
               Toast.makeText(this.fragment.getActivity(), R.string.parse_data_error, Toast.LENGTH_SHORT).show();
               this.fragment.retryButton.setVisibility(View.VISIBLE);
               AppListRetryCallback callback = new AppListRetryCallback(this.fragment);
               Utilities.showConfirmDialog(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.parse_data_error), this.fragment.getResources().getString(R.string.yes),
       		this.fragment.getString(R.string.no), callback);
            }
         } else {
        	 this.fragment.loadingBar.setVisibility(View.GONE);
             Toast.makeText(this.fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
             this.fragment.retryButton.setVisibility(View.VISIBLE);
             AppListRetryCallback callback = new AppListRetryCallback(this.fragment);
             Utilities.showConfirmDialog(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.connect_server_error), this.fragment.getResources().getString(R.string.yes),
     		this.fragment.getString(R.string.no), callback);
         }

         // Cleared only after the result has been applied, so refresh stays blocked until then.
         this.fragment.loading = false;
         super.onPostExecute(response);
      }

   }

   /**
    * Runs on the main thread before the request: the loading bar shows for a refresh and the
    * footer spinner for a page load.
    */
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

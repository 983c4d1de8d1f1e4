/*
 * Shows a pull-to-refresh list of apps for one tab and holds the paging state that AppListLoader
 * reads and writes on the main thread. refresh and loadMore set the refreshing and loadingMore
 * flags and the offset, then start a loader, which fills apps, builds the adapter and clears the
 * flags. PullEventHandler calls these two methods from pull gestures, and the retry button and
 * retry dialog rerun the loader with the flags left as they were.
 */
package com.ixnenia.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.ScaleImageView;
import com.ixnenia.android.gift.AppListAdapter;
import com.ixnenia.android.model.MenuItem;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public final class AppListFragment extends Fragment implements View.OnClickListener {
   AppListAdapter adapter;
   /**
    * Rows shown by the adapter; after a non-empty load the last item is an empty UserProfile used
    * as a trailing row.
    */
   ArrayList apps = new ArrayList();
   ScaleImageView giftButton;
   TextView emptyView;
   RelativeLayout footLoading;
   ProgressBar loadingBar;
   /**
    * Installed apps without a stored token from the latest load; they are reported to the server,
    * not listed.
    */
   ArrayList oldApps = new ArrayList();
   /**
    * Number of server rows consumed so far, skipped old apps included, sent as Offset to get the
    * next page.
    */
   int offset = 0;
   PullToRefreshListView listView;
   boolean loadingMore = false;
   boolean refreshing = false;
   /**
    * Set from a loader's onPreExecute until its onPostExecute; refresh does nothing while it is
    * true.
    */
   boolean loading = false;
   TextView retryButton;
   int total = 0;

   /**
    * The loader allocates one slot per listed app and resets webIndex; refresh and the loader
    * pause, stop and drop any WebView still held.
    */
   WebView[] webViews;
   int webIndex = 0;
   /**
    * Its tab supplies the request parameters, so setTabItem must run before onCreateView starts
    * the first load.
    */
   MenuItem tabItem;

   public final void refresh() {
      if(!this.loading) {
         this.loadingMore = false;
         this.refreshing = true;
         this.offset = 0;
         if(this.webViews != null) {
            for(int i = 0; i < this.webViews.length; ++i) {
               if(this.webViews[i] != null) {
                  this.webViews[i].onPause();
                  this.webViews[i].stopLoading();
                  this.webViews[i] = null;
               }
            }
         }

         // Without a login no request is made; the empty view shows the login prompt with %s
         // replaced by the login label in bold orange.
         if(Session.loggedIn) {
            this.apps.clear();
            if(this.adapter != null) this.adapter.notifyDataSetChanged();
            this.loadingBar.setVisibility(View.VISIBLE);
            (new AppListLoader(this)).execute();
         } else {
            this.loadingBar.setVisibility(View.GONE);
            Activity activity = this.getActivity();
            if(activity != null && this.emptyView != null && !activity.isFinishing()) {
               String loginLink = "<b><font color=\'#fe5722\'>" + this.getResources().getString(R.string.TextLogin) + "</font></b>";
               this.emptyView.setText(Html.fromHtml(this.getResources().getString(R.string.TextLoginShowApp).replace("%s", loginLink)));
               this.emptyView.setVisibility(View.VISIBLE);
            }
         }
      }

   }

   public AppListFragment() {}

   public final void setTabItem(MenuItem tabItem) {
      this.tabItem = tabItem;
   }

   /**
    * Offset is kept, so the loader requests the page after the rows already consumed and appends
    * it.
    */
   public final void loadMore() {
      this.loadingMore = true;
      this.refreshing = false;
      (new AppListLoader(this)).execute();
   }

   public final void onClick(View view) {
      switch(view.getId()) {
      // Reruns the loader with the flags left by the failed attempt, so a failed refresh retries
      // as a refresh and a failed page load retries the same page.
      case R.id.tvRetry:
         (new AppListLoader(this)).execute("");
         return;
      case R.id.ivGift:
         // A login from this prompt opens the home fragment through GiftDialogCallback.
         if(!Session.loggedIn) {
            Utilities.showLoginRequiredWithCallback(this.getActivity(), new GiftDialogCallback(this));
            return;
         }

         FragmentNavigator.showFreeCoinFragment(this.getActivity().getSupportFragmentManager());
         return;
      default:
      }
   }

   /**
    * The layout is inflated without a parent; any exception while building the view is logged and
    * null is returned.
    */
   @SuppressLint({"InflateParams"})
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	   try{
	      View view = inflater.inflate(R.layout.fragment_lst_get_coin, null);
	      this.loadingBar = (ProgressBar)view.findViewById(R.id.pb_loading_list);
	      this.footLoading = (RelativeLayout)view.findViewById(R.id.rl_loading_foot);
	      this.giftButton = (ScaleImageView)view.findViewById(R.id.ivGift);
	      this.giftButton.setOnClickListener(this);
	      this.listView = (PullToRefreshListView)view.findViewById(R.id.lvApps);
	      // Both ends can be pulled; PullEventHandler maps a pull from the start to refresh and a
	      // pull from the end to loadMore.
	      this.listView.setMode(Mode.BOTH);
	      this.listView.setPullToRefreshOverScrollEnabled(false);
	      this.listView.setEnabled(true);
	      this.listView.setScrollingWhileRefreshingEnabled(false);
	      this.listView.setOnPullEventListener(new PullEventHandler(this));
	      this.listView.onRefreshComplete();
	      // The empty view is built in code.
	      this.emptyView = new TextView(this.getActivity());
	      this.emptyView.setGravity(Gravity.CENTER);
	      this.emptyView.setText("");
	      this.listView.setEmptyView(this.emptyView);
	      this.emptyView.setVisibility(View.GONE);
	      this.retryButton = (TextView)view.findViewById(R.id.tvRetry);
	      this.retryButton.setVisibility(View.GONE);
	      this.retryButton.setOnClickListener(this);
	      // The first load starts only after every view the loader touches has been found.
	      this.refresh();
	      
	      return view;
	   }
	   catch(Exception ex){
		   Log.d(GiftListFragment.class.getName(), ex.toString());
	   }
	   return null;
   }

   public final void onResume() {
      if(this.adapter != null) {
         this.adapter.notifyDataSetChanged();
      }

      super.onResume();
   }

}

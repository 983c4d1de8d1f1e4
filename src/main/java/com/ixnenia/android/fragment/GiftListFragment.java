/*
 * Shows a pull-to-refresh list of gifts for one tab, paged through the offset and total fields
 * like the app list. refresh and loadMore set the refreshing and loadingMore flags and start a
 * PagedLoadTask. onGiftsLoaded turns a decoded reply into GiftInfo rows, appends them with an
 * empty trailing row, updates the empty view, offset and adapter and restores the scroll position,
 * while showRetryDialog offers a retry on failure. Unlike the app list, refresh has no loading
 * guard and no login check.
 */
package com.ixnenia.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.ScaleImageView;
import com.ixnenia.android.gift.GiftAdapter;
import com.ixnenia.android.model.GiftInfo;
import com.ixnenia.android.model.MenuItem;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListFragment extends Fragment implements View.OnClickListener {
   GiftAdapter adapter;
   private ScaleImageView giftButton;	
   /**
    * Gift rows shown by the adapter; once non-empty the last item is an empty GiftInfo trailing
    * row.
    */
   ArrayList gifts = new ArrayList();
   TextView emptyView;
   RelativeLayout footLoading;
   ProgressBar loadingBar;
   /**
    * Rows consumed so far; each reply advances it by its own row count.
    */
   int offset = 0;
   PullToRefreshListView listView;
   boolean loadingMore = false;
   boolean refreshing = false;
   TextView retryButton;
   /**
    * Server row count; kept as it was when the reply's data is a bare array.
    */
   int total = 0;
   MenuItem tabItem;


   public GiftListFragment() {}

   /**
    * Shows the retry button and a yes/no dialog with the given message, handled by
    * FragmentLoadListener.
    */
   static void showRetryDialog(GiftListFragment fragment, String message) {
      fragment.retryButton.setVisibility(View.VISIBLE);
      FragmentLoadListener callback = new FragmentLoadListener(fragment);
      Utilities.showConfirmDialog(fragment.getActivity(), message, fragment.getResources().getString(R.string.yes), fragment.getString(R.string.no), callback);
   }

   /**
    * data is either an object with total and rows or a bare rows array; a bad total or missing
    * rows throws before the list is touched.
    */
   static void onGiftsLoaded(GiftListFragment fragment, JSONObject json) throws JSONException {
      JSONObject data = json.optJSONObject("data");
      JSONArray rows;
      if(data != null) {
         fragment.total = Integer.parseInt(data.getString("total"));
         rows = data.getJSONArray("rows");
      } else {
         rows = json.getJSONArray("data");
      }

      // A next page replaces the empty trailing row of the previous one.
      if(fragment.gifts.size() > 0) {
         fragment.gifts.remove(fragment.gifts.size() - 1);
      }

      for(int i = 0; i < rows.length(); ++i) {
         GiftInfo gift = GiftInfo.fromJson(rows.getJSONObject(i));
         fragment.gifts.add(gift);
      }

      if(fragment.gifts.size() > 0) {
         // empty trailing row
         fragment.gifts.add(new GiftInfo());
      }

      // The empty view is attached only while there are no gifts and detached otherwise.
      boolean empty = fragment.gifts.size() == 0;
      if(fragment.getActivity() != null && fragment.emptyView != null) {
         if(empty) {
            fragment.listView.setEmptyView(fragment.emptyView);
            fragment.emptyView.setText(fragment.getResources().getString(R.string.TextGiftEmpty));
            fragment.emptyView.setVisibility(View.VISIBLE);
         } else {
            fragment.listView.setEmptyView(null);
            fragment.emptyView.setText("");
            fragment.emptyView.setVisibility(View.GONE);
         }
      }

      // Example: offset 20 plus a reply of 10 rows gives 30.
      fragment.offset = rows.length() + fragment.offset;
      fragment.refreshing = false;
      // Captured before the adapter is replaced and reapplied after 100 ms by GiftScrollRunnable,
      // so loading more keeps the visible rows in place.
      int firstVisiblePosition = fragment.listView.getRefreshableView().getFirstVisiblePosition();
      fragment.adapter = new GiftAdapter(fragment.getActivity(), fragment.getFragmentManager(), fragment.gifts);
      fragment.listView.setAdapter(fragment.adapter);
      fragment.adapter.notifyDataSetChanged();
      if(fragment.offset > 0) {
         fragment.listView.postDelayed(new GiftScrollRunnable(fragment, firstVisiblePosition), 100L);
      }

      fragment.listView.onRefreshComplete();
   }

   /**
    * Clears the list at once and starts over from offset 0; it runs even while a load is in
    * progress or no user is logged in.
    */
   public final void refresh() {
      this.loadingMore = false;
      this.refreshing = true;
      this.offset = 0;
      this.gifts.clear();
      if(this.adapter != null) this.adapter.notifyDataSetChanged();
      (new PagedLoadTask(this)).execute();
   }

   public final void setTabItem(MenuItem tabItem) {
      this.tabItem = tabItem;
   }

   
   /**
    * Offset is left unchanged, so the next page is requested and appended.
    */
   public final void loadMore() {
      this.loadingMore = true;
      this.refreshing = false;
      (new PagedLoadTask(this)).execute();
   }

   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.tvRetry:
            (new PagedLoadTask(this)).execute("");
            return;
      case R.id.ivGift:
    	  // Without a login only the login dialog is shown, with no callback on success.
    	  if(!Session.loggedIn) {
    	         Utilities.showLoginRequiredDialog(this.getActivity());
    	         return;
    	      }

         FragmentNavigator.showFreeCoinFragment(this.getActivity().getSupportFragmentManager());
         return;
      default:
      }
   }

   /**
    * Inflated without a parent; an exception is logged and null returned. The first refresh runs
    * after the retry button and empty view exist, since the load path uses both.
    */
   @SuppressLint({"InflateParams"})
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	   try{
	      View view = inflater.inflate(R.layout.fragment_lst_get_gift, null);
	      this.loadingBar = (ProgressBar)view.findViewById(R.id.pb_loading_list);
	      this.footLoading = (RelativeLayout)view.findViewById(R.id.rl_loading_foot);
	      this.giftButton = (ScaleImageView)view.findViewById(R.id.ivGift);
	      this.giftButton.setOnClickListener(this);
	      this.listView = (PullToRefreshListView)view.findViewById(R.id.lvApps);
	      this.listView.setMode(Mode.BOTH);
	      this.listView.setPullToRefreshOverScrollEnabled(false);
	      this.listView.setEnabled(true);
	      this.listView.setScrollingWhileRefreshingEnabled(false);
	      this.listView.setOnPullEventListener(new PullEventListener(this));
	      this.listView.onRefreshComplete();
	      this.retryButton = (TextView)view.findViewById(R.id.tvRetry);
	      this.retryButton.setVisibility(View.GONE);
	      this.retryButton.setOnClickListener(this);
	      this.emptyView = new TextView(this.getActivity());
	      this.emptyView.setGravity(Gravity.CENTER);
	      this.emptyView.setText("");
	      this.emptyView.setVisibility(View.GONE);
	      this.listView.setEmptyView(this.emptyView);
	      this.refresh();
	      return view;
	   }
	   catch(Exception ex){
		   Log.d(GiftListFragment.class.getName(), ex.toString());
	   }
	   return null;
   }

   public void onResume() {
      super.onResume();
   }
}

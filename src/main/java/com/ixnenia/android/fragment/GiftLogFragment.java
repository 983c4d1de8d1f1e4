/*
 * Shows the user's gift history as a pull-to-refresh list filled page by page. reload clears the
 * state and starts GiftLogLoadTask. On a refresh, that task's onPostExecute clears items again and
 * passes the decrypted reply to processDataLoaded. processDataLoaded turns each row into a Slide,
 * advances offset and rebuilds GiftHistoryAdapter, restoring the scroll position afterwards.
 * loadMore keeps offset and items so the next page is appended. GiftLogPullListener chooses
 * between the two from pull gestures, and a failed load leads to showRetryLayout, whose dialog or
 * the retry view starts GiftLogLoadTask again.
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

import com.appsflyer.AppsFlyerLib;
import com.ixnenia.android.gift.GiftHistoryAdapter;
import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.ScaleImageView;
import com.ixnenia.android.model.Slide;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.Utilities;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftLogFragment extends Fragment implements View.OnClickListener {

	/**
	 * Slide rows in server order, followed by one empty Slide once any row exists.
	 */
	ArrayList items = new ArrayList();
	PullToRefreshListView listView;
	TextView retryButton;
	ProgressBar progressBar;
	/**
	 * Counts the rows received since the last reload. GiftLogLoadTask sends it as Offset, and
	 * GiftLogPullListener compares it with totalCount.
	 */
	int offset = 0;
	/**
	 * Set only from data.total, so it keeps its last value when a reply sends data as a plain
	 * array.
	 */
	int totalCount = 0;
	/**
	 * In GiftLogLoadTask, refreshing selects the progress bar and also makes it clear items when
	 * the reply arrives. loadingMore selects the footer. processDataLoaded resets only refreshing.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;
	GiftHistoryAdapter adapter;
	TextView emptyView;
	RelativeLayout footerLayout;
	private ScaleImageView homeButton;

	/**
	 * Shows the retry view and a yes/no dialog with message. Yes runs GiftLogLoadTask again
	 * through GiftLogRetryCallback. No leaves the retry view up until the next task's onPreExecute
	 * hides it.
	 */
	void showRetryLayout(String message) {
		retryButton.setVisibility(View.VISIBLE);

		// Show confirm dialog
		Utilities.showConfirmDialog(getActivity(),
				message,
				getResources().getString(R.string.yes),
				getString(R.string.no),
				new GiftLogRetryCallback(this));
	}

	/**
	 * Called by GiftLogLoadTask only when status is true. A missing field throws JSONException,
	 * and a non-numeric GiftType or total throws NumberFormatException. GiftLogLoadTask catches
	 * both and offers a retry.
	 */
	void processDataLoaded(JSONObject jsonData) throws JSONException {
		// Rows are taken from data.rows (and totalCount from data.total) when data is an object, or
		// from data itself when it is an array.
		JSONArray arr = jsonData.optJSONObject("data") != null ? jsonData.optJSONObject("data").getJSONArray("rows") : jsonData.getJSONArray("data");
		if (jsonData.optJSONObject("data") != null)
			totalCount = Integer.parseInt(jsonData.optJSONObject("data").getString("total"));
		// A next page replaces the empty trailing entry of the previous one.
		if (items.size() > 0) items.remove(items.size() - 1);
		for (int i = 0; i < arr.length(); i++) {
			JSONObject row = arr.getJSONObject(i);
			Slide slide = new Slide();
			slide.setNumber(row.getString("Number"));
			slide.setSerial(row.getString("Serial"));
			slide.setXuAmount(row.getString("GiftXuAmount"));
			slide.setGiftId(row.getString("GiftID"));
			slide.setGiftName(row.getString("GiftName"));
			// GiftType is the one field parsed to an integer; the others are stored as the strings
			// received.
			slide.setGiftType(Integer.parseInt(row.getString("GiftType")));
			slide.setVipCode(row.getString("VipCode"));
			slide.setImageUrl(row.getString("ImageChild"));
			slide.setDate(row.getString("DateUpdate"));
			items.add(slide);
		}
		// An empty Slide is appended whenever the list is non-empty. For example, two pages of 10
		// rows leave 21 items.
		if (items.size() > 0) {
			items.add(new Slide());
		}
		offset += arr.length();
		refreshing = false;

		// Captured before the new adapter resets the scroll position. GiftLogScrollRunnable
		// applies it 100 ms later, once the header has collapsed.
		int currentPosition = listView.getRefreshableView().getFirstVisiblePosition();
		adapter = new GiftHistoryAdapter(getActivity(), getFragmentManager(), items);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		if (offset > 0) {
			// Set selection AFTER the header has collapsed
			listView.postDelayed(new GiftLogScrollRunnable(this, currentPosition), 100);
		}

		// Empty only when a reload returned no rows; any row also brings the trailing Slide.
		boolean empty = items.size() == 0;
		if (getActivity() != null) {
			if (emptyView != null) {
				if (empty) {
					emptyView.setText(getResources().getString(R.string.TextLogGiftEmpty));
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setText("");
					emptyView.setVisibility(View.GONE);
				}
			}
		}

		// Ends the refresh animation so the next pull is accepted.
		listView.onRefreshComplete();
	}

	/**
	 * Starts over from offset 0. Items are cleared here, with the adapter told, and again in
	 * onPostExecute because refreshing is set.
	 */
	public void reload() {
		this.loadingMore = false;
		this.refreshing = true;
		this.offset = 0;
		items.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		new GiftLogLoadTask(this).execute();
	}

	/**
	 * Leaves offset and items untouched, so GiftLogLoadTask requests the rows after those already
	 * shown and they are appended.
	 */
	public void loadMore() {
		this.loadingMore = true;
		this.refreshing = false;
		new GiftLogLoadTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.tvRetry:
				// The retry reuses refreshing, loadingMore and offset as the last load left them.
				new GiftLogLoadTask(this).execute("");
				break;
			case R.id.ivHome:
				AppGlobals.navigator.showHomeFragment(getActivity().getSupportFragmentManager());
				break;
		}
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {

			// The tracking event is sent before inflation, with the current time in milliseconds
			// as its value.
			AppsFlyerLib.sendTrackingWithEvent(getActivity(), "Log_Gift_Screen", String.valueOf(System.currentTimeMillis()));
			
			View view = inflater.inflate(R.layout.fragment_lst_log_gift, null);

			progressBar = (ProgressBar) view.findViewById(R.id.pb_loading_list);

			footerLayout = (RelativeLayout) view.findViewById(R.id.rl_loading_foot);
			homeButton = (ScaleImageView) view.findViewById(R.id.ivHome);
			homeButton.setOnClickListener(this);
			listView = (PullToRefreshListView) view.findViewById(R.id.lvApps);
			// Pulls from both ends are allowed. Scrolling is blocked while a refresh runs.
			listView.setMode(Mode.BOTH);
			listView.setPullToRefreshOverScrollEnabled(false);
			listView.setEnabled(true);
			listView.setScrollingWhileRefreshingEnabled(false);
			listView.setOnPullEventListener(new GiftLogPullListener(this));

            listView.onRefreshComplete();

			// The empty view starts hidden. processDataLoaded shows it with the empty-log text
			// when a reload brings no rows.
			emptyView = new TextView(getActivity());
			emptyView.setGravity(Gravity.CENTER);
			emptyView.setText("");
			emptyView.setVisibility(View.GONE);
			listView.setEmptyView(emptyView);

			retryButton = (TextView) view.findViewById(R.id.tvRetry);
			retryButton.setVisibility(View.GONE);
			retryButton.setOnClickListener(this);

			// The first page is requested as soon as the views are wired.
			reload();

			return view;
		} catch (Exception e) {
			// Only the exception text is logged, and null leaves the fragment without a view.
			Log.d(GiftLogFragment.class.getName(), e.toString());
			return null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}

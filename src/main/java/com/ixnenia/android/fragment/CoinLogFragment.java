/*
 * Shows a pull-to-refresh list of coin log entries that grows page by page from server replies.
 * onCreateView wires up the views and calls reload. reload zeroes offset, clears items and starts
 * a ServerRequestTask. loadMore starts one with loadingMore set instead. processDataLoaded turns a
 * decoded reply into CoinLog objects, adds them after the previous page, advances offset by the
 * rows received and rebuilds the adapter. CoinLogPullListener chooses between reload and loadMore
 * from pull gestures, and the retry view and CoinLogRetryCallback start a new request after a
 * failure.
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
import com.ixnenia.android.gift.LogAdapter;
import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.ScaleImageView;
import com.ixnenia.android.model.CoinLog;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.Utilities;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinLogFragment extends Fragment implements View.OnClickListener {
	ProgressBar progressBar;
	/**
	 * Holds CoinLog rows plus one empty trailing entry once any row exists, and is handed to each
	 * new LogAdapter.
	 */
	ArrayList items = new ArrayList();
	LogAdapter adapter;
    PullToRefreshListView listView;
	TextView retryButton;
	/**
	 * Counts the rows received since the last reload. CoinLogPullListener compares it with
	 * totalCount to decide whether a pull from the end loads another page.
	 */
	int offset = 0;
	/**
	 * Only set when a reply carries data as an object with a total. It stays 0 until then, so a
	 * pull from the end requests nothing.
	 */
	int totalCount = 0;
	/**
	 * reload and loadMore set loadingMore and refreshing in opposite ways. processDataLoaded
	 * clears only refreshing.
	 */
	boolean loadingMore = false;
	boolean refreshing = false;
	RelativeLayout footerLayout;
	TextView emptyView;
	private ScaleImageView homeButton;

	/**
	 * Shows the retry view and a yes/no dialog with message. Yes starts a new ServerRequestTask
	 * through CoinLogRetryCallback, and no leaves the retry view showing.
	 */
	void showRetryLayout(String message) {
		retryButton.setVisibility(View.VISIBLE);

		// Show confirm dialog
		Utilities.showConfirmDialog(getActivity(),
				message,
				getResources().getString(R.string.yes),
				getString(R.string.no),
				new CoinLogRetryCallback(this));
	}

	/**
	 * Throws JSONException when data, a row's ID, Logs or DateAdded, or total is missing. A
	 * non-numeric total throws NumberFormatException instead.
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
			CoinLog log = new CoinLog();
			log.setId(row.getString("ID"));
			log.setLogs(row.getString("Logs"));
			log.setDateAdded(row.getString("DateAdded"));
			items.add(log);
		}
		// An empty CoinLog is appended whenever the list is non-empty. For example, pages of 5 and
		// 5 rows leave 11 items.
		if (items.size() > 0) {
			items.add(new CoinLog());
		}
		offset += arr.length();
		refreshing = false;

		// Read before the adapter is swapped, because a new adapter puts the list back at the top.
		// CoinLogScrollRunnable applies it 100 ms later.
		int currentPosition = listView.getRefreshableView().getFirstVisiblePosition();
		adapter = new LogAdapter(getActivity(), getFragmentManager(), items);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// offset is still 0 only when a reload returned no rows, leaving no position to restore.
		if (offset > 0) {
			// Set selection AFTER the header has collapsed
			listView.postDelayed(new CoinLogScrollRunnable(this, currentPosition), 100);
		}

		// Only a reload that returned no rows leaves items empty, since any row also brings the
		// trailing entry.
		boolean empty = items.size() == 0;
		// The text update is skipped when the fragment is detached or emptyView was never built.
		if (getActivity() != null) {
			if (emptyView != null) {
				if (empty) {
					emptyView.setText(getResources().getString(R.string.TextLogEmpty));
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setText("");
					emptyView.setVisibility(View.GONE);
				}
			}
		}

		// Ends the refresh animation so the list accepts the next pull.
		listView.onRefreshComplete();
	}

	/**
	 * Starts over from offset 0; items are cleared here, with the adapter told, and again when the
	 * reply arrives.
	 */
	public void reload() {
		this.loadingMore = false;
		this.refreshing = true;
		this.offset = 0;
		items.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		new ServerRequestTask(this).execute();
	}

	/**
	 * Keeps offset and items, so the next page is requested from the current offset and added
	 * after the rows already shown.
	 */
	public void loadMore() {
		this.loadingMore = true;
		this.refreshing = false;
		new ServerRequestTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.tvRetry:
				// Retries with refreshing, loadingMore and offset as the last call left them.
				new ServerRequestTask(this).execute("");
				break;
			case R.id.ivHome:
				AppGlobals.navigator.showHomeFragment(getActivity().getSupportFragmentManager());
				break;
		}
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Any exception while building the views is logged and null is returned, so the fragment
		// shows no view.
		try {

			View view = inflater.inflate(R.layout.fragment_lst_log_gift, null);

			AppsFlyerLib.sendTrackingWithEvent(getActivity(), "Log_Coin_Screen", String.valueOf(System.currentTimeMillis()));
			
			progressBar = (ProgressBar) view.findViewById(R.id.pb_loading_list);
			footerLayout = (RelativeLayout) view.findViewById(R.id.rl_loading_foot);
			homeButton = (ScaleImageView) view.findViewById(R.id.ivHome);
			homeButton.setOnClickListener(this);
			
			listView = (PullToRefreshListView) view.findViewById(R.id.lvApps);
			// Mode.BOTH allows pulls from the top and the bottom, which CoinLogPullListener maps
			// to reload and loadMore.
			listView.setMode(Mode.BOTH);
			listView.setPullToRefreshOverScrollEnabled(false);
			listView.setEnabled(true);
			listView.setScrollingWhileRefreshingEnabled(false);
			listView.setOnPullEventListener(new CoinLogPullListener(this));

			listView.onRefreshComplete();

			// The empty-state text is built in code and registered with the list, which shows it
			// in place of the rows while the adapter is empty.
			emptyView = new TextView(getActivity());
			emptyView.setGravity(Gravity.CENTER);
			emptyView.setText("");
			listView.setEmptyView(emptyView);
			emptyView.setVisibility(View.GONE);

			retryButton = (TextView) view.findViewById(R.id.tvRetry);
			retryButton.setVisibility(View.GONE);
			retryButton.setOnClickListener(this);

			// Starts the first page load as soon as the views exist.
			reload();

			return view;
		} catch (Exception e) {
			Log.d(GiftLogFragment.class.getName(), e.toString());
			return null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}

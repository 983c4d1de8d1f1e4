/*
 * Fragment that shows the info URL in a WebView, reusing the FAQ layout, with JavaScript and zoom
 * controls enabled. onCreateView finds the views, hides the retry label and starts the load.
 * Tapping the retry label hides it and loads the page again.
 */
package com.ixnenia.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.utils.ApiEndpoints;

@SuppressLint("ValidFragment")
public class WebPageFragment extends Fragment implements View.OnClickListener
{
	WebView webView;
	ProgressBar progressBar;
	TextView retryView;

	/**
	 * The log tag is FaqFragment's class name, not this class's.
	 */
	private static final String TAG = FaqFragment.class.getName();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		try
		{
			Log.d(TAG, "");
			View v = inflater.inflate(R.layout.fragment_faq, null);
			webView = (WebView) v.findViewById(R.id.wvFAQ);
			progressBar = (ProgressBar) v.findViewById(R.id.pgWaiting);
			retryView = (TextView) v.findViewById(R.id.tvRetry);
			retryView.setOnClickListener(this);
			retryView.setVisibility(View.GONE);
			loadPage(ApiEndpoints.infoUrl);
			return v;
		} catch (Exception e)
		{
			Log.i(TAG, Log.getStackTraceString(e));
			// Any failure while building the view is logged, and null is returned, which leaves
			// the fragment with no view.
			return null;
		}
	}
	/**
	 * Reapplies every setting on each call, including each retry.
	 */
	private void loadPage(String url) {
		webView.setSaveEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new WebPageFragmentClient(this));
		// This call replaces the client set just before, so PageWebViewClient is the one in
		// effect.
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.loadUrl(url);
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tvRetry:
			retryView.setVisibility(View.GONE);
			loadPage(ApiEndpoints.infoUrl);
			break;
		}
	}
}

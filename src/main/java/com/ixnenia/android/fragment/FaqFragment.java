/*
 * Shows the page at ApiEndpoints.faqUrl in a WebView, with a progress bar and a retry text.
 * onCreateView inflates the layout, binds the three views, hides the retry text and starts the
 * first load. Tapping the retry text hides it again and repeats the same load through loadUrl.
 * loadUrl sets up the WebView each time before loading.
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
public class FaqFragment extends Fragment implements View.OnClickListener{
	
	private static final String tag = FaqFragment.class.getName();
	
	WebView webView;
	ProgressBar progressBar;
	TextView retryText;
	
	long loadStartTime;
	
	
	private void loadUrl(String url)
    {
      this.webView.setSaveEnabled(true);
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.getSettings().setBuiltInZoomControls(true);
      this.webView.getSettings().setAllowContentAccess(true);
      this.webView.getSettings().setAllowFileAccess(true);
      // Pages loaded from file URLs may not read other file URLs or any other origin, while plain
      // file and content access stay enabled.
      this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
      this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
      this.webView.setWebViewClient(new FaqWebViewClient(this));
      // A WebView holds only one client at a time, so this call replaces the FaqWebViewClient set
      // on the line above.
      this.webView.setWebViewClient(new FaqPageWebViewClient(this));
      this.webView.loadUrl(url);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId())
	      {
	      case R.id.tvRetry:
	    	  this.retryText.setVisibility(View.GONE);
	    	  this.loadUrl(ApiEndpoints.faqUrl);
	    	  break;
	      }
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		try
	    {
		  // Taken before the view is inflated, so it marks the start of the whole screen setup,
		  // not only of the page load.
		  this.loadStartTime = System.currentTimeMillis();
	      Log.d(tag, "");
	      view = inflater.inflate(R.layout.fragment_faq, null);
	      this.webView = ((WebView)view.findViewById(R.id.wvFAQ));
	      this.progressBar = ((ProgressBar)view.findViewById(R.id.pgWaiting));
	      this.retryText = ((TextView)view.findViewById(R.id.tvRetry));
	      this.retryText.setOnClickListener(this);
	      this.retryText.setVisibility(View.GONE);
	      loadUrl(ApiEndpoints.faqUrl);
	    }
	    catch (Exception e)
	    {
	      Log.i(tag, Log.getStackTraceString(e));
	      // Any failure while inflating, binding or starting the load is logged, and null is
	      // returned, so the fragment has no view.
	      view = null;
	    }
		return view;
	}
}

/*
 * Drives WebPageFragment's progress bar and error screen from WebView events. The bar shows when a
 * page starts and hides when it finishes, and each link the page follows is loaded into the host's
 * own WebView. On a load error, the view is replaced by a short HTML message built from the
 * LoadDataError string, and the retry view is made visible.
 */
package com.ixnenia.android.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnenia.android.kiemtien.R;

final class PageWebViewClient extends WebViewClient {

	final WebPageFragment host;

	PageWebViewClient(WebPageFragment webPageFragment) {
		host = webPageFragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		host.progressBar.setVisibility(View.GONE);
		super.shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		host.progressBar.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onReceivedError(WebView view, int error,
			String description, String failingUrl) {

		String unencodedHtml = "<html><body> <br><br><br><br><br><br>" +  host.getResources().getString(R.string.LoadDataError) +  ".</body></html>";
		host.webView.loadData(unencodedHtml, "text/html", "UTF-8");

		host.webView.getSettings().setDefaultTextEncodingName("utf-8");

		// android.util.Base64 exists only from API level 8, so from that level the message is
		// loaded base64-encoded. Older levels get the raw HTML with an XML prolog declaring UTF-8
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			String encodedHtml = Base64.encodeToString(unencodedHtml.getBytes(),
					Base64.DEFAULT);
			host.webView.loadData(encodedHtml, "text/html; charset=utf-8",
					"base64");
		} else {
			host.webView.loadData("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
					+ unencodedHtml, "text/html; charset=UTF-8", null);
		}
		host.retryView.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		host.webView.loadUrl(url); 
		// Returning true tells the WebView that this client has handled the URL itself.
		return true;
	}

}

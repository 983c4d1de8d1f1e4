/*
 * Drives the FAQ fragment's web view. It shows and hides the host's progress bar around page loads
 * and hands mailto: and tel: links to the email and dialer apps. It also replaces a failed page
 * with a short error message and shows the host's retry text. The host's loadStartTime is state
 * shared across calls that spaces out these external launches.
 */
package com.ixnenia.android.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.utils.ApiEndpoints;

final class FaqPageWebViewClient extends WebViewClient {
	final FaqFragment host;

	FaqPageWebViewClient(FaqFragment host) {
		this.host = host;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		host.progressBar.setVisibility(View.GONE);
		super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		host.progressBar.setVisibility(View.VISIBLE);

		if (url.startsWith("mailto:")) {
			host.progressBar.setVisibility(View.GONE);
			view.onPause();
			view.stopLoading();
			// Launches only if more than 1000 ms have passed since the last launch, so a link
			// fired at 0 ms and again at 400 ms opens one email screen. The page is stopped and
			// the FAQ reloaded in both cases.
			if (System.currentTimeMillis() - host.loadStartTime > 1000) {
				Intent emailPage = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				host.startActivity(emailPage);
				host.loadStartTime = System.currentTimeMillis();
			}
			host.webView.loadUrl(ApiEndpoints.faqUrl);
		}
		if (url.startsWith("tel:")) {
			host.progressBar.setVisibility(View.GONE);
			// Unlike the mailto: branch, stopping the load and reloading the FAQ also happen only
			// inside the 1000 ms check.
			if (System.currentTimeMillis() - host.loadStartTime > 1000) {
				view.onPause();
				view.stopLoading();
				Intent dialPage = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				host.startActivity(dialPage);
				host.loadStartTime = System.currentTimeMillis();
				host.webView.loadUrl(ApiEndpoints.faqUrl);
			}
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		String unencodedHtml = "<html><body> <br><br><br><br><br><br>".concat(host.getResources().getString(R.string.LoadDataError)).concat(".</body></html>");
		host.webView.loadData(unencodedHtml, "text/html", "UTF-8");
		host.webView.getSettings().setDefaultTextEncodingName("utf-8");
		// From Froyo on, the page is passed base64-encoded with the charset named in the MIME
		// type; older versions get an XML declaration prepended instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			String base64 = Base64.encodeToString(unencodedHtml.getBytes(), Base64.DEFAULT);
			host.webView.loadData(base64, "text/html; charset=utf-8", "base64");
		} else {
			unencodedHtml = (new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>")).append(unencodedHtml).toString();
			host.webView.loadData(unencodedHtml, "text/html; charset=UTF-8", null);
		}
		host.retryText.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every navigation is loaded in the host's own web view rather than in an outside browser.
		host.webView.loadUrl(url);
		return true;
	}
}

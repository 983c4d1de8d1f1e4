/*
 * Drives WebPaymentFragment's page loading. It shows the owner's progress bar when a page starts
 * and hides it when the page finishes, and it keeps every followed link inside the owner's
 * WebView.
 */
package com.dortero.sdk.android.payment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PaymentPageClient extends WebViewClient {
    final WebPaymentFragment owner;

    PaymentPageClient(WebPaymentFragment webPaymentFragment) {
        super();
        owner = webPaymentFragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.owner.progressBar.setVisibility(View.INVISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.owner.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
                                      String description, String failingUrl) {
        this.owner.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation is loaded into the fragment's own WebView.
        this.owner.webView.loadUrl(url);
        // Returning true tells the WebView that the URL was handled here, so it does not load the
        // URL itself a second time.
        return true;
    }
}

/*
 * WebViewClient with default behavior that only keeps a reference to its FaqFragment.
 */
package com.ixnenia.android.fragment;

import android.webkit.WebViewClient;

final class FaqWebViewClient extends WebViewClient {

    final FaqFragment fragment;

    FaqWebViewClient(FaqFragment faqFragment) {
        fragment = faqFragment;
    }
}

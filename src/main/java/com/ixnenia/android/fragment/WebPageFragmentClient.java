/*
 * WebViewClient with default behavior that holds its WebPageFragment; loadPage sets it and then
 * replaces it at once.
 */
package com.ixnenia.android.fragment;

import android.webkit.WebViewClient;

final class WebPageFragmentClient extends WebViewClient
{
	final WebPageFragment fragment;

	WebPageFragmentClient(WebPageFragment webPageFragment)
	{
		fragment = webPageFragment;
	}
}

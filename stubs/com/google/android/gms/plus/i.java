// Stand-in for the Google+ share builder of Play services (com.google.android.gms.plus.i, i.e. PlusShare.Builder): builds a plain ACTION_SEND intent.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class i {

	private final Intent intent = new Intent(Intent.ACTION_SEND);
	private CharSequence text;
	private Uri contentUrl;

	public i(Activity activity) {
	}

	// type
	public final i a(String type) {
		intent.setType(type);
		return this;
	}

	// text
	public final i a(CharSequence text) {
		this.text = text;
		return this;
	}

	// content url
	public final i a(Uri contentUrl) {
		this.contentUrl = contentUrl;
		return this;
	}

	// the share intent; the url follows the text
	public final Intent a() {
		StringBuilder sb = new StringBuilder();
		if (text != null)
			sb.append(text);
		if (contentUrl != null)
			sb.append(sb.length() > 0 ? " " : "").append(contentUrl.toString());
		intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
		return intent;
	}
}

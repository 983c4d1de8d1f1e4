// Stand-in for the Google+ share builder of Play services (PlusShare.Builder): builds a plain ACTION_SEND intent.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

	public static final class Builder {

		private final Intent intent = new Intent(Intent.ACTION_SEND);
		private CharSequence text;
		private Uri contentUrl;

		public Builder(Activity activity) {
		}

		public final Builder setType(String type) {
			intent.setType(type);
			return this;
		}

		public final Builder setText(CharSequence text) {
			this.text = text;
			return this;
		}

		public final Builder setContentUrl(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}

		// the share intent; the url follows the text
		public final Intent getIntent() {
			StringBuilder sb = new StringBuilder();
			if (text != null)
				sb.append(text);
			if (contentUrl != null)
				sb.append(sb.length() > 0 ? " " : "").append(contentUrl.toString());
			intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
			return intent;
		}
	}
}

/*
 * Retries a failed offer icon load by passing the stored icon, URL and refresh view back to the
 * adapter's loadImage, reached through the callback that created this listener.
 */
package com.ixnenia.android.gift;

import android.view.View;
import android.widget.ImageView;

import com.ixnenia.android.library.ScaleImageView;

final class OfferImageRetryListener implements View.OnClickListener {
	final OfferImageCallback callback;
	
	private final ScaleImageView icon;
	private final String url;
	private final ImageView image;

	OfferImageRetryListener(OfferImageCallback callback, ScaleImageView icon, String url, ImageView image) {
		this.callback = callback;
		this.icon = icon;
		this.url = url;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		callback.owner.loadImage(icon, url, image);
	}
}

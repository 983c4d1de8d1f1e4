/*
 * Picasso callback for a history row icon. Success hides the refresh view; failure shows it and
 * makes a click on it call GiftHistoryAdapter.loadImage again with the same icon and URL.
 */
package com.ixnenia.android.gift;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnenia.android.library.ScaleImageView;
import com.squareup.picasso.Callback;

final class ImageLoadCallback implements Callback {
	final GiftHistoryAdapter adapter;
	
	/**
	 * This is the refresh view, not the icon; loadImage passes it here.
	 */
	private final ImageView image;
	private final ScaleImageView icon;
	private final String url;

	ImageLoadCallback(GiftHistoryAdapter adapter, ImageView image, ScaleImageView icon, String url) {
		this.adapter = adapter;
		this.image = image;
		this.icon = icon;
		this.url = url;
	}

	@Override
	public void onError() {
		image.setVisibility(RelativeLayout.VISIBLE);
		image.setOnClickListener(new ImageRetryListener(this, icon, url, image));
	}

	@Override
	public void onSuccess() {
		image.setVisibility(RelativeLayout.GONE);
	}
}

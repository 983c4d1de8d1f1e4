/*
 * Picasso callback for an offer icon. Success hides the refresh view; failure shows it and makes a
 * click on it call AppListAdapter.loadImage again with the same icon and URL.
 */
package com.ixnenia.android.gift;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnenia.android.library.ScaleImageView;
import com.squareup.picasso.Callback;

final class OfferImageCallback implements Callback {
	final AppListAdapter owner;
	
	/**
	 * This is the refresh view, not the icon being loaded.
	 */
	private final ImageView image;
	private final ScaleImageView icon;
	private final String url;

	OfferImageCallback(AppListAdapter owner, ImageView image, ScaleImageView icon, String url) {
		this.owner = owner;
		this.image = image;
		this.icon = icon;
		this.url = url;
	}

	@Override
	public void onError() {
		image.setVisibility(RelativeLayout.VISIBLE);
		image.setOnClickListener(new OfferImageRetryListener(this, icon, url, image));
	}

	@Override
	public void onSuccess() {
		image.setVisibility(RelativeLayout.GONE);
	}
}

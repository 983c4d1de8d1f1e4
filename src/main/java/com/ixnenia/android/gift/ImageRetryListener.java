/*
 * Retries a failed history icon load. The click calls the adapter's loadImage, which hides this
 * refresh view again and gives the new load a new ImageLoadCallback.
 */
package com.ixnenia.android.gift;

import android.view.View;
import android.widget.ImageView;

import com.ixnenia.android.library.ScaleImageView;

final class ImageRetryListener implements View.OnClickListener {
	final ImageLoadCallback callback;
	
	private final ScaleImageView icon;
	private final String url;
	private final ImageView image;

	ImageRetryListener(ImageLoadCallback callback, ScaleImageView icon, String url, ImageView image) {
		this.callback = callback;
		this.icon = icon;
		this.url = url;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		callback.adapter.loadImage(icon, url, image);
	}
}

/*
 * Retries a failed icon load when the refresh image is tapped by calling the adapter's loadImage
 * with the stored icon, url and refresh image, which sets up a new GiftImageCallback for the next
 * result.
 */
package com.ixnenia.android.gift;

import android.view.View;
import android.widget.ImageView;

import com.ixnenia.android.library.ScaleImageView;

final class RetryClickListener implements View.OnClickListener {
	final GiftImageCallback callback;
	private final ScaleImageView icon;
    private final String url;
    private final ImageView image;
    
    RetryClickListener(GiftImageCallback callback, ScaleImageView icon, 
    		String url, ImageView image) {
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

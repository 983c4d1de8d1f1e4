/*
 * Picasso callback that toggles the refresh image for one icon load: success hides it, while
 * failure shows it and makes it tappable to retry the same url through the adapter.
 */
package com.ixnenia.android.gift;

import android.view.View;
import android.widget.ImageView;

import com.ixnenia.android.library.ScaleImageView;
import com.squareup.picasso.Callback;

final class GiftImageCallback implements Callback {
	
	final GiftAdapter adapter;
	private final ImageView image;
    private final ScaleImageView iconView;
    private final String url;

    GiftImageCallback(GiftAdapter adapter, final ImageView image, final ScaleImageView iconView,
            final String url) {
    	this.adapter = adapter;
        this.image = image;
        this.iconView = iconView;
        this.url = url;
    }

    @Override
    public void onSuccess() {
        image.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        // A new RetryClickListener replaces any earlier one on each failure.
        image.setVisibility(View.VISIBLE);
        // Retry loading when the refresh image is tapped
        image.setOnClickListener(new RetryClickListener(this, iconView,
                url, image));
    }
}

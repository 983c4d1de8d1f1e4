package com.dortero.sdk.android.model;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Handler that shows the loaded flag image on the main thread.
 */
final class FlagLoadHandler extends Handler {
    final CountryItem country;
    /**
     * The image view.
     */
    private final ImageView imageView;

    /**
     * Constructor.
     */
    FlagLoadHandler(final CountryItem country, final ImageView imageView) {
        super();
        this.country = country;
        this.imageView = imageView;
    }

    /**
     * Shows the loaded flag image and marks the flag as loaded.
     */
    @Override
    public final void handleMessage(final Message msg) {
        // Runs on the Looper thread the handler was created on, so the view may be changed here.
        Drawable flagDrawable = (Drawable) msg.obj;
        // Only a non-null drawable marks the country as loaded.
        if (flagDrawable != null) {
            imageView.setImageDrawable(flagDrawable);
            country.flagDrawable = flagDrawable;
            country.loadState = 2;
        }
    }
}

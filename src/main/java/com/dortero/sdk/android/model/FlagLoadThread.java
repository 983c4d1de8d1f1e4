package com.dortero.sdk.android.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.net.URL;

/**
 * Final flag load thread for loading image.
 */
final class FlagLoadThread extends Thread {
    final CountryItem country;
    /**
     * The handler.
     */
    private final Handler handler;

    /**
     * Constructor.
     */
    FlagLoadThread(final CountryItem country, final Handler handler) {
        super();
        this.country = country;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Any failure, including a null or malformed URL, resets loadState to 0 so the next
        // loadFlag call retries.
        try {
            URL url = new URL(country.flagUrl);
            // do the load here in new thread
            InputStream in = url.openConnection().getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap != null) {
                BitmapDrawable flagDrawable = new BitmapDrawable(bitmap);
                // explicitly send the drawable instance to the handlers thread message queue
                Message msg = handler.obtainMessage(1, flagDrawable);
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // should repeat the load next run
            country.loadState = 0;
        }
    }
}

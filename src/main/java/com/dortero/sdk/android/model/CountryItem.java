package com.dortero.sdk.android.model;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Country item.
 */
public final class CountryItem {

    /**
     * The country code.
     */
    private String code;

    /**
     * The country name.
     */
    private String name;

    /**
     * The currency code.
     */
    private String currency;

    /**
     * The country flag URL.
     */
    String flagUrl;

    /**
     * Indicates that flag image was already loaded. 0-nothing, 1-loading, 2-loaded
     */
    int loadState = 0;

    /**
     * Flag drawable image.
     */
    Drawable flagDrawable;

    /**
     * Get the name of country.
     * @return name of country
     */
    public String getName() {
        return name;
    }

    /**
     * Loads flag image into specified ImageView.
     * Checks if the image data was already loaded - if not, then start it in background.
     * @param flag the ImageView to load a flag into
     */
    public void loadFlag(ImageView flag) {
        // State 2 reuses the cached drawable. State 1 means a load is running, so this call does
        // nothing.
        if (this.loadState == 2) {
            flag.setImageDrawable(flagDrawable);
        } else if (this.loadState == 0) {
            // Set before the thread starts, so repeated binds do not start a second download.
            this.loadState = 1;
            // The handler binds to the calling thread's Looper, so loadFlag must run on a thread
            // that has one, normally the UI thread.
            Handler handler = new FlagLoadHandler(this, flag);
            new FlagLoadThread(this, handler).start();
        }
    }

    /**
     * Set country code.
     *
     * @param code Country code.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Set country name.
     *
     * @param name Country name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set country currency.
     *
     * @param currency Country currency.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Set flag url.
     *
     * @param flagUrl URL string.
     */
    public void setFlagUrl(String flagUrl) {
        // A new URL does not reset loadState or the cached drawable.
        this.flagUrl = flagUrl;
    }
}

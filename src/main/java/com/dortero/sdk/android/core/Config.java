package com.dortero.sdk.android.core;

/**
 * Holds the back-end configuration URL.
 */
public final class Config {
    
    /**
     * SDK configuration URL.
     */
    // setting dortero.configUrl points the SDK at another config server
    public static String url = System.getProperty("dortero.configUrl", "http://api.config.example:8686/config.html");

}

package com.dortero.sdk.android.core;

/**
 * Holds the back-end configuration URL.
 */
public final class Config {
    
    /**
     * SDK configuration URL.
     */
    public static String url = "http://api.config.example:8686/config.html";

}

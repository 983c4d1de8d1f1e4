package com.dortero.sdk.android.model;

/**
 * One SMS price row: the SMS syntax, the number to send it to (id), its country and its amounts.
 */
public class SmsProduct {
    private String syntax;
    private String country;
    private String id;
    private double longitude;
    private double latitude;

    public String getSyntax() {
        return syntax;
    }

    public String getCountry() {
        return country;
    }

    public String getId() {
        return id;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}

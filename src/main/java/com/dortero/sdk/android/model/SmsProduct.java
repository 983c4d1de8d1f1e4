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

    public SmsProduct(String syntax, String country, String id, double longitude, double latitude) {
        this.syntax = syntax;
        this.country = country;
        this.id = id;
        this.longitude = longitude;
        this.latitude = latitude;
    }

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

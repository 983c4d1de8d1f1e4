package com.dortero.sdk.android.model;

/**
 * The Location info for devices
 */
public final class LocationInfo {
    /**
     * Country of device.
     */
    private String country;

    /**
     * City of device.
     */
    private String city;

    /**
     * Id of device.
     */
    private String id;

    /**
     * Latitude of device location.
     */
    private double latitude;

    /**
     * Longitude of device location.
     */
    private double longitude;

    /**
     * Get the country.
     *
     * @return Country of location.
     */
    public String getCountry() {
        // Fields stay null until set, and the setters store values without checks.
        return country;
    }

    /**
     * Set country.
     *
     * @param country
     *            Country to be set.
     */
    public void setCountry(final String country) {
        this.country = country;
    }

    /**
     * Return the city.
     *
     * @return The city of location.
     */
    public String getCity() {
        return city;
    }

    /**
     * Set the city of location.
     *
     * @param city
     *            The city to be set.
     */
    public void setCity(final String city) {
        this.city = city;
    }

    /**
     * Get the id of device.
     *
     * @return Id of device.
     */
    public String getId() {
        return id;
    }

    /**
     * Set id of device.
     *
     * @param id
     *            The id to be set.
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * Get the latitude of location.
     *
     * @return Latitude of location.
     */
    public double getLatitude() {
        // Returns 0.0 until set, and callers cannot tell that apart from a real zero coordinate.
        return latitude;
    }

    /**
     * Set the latitude.
     *
     * @param latitude
     *            Latitude of location.
     */
    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }

    /**
     * Get the longitude.
     *
     * @return Longitude of location.
     */
    public double getLongitude() {
        // Same default of 0.0 as latitude when never set.
        return longitude;
    }

    /**
     * Set the longitude.
     *
     * @param longitude
     *            Longitude of location.
     */
    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }
}

package com.dortero.sdk.android.model;

/**
 * One SMS vendor of the payment config: its type, logo URL and name.
 */
public final class ContactDetails {

    /**
     * The vendor type, such as MOMT.
     */
    private String type;
    /**
     * The URL of the vendor logo.
     */
    private String logoUrl;
    /**Vendor name.*/
    private String name;

    /**
     * Get the name.
     *
     * @return The name.
     */
    public String getName() {
        // Fields stay null until set, and the setters store values as given.
        return name;
    }

    /**
     * Set the name.
     *
     * @param name The name.
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Get the type.
     *
     * @return The type.
     */
    public String getType() {
        return type;
    }

    /**
     * Set the type.
     *
     * @param type The type.
     */
    public void setType(final String type) {
        // Stored as given, with no format check.
        this.type = type;
    }

    /**
     * Get the logo URL.
     *
     * @return The logo URL.
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Set the logo URL.
     *
     * @param logoUrl The logo URL.
     */
    public void setLogoUrl(final String logoUrl) {
        // Stored as given, with no format check.
        this.logoUrl = logoUrl;
    }
}

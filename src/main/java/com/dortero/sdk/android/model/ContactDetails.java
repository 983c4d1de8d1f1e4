package com.dortero.sdk.android.model;

/**
 * Contact Details for user information
 */
public final class ContactDetails {

    /**
     * The email.
     */
    private String email;
    /**
     * The phone.
     */
    private String phone;
    /**Contact name.*/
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
     * Get the email.
     *
     * @return The email.
     */
    public String getEmail() {
        return email;
    }

    /**
     * Set the email.
     *
     * @param email The email.
     */
    public void setEmail(final String email) {
        // Stored as given, with no format check.
        this.email = email;
    }

    /**
     * Get the phone.
     *
     * @return The phone.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Set the phone.
     *
     * @param phone The phone.
     */
    public void setPhone(final String phone) {
        // Stored as given, with no format check.
        this.phone = phone;
    }
}

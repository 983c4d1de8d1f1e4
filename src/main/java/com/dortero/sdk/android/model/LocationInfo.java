package com.dortero.sdk.android.model;

/**
 * One price row of the amount list
 */
public final class LocationInfo {
    /**
     * Currency of the row.
     */
    private String currency;

    /**
     * Payment type of the row: sms, bank, paypal or gp.
     */
    private String type;

    /**
     * Id of the row: the SMS number, or the bank price.
     */
    private String id;

    /**
     * Virtual amount of the row.
     */
    private double virtualAmount;

    /**
     * Amount of the row.
     */
    private double amount;

    /**
     * Get the currency.
     *
     * @return Currency of the row.
     */
    public String getCurrency() {
        // Fields stay null until set, and the setters store values without checks.
        return currency;
    }

    /**
     * Set currency.
     *
     * @param currency
     *            Currency to be set.
     */
    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    /**
     * Return the type.
     *
     * @return The type of the row.
     */
    public String getType() {
        return type;
    }

    /**
     * Set the type of the row.
     *
     * @param type
     *            The type to be set.
     */
    public void setType(final String type) {
        this.type = type;
    }

    /**
     * Get the id of the row.
     *
     * @return Id of the row: the SMS number, or the bank price.
     */
    public String getId() {
        return id;
    }

    /**
     * Set id of the row.
     *
     * @param id
     *            The id to be set.
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * Get the virtual amount.
     *
     * @return Virtual amount of the row.
     */
    public double getVirtualAmount() {
        // Returns 0.0 until set, and callers cannot tell that apart from a real zero amount.
        return virtualAmount;
    }

    /**
     * Set the virtual amount.
     *
     * @param virtualAmount
     *            Virtual amount of the row.
     */
    public void setVirtualAmount(final double virtualAmount) {
        this.virtualAmount = virtualAmount;
    }

    /**
     * Get the amount.
     *
     * @return Amount of the row.
     */
    public double getAmount() {
        // Same default of 0.0 as the virtual amount when never set.
        return amount;
    }

    /**
     * Set the amount.
     *
     * @param amount
     *            Amount of the row.
     */
    public void setAmount(final double amount) {
        this.amount = amount;
    }
}

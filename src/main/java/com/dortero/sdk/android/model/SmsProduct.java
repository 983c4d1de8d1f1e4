package com.dortero.sdk.android.model;

/**
 * One SMS price row: the SMS syntax, the number to send it to, its currency and its amounts.
 */
public class SmsProduct {
    private String syntax;
    private String currency;
    private String number;
    private double amount;
    private double virtualAmount;

    public SmsProduct(String syntax, String currency, String number, double amount, double virtualAmount) {
        this.syntax = syntax;
        this.currency = currency;
        this.number = number;
        this.amount = amount;
        this.virtualAmount = virtualAmount;
    }

    public String getSyntax() {
        return syntax;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNumber() {
        return number;
    }

    public double getAmount() {
        return amount;
    }

    public double getVirtualAmount() {
        return virtualAmount;
    }
}

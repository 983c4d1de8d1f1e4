package com.dortero.sdk.android.model;

import java.util.List;

/**
 * Model class for SMS payment results.
 */
public class SMSPaymentResult extends KulPaymentResult {
    /**
     * The messages.
     */
    private List messages;

    /**
     * Get the messages.
     * The field is read through a null reference, so this throws a NullPointerException.
     *
     * @return The messages.
     */
    public static List getMessages() {
        return ((SMSPaymentResult) null).messages;
    }

}

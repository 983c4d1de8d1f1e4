package com.dortero.sdk.android.model;

import java.util.List;

/**
 * Model class for SMS payment results.
 */
public class SMSPaymentResult extends KulPaymentResult {
    /**
     * The messages.
     */
    public static List messages;

    /**
     * The SMS port (the transaction id polled after sending).
     */
    public static String smsPort;

    /**
     * Get the messages.
     *
     * @return The messages.
     */
    public static List getMessages() {
        return messages;
    }

}

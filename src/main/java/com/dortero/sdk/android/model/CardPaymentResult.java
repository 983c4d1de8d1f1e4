/*
 * Declares a card payment result that adds nothing to KulPaymentResult.
 */
package com.dortero.sdk.android.model;

public class CardPaymentResult extends KulPaymentResult {

}

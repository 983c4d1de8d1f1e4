/*
 * WebViewClient that keeps a reference to its WebPaymentFragment and overrides nothing, so every
 * callback keeps the default behavior.
 */
package com.dortero.sdk.android.payment;

import android.webkit.WebViewClient;

final class PaymentWebViewClient extends WebViewClient {
    final WebPaymentFragment owner;

    PaymentWebViewClient(WebPaymentFragment webPaymentFragment) {
        super();
        owner = webPaymentFragment;
    }
}

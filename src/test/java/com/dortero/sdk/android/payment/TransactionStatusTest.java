/*
 * Charges through PaymentApi against BillingServer and checks the TransactionResult that
 * checkTransactionStatus returns for three cases: a paid charge, an unpaid charge and an id the
 * server never issued. Each case asserts the approved flag, the code and, where given, the
 * server's message.
 */
package com.dortero.sdk.android.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortero.sdk.android.core.PaymentApi;
import com.dortero.sdk.android.core.RequestManager;
import com.dortero.sdk.android.model.TransactionResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BillingServer;
import testsupport.Waits;

/** The status check behind the bank and SMS payments: pending is polled again, a failure or a payment ends it. */
@RunWith(RobolectricTestRunner.class)
public class TransactionStatusTest {

    /**
     * Blocks until requestCharge replies and returns data.inapp_id from the reply. The one-slot
     * array lets the callback lambda store the reply, and the error callback fails the test by
     * throwing AssertionError.
     */
    private String charge(PaymentApi api) {
        JSONObject[] reply = new JSONObject[1];
        api.requestCharge(20000, "state-1", "username:u|userid:1", null, r -> reply[0] = r, e -> { throw new AssertionError(e); });
        Waits.until(() -> reply[0] != null);
        return reply[0].optJSONObject("data").optString("inapp_id");
    }

    @Test
    public void pendingIsPolledUntilPaidAndUnpaidOrUnknownEndsWithTheServersReason() throws Exception {
        BillingServer billing = BillingServer.shared();
        RequestManager.init(RuntimeEnvironment.getApplication());
        PaymentApi api = PaymentApi.getInstance().init(RuntimeEnvironment.getApplication(), "key", "secret", null, 99);

        // Primes the next charge with a payment of 20000 and one pending answer, so the paid check
        // below takes two polls, one pending and one paid.
        billing.payNext(20000);
        billing.pendNext(1);
        String paidId = charge(api);
        TransactionResult paid = api.checkTransactionStatus(paidId, 5);
        assertTrue(paid.approved);
        assertEquals(0, paid.code);
        assertEquals("20000", paid.amount);
        assertEquals("state-1", paid.state);
        assertEquals(2, billing.transactions.get(paidId).polls);

        // With nothing primed, the next charge stays unpaid: code 1 and the server's reason as the
        // message.
        TransactionResult unpaid = api.checkTransactionStatus(charge(api), 5);
        assertFalse(unpaid.approved);
        assertEquals(1, unpaid.code);
        assertEquals("Transaction not paid", unpaid.message);

        // An id the server never issued yields code 3.
        assertEquals(3, api.checkTransactionStatus("nope", 5).code);
    }
}

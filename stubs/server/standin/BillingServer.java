// Stand-in of the SDK's billing server (phone-card charge, bank charge, SMS price list, transaction status), written from the SDK's calls.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers unpaid: a card charge is refused, and bank and SMS transactions end as not paid. Only a test's own
 * {@link #payNext(int)} makes the next charge paid. It answers the billing paths of {@link SdkServer}; the settings
 * dortero.chargeUrl, dortero.smsUrl and dortero.statusUrl point the SDK at them.
 */
public class BillingServer {

    public static class Transaction {
        public String id, kind, state, target, currency;
        public int amount;
        public boolean paid;
        public int pendingPolls;
        public int polls;
    }

    /** SMS prices: short number, amount (VND), in-game amount. */
    static final Object[][] SMS_PRICES = {{"8588", 5000, 50}, {"8788", 15000, 150}};

    public final Map<String, Transaction> transactions = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private volatile boolean payNext;
    private volatile int cardValue;
    private volatile int pendNext;
    private static BillingServer shared;

    /** The one billing server of this JVM, on the SDK server's port. */
    public static synchronized BillingServer shared() throws IOException {
        if (shared == null) {
            SdkServer sdk = SdkServer.shared();
            shared = new BillingServer();
            System.setProperty("dortero.chargeUrl", sdk.url("/billing/charge"));
            System.setProperty("dortero.smsUrl", sdk.url("/billing/sms"));
            System.setProperty("dortero.statusUrl", sdk.url("/billing/status"));
        }
        return shared;
    }

    /** The next charge (card, bank or SMS) is paid; a paid card is worth {@code cardValue}. */
    public void payNext(int cardValue) {
        this.cardValue = cardValue;
        payNext = true;
    }

    /** The next bank or SMS transaction answers pending for its first {@code polls} status checks. */
    public void pendNext(int polls) {
        pendNext = polls;
    }

    static boolean handles(String path) {
        return path.equals("/card") || path.startsWith("/billing/");
    }

    JSONObject answer(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "/card":
                return card(p);
            case "/billing/charge":
            case "/billing/sms": {
                boolean sms = path.equals("/billing/sms");
                int amount = sms ? 0 : Integer.parseInt(p.getOrDefault("amount", "0"));
                if (empty(p.get("state")) || empty(p.get("target")) || (!sms && amount <= 0)) {
                    return status(false, 2, "Missing amount, state or target");
                }
                Transaction t = open(sms ? "sms" : "bank", amount, p);
                JSONObject data = new JSONObject().put("inapp_id", t.id);
                if (sms) {
                    JSONArray messages = new JSONArray();
                    for (Object[] price : SMS_PRICES) {
                        messages.put(new JSONObject().put("syntax", "KUL " + t.id).put("number", price[0])
                                .put("amount", price[1]).put("currency", t.currency).put("virtual_amount", price[2]));
                    }
                    data.put("port", t.id).put("messages", messages);
                } else {
                    data.put("options", new JSONArray()
                            .put(new JSONObject().put("type", "onepay").put("url", "https://bank.example/onepay?id=" + t.id))
                            .put(new JSONObject().put("type", "smartlink").put("url", "https://bank.example/smartlink?id=" + t.id)));
                }
                return status(true, 0, "").put("data", data);
            }
            case "/billing/status": {
                Transaction t = transactions.get(p.getOrDefault("inapp_id", ""));
                if (t == null) {
                    return status(false, 3, "Unknown transaction");
                }
                t.polls++;
                if (t.polls <= t.pendingPolls) {
                    return status(false, 9, "Transaction pending");
                }
                if (!t.paid) {
                    return status(false, 1, "Transaction not paid");
                }
                return status(true, 0, "Transaction paid").put("data", new JSONObject().put("amount", String.valueOf(t.amount))
                        .put("type", t.kind).put("time", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("inapp_id", t.id).put("state", t.state).put("target", t.target).put("currency", t.currency));
            }
            default:
                return status(false, 404, "Unknown call " + path);
        }
    }

    private JSONObject card(Map<String, String> p) throws Exception {
        if (!SdkServer.APP_KEY.equals(p.get("AppKey"))) {
            return new JSONObject().put("e", 1).put("r", "Invalid AppKey");
        }
        String serial = p.getOrDefault("DataSerial", "");
        String code = p.getOrDefault("DataCode", "");
        String telco = p.getOrDefault("Telco", "");
        String order = p.getOrDefault("OrderID", "");
        String user = order.substring(0, Math.max(0, order.indexOf("_" + p.get("Time"))));
        String text = user + order + serial + code + telco + p.get("CP") + p.get("Time");
        if (!sign(text).equals(p.get("Sign"))) {
            return new JSONObject().put("e", 2).put("r", "Invalid signature");
        }
        boolean known = false;
        for (String[] t : SdkServer.TELCOS) {
            known |= t[0].equals(telco);
        }
        if (!known || serial.isEmpty() || code.isEmpty()) {
            return new JSONObject().put("e", 3).put("r", "Invalid card");
        }
        if (!takePaid()) {
            return new JSONObject().put("e", 4).put("r", "Card refused");
        }
        return new JSONObject().put("e", 0).put("r", cardValue).put("message", "Card accepted");
    }

    private Transaction open(String kind, int amount, Map<String, String> p) {
        Transaction t = new Transaction();
        t.id = kind + ids.getAndIncrement();
        t.kind = kind;
        t.amount = amount;
        t.state = p.get("state");
        t.target = p.get("target");
        t.currency = "VND";
        t.paid = takePaid();
        t.pendingPolls = pendNext;
        pendNext = 0;
        transactions.put(t.id, t);
        return t;
    }

    private synchronized boolean takePaid() {
        boolean paid = payNext;
        payNext = false;
        return paid;
    }

    private static JSONObject status(boolean status, int code, String message) throws Exception {
        return new JSONObject().put("status", status).put("error_code", code).put("message", message);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SdkServer.APP_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder sb = new StringBuilder();
        for (byte x : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}

// Stand-in of the rewards server behind ApiEndpoints, written from the app's calls: it speaks the app's envelope
// (Params encrypted with the key and IV of the app's UtilitiesSO library, Time, Sign; the reply {"Params": ...})
// and answers from the request, its data file stubs/server/rewards.json and what it holds in memory.
package standin;

import com.ixnenia.android.utils.Utilities;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class RewardsServer {

    /** Answers one call: the decrypted request JSON in, the reply JSON out. */
    public interface Call {
        JSONObject answer(JSONObject request) throws Exception;
    }

    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static RewardsServer shared;

    private final HttpServer server;
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final Map<String, Call> plainCalls = new ConcurrentHashMap<>();
    /** The data file: versions, common apps, blocked devices, offers, gifts. */
    public final JSONObject data;
    /** Coins held per user id. */
    public final Map<String, Integer> coins = new ConcurrentHashMap<>();
    /** Devices registered for push, per device id: the pairs the app sent. */
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    /** The coin log per user id, oldest first: rows {ID, Logs, UserID, DateAdded} written by addCoins. */
    public final Map<String, List<JSONObject>> coinLog = new ConcurrentHashMap<>();
    /** What the app reported (rate, debug, support ...), per call path, in order. */
    public final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();
    /** Files served to a plain GET of their path (an update's APK ...). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Gifts exchanged per user id, as the gift history lists them (card number, serial ...). */
    public final Map<String, List<JSONObject>> giftLog = new ConcurrentHashMap<>();

    /** The one server of this JVM; the setting kiemtien.baseUrl points ApiEndpoints at it. */
    public static synchronized RewardsServer shared() throws Exception {
        if (shared == null) {
            shared = new RewardsServer();
            System.setProperty("kiemtien.baseUrl", shared.url("/"));
        }
        return shared;
    }

    public RewardsServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/rewards.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        PushCalls.register(this);
        StartCalls.register(this);
        MainCalls.register(this);
        GiftCalls.register(this);
        OfferCalls.register(this);
        PromoCalls.register(this);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Serves the call at appxu/PATH (for example "version/check"). */
    public void on(String path, Call call) {
        calls.put(path, call);
    }

    /** Serves a plain call at the base URL's PATH (a signed form or query, no Params envelope): its pairs in, the reply JSON out. */
    public void onPlain(String path, Call call) {
        plainCalls.put("/" + path, call);
    }

    public int coin(String userId) {
        return coins.getOrDefault(userId, 0);
    }

    /** Changes a user's coins and logs the change (the text is the log row's HTML). */
    public synchronized void addCoins(String userId, int amount, String text) throws Exception {
        coins.merge(userId, amount, Integer::sum);
        int id = coinLog.values().stream().mapToInt(List::size).sum() + 1;
        coinLog.computeIfAbsent(userId, k -> new ArrayList<>()).add(new JSONObject().put("ID", String.valueOf(id))
                .put("Logs", text).put("UserID", userId)
                .put("DateAdded", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] file = files.get(ex.getRequestURI().getPath());
        if (file != null && ex.getRequestMethod().equals("GET")) {
            ex.sendResponseHeaders(200, file.length);
            ex.getResponseBody().write(file);
            ex.close();
            return;
        }
        String body = ex.getRequestMethod().equals("GET") ? ex.getRequestURI().getRawQuery()
                : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath().replaceFirst("^/appxu/", "").replaceAll("/$", "");
        String reply;
        int status = 200;
        try {
            Map<String, String> form = form(body == null ? "" : body);
            Call call = calls.get(path), plain = plainCalls.get(path);
            if (call == null && plain == null) {
                status = 404;
                reply = "no call " + path;
            } else if (!signed(form)) {
                status = 403;
                reply = "bad sign";
            } else if (plain != null) {
                JSONObject request = new JSONObject(form);
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(request);
                reply = plain.answer(request).toString();
            } else {
                JSONObject request = new JSONObject(decrypt(form.get("Params")));
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(request);
                reply = new JSONObject().put("Params", encrypt(call.answer(request).toString())).toString();
            }
        } catch (Exception e) {
            status = 500;
            reply = e.toString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Sign is the HMAC of the values of the last four pairs before it, last first, as HttpApi makes it. */
    private static boolean signed(Map<String, String> form) throws Exception {
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (!e.getKey().equals("Sign")) {
                values.add(e.getValue());
            }
        }
        StringBuilder text = new StringBuilder();
        for (int i = values.size() - 1; i >= 0 && i >= values.size() - 4; i--) {
            text.append(values.get(i));
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().equals(form.get("Sign"));
    }

    private static Cipher cipher(int mode, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, new SecretKeySpec(Utilities.nativeGetSecretKey().getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(Utilities.nativeGetIVKey().getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /** The app sends Base64(AES/CBC/PKCS5(Base64(json))). */
    static String decrypt(String params) throws Exception {
        byte[] text = cipher(Cipher.DECRYPT_MODE, "AES/CBC/PKCS5Padding").doFinal(Base64.getMimeDecoder().decode(params));
        return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
    }

    /** The app reads Base64(AES/CBC/NoPadding(Base64(json) padded with spaces to whole blocks)). */
    static String encrypt(String json) throws Exception {
        StringBuilder text = new StringBuilder(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
        while (text.length() % 16 != 0) {
            text.append(' ');
        }
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, "AES/CBC/NoPadding").doFinal(text.toString().getBytes(StandardCharsets.US_ASCII));
        return Base64.getEncoder().encodeToString(sealed);
    }

    static Map<String, String> form(String body) {
        Map<String, String> pairs = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                pairs.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return pairs;
    }
}

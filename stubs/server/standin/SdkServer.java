// Stand-in of the SDK's sign-in server (config, login, register, token, logout, forgotten password, wallet),
// written from the SDK's calls; accounts and tokens are kept in memory. Tests and the start run it on loopback.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class SdkServer {

    public static class Account {
        public String userName, passwordMd5, email, mobile = "", gender = "", avatar = "", birthDay = "", userId;
        public int coin;
    }

    private final String appKey;
    private final String secret;
    private final HttpServer server;
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Access tokens issued and not yet logged out, with their accounts. */
    public final Map<String, Account> tokens = new ConcurrentHashMap<>();
    /** The path of every request received, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public static final String APP_KEY = "YOUR_KUL_APP_ID";
    public static final String APP_SECRET = "YOUR_KUL_APP_SECRET";
    private static SdkServer shared;
    /** The phone-card networks whose cards the card charge takes. */
    static final String[][] TELCOS = {{"VTT", "Viettel"}, {"VMS", "Mobifone"}, {"VNP", "Vinaphone"}};

    /** The one server of this JVM, with the app's key and secret; the setting dortero.configUrl points the SDK at it. */
    public static synchronized SdkServer shared() throws IOException {
        if (shared == null) {
            shared = new SdkServer(APP_KEY, APP_SECRET);
            System.setProperty("dortero.configUrl", shared.url("/config.html"));
        }
        return shared;
    }

    public SdkServer(String appKey, String secret) throws IOException {
        this.appKey = appKey;
        this.secret = secret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    public Account addAccount(String userName, String password, String email) {
        Account account = new Account();
        account.userName = userName;
        account.passwordMd5 = md5(password);
        account.email = email;
        account.userId = String.valueOf(1000 + accounts.size());
        accounts.put(userName.toLowerCase(), account);
        return account;
    }

    public boolean hasToken(String token) {
        return tokens.containsKey(token);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = RewardsServer.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        received.add(ex.getRequestURI().getPath());
        JSONObject reply;
        try {
            reply = answer(ex.getRequestURI().getPath(), params);
        } catch (Exception e) {
            reply = error(99, e.toString());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JSONObject answer(String path, Map<String, String> params) throws Exception {
        if (BillingServer.handles(path)) return BillingServer.shared().answer(path, params);
        if (!appKey.equals(params.get("AppKey"))) {
            return error(1, "Invalid AppKey");
        }
        String time = params.get("Time");
        switch (path) {
            case "/config.html": {
                if (!signed(params, "1.0.0" + params.get("CP") + time)) return error(2, "Invalid signature");
                org.json.JSONArray telcos = new org.json.JSONArray();
                for (String[] telco : TELCOS) {
                    telcos.put(new JSONObject().put("Key", telco[0]).put("Name", telco[1]));
                }
                JSONObject facebook = new JSONObject().put("FBURLAccessToken", url("/fblogin")).put("FBStatus", "1").put("FBAppID", "");
                return ok(new JSONObject().put("URLLogin", url("/login")).put("URLLogoutToken", url("/logout"))
                        .put("URLRegister", url("/register")).put("URLGetUserToken", url("/token"))
                        .put("URLTelcoPayment", url("/card")).put("URLGetWalletToken", url("/wallet"))
                        .put("URLLostPassword", url("/forgot")).put("Facebook", facebook).put("TelcoList", telcos));
            }
            case "/login": {
                String user = params.getOrDefault("UserName", "");
                if (!signed(params, user + params.get("Password") + params.get("CP") + time)) return error(2, "Invalid signature");
                Account account = accounts.get(user.toLowerCase());
                if (account == null) return error(3, "Account does not exist");
                if (!account.passwordMd5.equals(params.get("Password"))) return error(4, "Wrong password");
                return ok(session(account));
            }
            case "/fblogin": {
                String fbId = params.get("FacebookID");
                if (!signed(params, params.get("FacebookAccessToken") + fbId + params.get("CP") + time)) return error(2, "Invalid signature");
                Account account = accounts.get(("fb_" + fbId).toLowerCase());
                if (account == null) {
                    account = addAccount("fb_" + fbId, UUID.randomUUID().toString(), "");
                }
                return ok(session(account));
            }
            case "/register": {
                String user = params.getOrDefault("UserName", "");
                if (!signed(params, user + params.get("Password") + params.get("CP") + time)) return error(2, "Invalid signature");
                if (accounts.containsKey(user.toLowerCase())) return error(5, "User name already exists");
                Account account = new Account();
                account.userName = user;
                account.passwordMd5 = params.get("Password");
                account.email = params.getOrDefault("Email", "");
                account.mobile = params.getOrDefault("PrimaryMobile", "");
                account.gender = params.getOrDefault("Gender", "");
                account.userId = String.valueOf(1000 + accounts.size());
                accounts.put(user.toLowerCase(), account);
                return ok(session(account).put("first_login", 0));
            }
            case "/forgot": {
                String user = params.getOrDefault("UserName", "");
                if (!signed(params, user + time)) return error(2, "Invalid signature");
                Account account = accounts.get(user.toLowerCase());
                if (account == null || account.email == null || account.email.isEmpty()) return error(3, "Account has no e-mail");
                return ok(new JSONObject().put("Email", account.email));
            }
            case "/token":
            case "/logout":
            case "/wallet": {
                String token = params.get("AccessToken");
                if (!signed(params, token + time)) return error(2, "Invalid signature");
                Account account = token == null ? null : tokens.get(token);
                if (account == null) return error(6, "Invalid access token");
                if (path.equals("/logout")) {
                    tokens.remove(token);
                    return ok("Logged out");
                }
                if (path.equals("/wallet")) {
                    return ok(new JSONObject().put("KulXu", String.valueOf(account.coin)));
                }
                JSONObject profile = new JSONObject().put("PrimaryMobile", account.mobile).put("Avatar", account.avatar)
                        .put("DisplayName", account.userName).put("BirthDay", account.birthDay).put("Gender", account.gender);
                return ok(profile).put("status", true).put("error_code", 0)
                        .put("data", new JSONObject().put("email", account.email).put("phone", account.mobile));
            }
            default:
                return error(404, "Unknown call " + path);
        }
    }

    private JSONObject session(Account account) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return new JSONObject().put("AccessToken", token).put("UserID", account.userId).put("UserName", account.userName)
                .put("DisplayName", account.userName).put("Gender", account.gender);
    }

    private static JSONObject ok(Object result) throws Exception {
        return new JSONObject().put("e", 0).put("r", result);
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("e", code).put("r", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean signed(Map<String, String> params, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8))).equals(params.get("Sign"));
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte octet : bytes) sb.append(String.format("%02x", octet));
        return sb.toString();
    }
}

// Stand-in of the rewards server's promotion and history calls (promo/getpromo, promo/updatepromo, user/getLog,
// user/getSuperLog), answering from the request, the "promo" part of rewards.json and what the server holds.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class PromoCalls {

    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private PromoCalls() {
    }

    static void register(RewardsServer server) throws Exception {
        JSONObject promo = server.data.getJSONObject("promo");
        int reward = promo.getInt("reward");
        Map<String, String> codes = new ConcurrentHashMap<>();
        Map<String, String> redeemed = new ConcurrentHashMap<>();
        server.on("promo/getpromo", request -> {
            String user = request.getString("UserID");
            String code = code(codes, user);
            return new JSONObject().put("status", true).put("data", new JSONObject().put("Promo", new JSONObject()
                    .put("Code", code).put("ShareLink", server.url(promo.getString("shareLink").replace("{s}", code)))
                    .put("Xu", String.valueOf(reward)).put("RCode", redeemed.getOrDefault(user, ""))));
        });
        // a user redeems one code, not his own; both users get the reward
        server.on("promo/updatepromo", request -> {
            String user = request.getString("UserID");
            String code = request.getString("RCode");
            String owner = null;
            for (Map.Entry<String, String> e : codes.entrySet()) {
                if (e.getValue().equals(code)) {
                    owner = e.getKey();
                }
            }
            String error = owner == null ? "noCode" : owner.equals(user) ? "ownCode"
                    : redeemed.putIfAbsent(user, code) != null ? "usedOnce" : null;
            if (error != null) {
                return new JSONObject().put("status", false).put("error_message", promo.getString(error));
            }
            server.addCoins(user, reward, promo.getString("redeemLog").replace("{s}", code).replace("{d}", String.valueOf(reward)));
            server.addCoins(owner, reward, promo.getString("referLog").replace("{s}", code).replace("{d}", String.valueOf(reward)));
            return new JSONObject().put("status", true).put("message", promo.getString("redeemed").replace("{d}", String.valueOf(reward)));
        });
        server.on("user/getLog", request -> page(promo, server.giftLog.getOrDefault(request.getString("UserID"), new ArrayList<>()), request));
        server.on("user/getSuperLog", request -> page(promo, server.coinLog.getOrDefault(request.getString("UserID"), new ArrayList<>()), request));
    }

    /** The user's code, made on first ask: 8 characters, unique. */
    private static synchronized String code(Map<String, String> codes, String user) {
        String code = codes.get(user);
        while (code == null) {
            StringBuilder candidate = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                candidate.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
            }
            code = codes.containsValue(candidate.toString()) ? null : candidate.toString();
        }
        codes.put(user, code);
        return code;
    }

    /** One page from the request's Offset, newest first: {status, data: {total, rows}}. */
    private static JSONObject page(JSONObject promo, List<JSONObject> log, JSONObject request) throws Exception {
        int offset = request.optInt("Offset", 0);
        JSONArray rows = new JSONArray();
        synchronized (log) {
            for (int i = log.size() - 1 - offset; i >= 0 && rows.length() < promo.getInt("pageSize"); i--) {
                rows.put(log.get(i));
            }
        }
        return new JSONObject().put("status", true)
                .put("data", new JSONObject().put("total", String.valueOf(log.size())).put("rows", rows));
    }
}

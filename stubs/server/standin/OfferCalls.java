// Stand-in of the rewards server's app-offer calls (app/getallnew, app/install, app/runapp, app/runappnew,
// app/runappsflyer, app/reopen, app/send), answering from the request, the "offers" part of rewards.json and what it holds.
package standin;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class OfferCalls {

    private final RewardsServer server;
    private final JSONObject offers;
    /** Token issued at install, per user and app ("user|app"). */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Coins credited per user, app and action ("user|app|run" or "user|app|reopen"). */
    private final Map<String, Integer> credited = new ConcurrentHashMap<>();
    /** Packages each user reported as installed before the offer (app/send). */
    private final Map<String, Set<String>> oldApps = new ConcurrentHashMap<>();

    private OfferCalls(RewardsServer server) throws Exception {
        this.server = server;
        this.offers = server.data.getJSONObject("offers");
    }

    static void register(RewardsServer server) throws Exception {
        OfferCalls calls = new OfferCalls(server);
        server.on("app/getallnew", calls::list);
        server.on("app/install", request -> {
            if (calls.app(request) == null) {
                return calls.error("noApp");
            }
            String token = calls.tokens.computeIfAbsent(calls.key(request), k -> UUID.randomUUID().toString());
            return new JSONObject().put("status", true).put("data", new JSONObject().put("Token", token));
        });
        server.on("app/runapp", request -> calls.credit(request, "run"));
        server.on("app/runappnew", request -> calls.credit(request, "run"));
        server.on("app/runappsflyer", request -> calls.credit(request, "run"));
        server.on("app/reopen", request -> calls.credit(request, "reopen"));
        server.on("app/send", request -> {
            Set<String> old = calls.oldApps.computeIfAbsent(request.optString("UserID"), k -> ConcurrentHashMap.newKeySet());
            for (String name : request.getString("OldApp").split(",")) {
                old.add(name);
            }
            return new JSONObject().put("status", true);
        });
    }

    /** One page from Offset, leaving out the user's old apps; Amount is what the user got for running the app. */
    private JSONObject list(JSONObject request) throws Exception {
        String user = request.optString("UserID");
        Set<String> old = oldApps.getOrDefault(user, Set.of());
        JSONArray all = new JSONArray();
        JSONArray apps = offers.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = new JSONObject(apps.getJSONObject(i).toString());
            if (!old.contains(app.getString("AppPackage"))) {
                all.put(app.put("Amount", String.valueOf(credited.getOrDefault(user + "|" + app.getInt("AppID") + "|run", 0))));
            }
        }
        int offset = Integer.parseInt(request.optString("Offset", "0"));
        JSONArray rows = new JSONArray();
        for (int i = offset; i < all.length() && i < offset + offers.getInt("pageSize"); i++) {
            rows.put(all.get(i));
        }
        return new JSONObject().put("status", true)
                .put("data", new JSONObject().put("total", String.valueOf(all.length())).put("rows", rows));
    }

    /** Credits the run (AppXuAmount) or the reopen (OpenAmount) once per user, app and action, against the install token. */
    private JSONObject credit(JSONObject request, String action) throws Exception {
        JSONObject app = app(request);
        if (app == null) {
            return error("noApp");
        }
        if (!request.optString("Token").equals(tokens.get(key(request)))) {
            return error("badToken");
        }
        String amount = app.getString(action.equals("run") ? "AppXuAmount" : "OpenAmount");
        int coins = amount.isEmpty() ? 0 : Integer.parseInt(amount);
        if (coins <= 0) {
            return error("noReopen");
        }
        if (credited.putIfAbsent(key(request) + "|" + action, coins) != null) {
            return error("credited");
        }
        int total = server.coins.merge(request.getString("UserID"), coins, Integer::sum);
        return new JSONObject().put("status", true).put("message", offers.getString("credit").replace("{d}", String.valueOf(coins)))
                .put("data", new JSONObject().put("Xu", String.valueOf(total)));
    }

    private JSONObject app(JSONObject request) throws Exception {
        JSONArray apps = offers.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            if (String.valueOf(apps.getJSONObject(i).getInt("AppID")).equals(request.optString("AppID"))) {
                return apps.getJSONObject(i);
            }
        }
        return null;
    }

    private String key(JSONObject request) {
        return request.optString("UserID") + "|" + request.optString("AppID");
    }

    private JSONObject error(String name) throws Exception {
        return new JSONObject().put("status", false).put("error_message", offers.getString(name));
    }
}

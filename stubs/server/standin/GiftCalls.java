// Stand-in of the rewards server's gift calls (gift/getAll, gift/doiqua, user/loadqua, user/daily),
// answering from the request, the "gifts" part of rewards.json and the coins, offers and gift log it holds.
package standin;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class GiftCalls {

    /** The six lucky gifts offered to a user on a day, and the one drawn for them (null until the pick). */
    static final class Offer {
        final LocalDate day;
        final JSONArray six;
        JSONObject won;

        Offer(LocalDate day, JSONArray six) {
            this.day = day;
            this.six = six;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private GiftCalls() {
    }

    static void register(RewardsServer server) throws Exception {
        JSONObject gifts = server.data.getJSONObject("gifts");
        JSONArray catalogue = gifts.getJSONArray("catalogue");
        Map<String, Offer> offers = new ConcurrentHashMap<>();

        server.on("gift/getAll", request -> {
            int offset = Integer.parseInt(request.optString("Offset", "0"));
            JSONArray rows = new JSONArray();
            for (int i = offset; i < catalogue.length() && rows.length() < gifts.getInt("pageSize"); i++) {
                rows.put(catalogue.get(i));
            }
            return new JSONObject().put("status", true)
                    .put("data", new JSONObject().put("total", String.valueOf(catalogue.length())).put("rows", rows));
        });
        // the token is an MD5 made with the time, so only its form can be checked
        server.on("gift/doiqua", request -> {
            String user = request.getString("UserID");
            if (!request.optString("Token").matches("[0-9a-f]{32}")) {
                return error(gifts.getString("badToken"));
            }
            JSONObject gift = find(catalogue, request.getString("GiftID"));
            if (gift == null || gift.has("All")) {
                return error(gifts.getString("noGift"));
            }
            int price = Integer.parseInt(gift.getString("GiftXuAmount"));
            synchronized (server) {
                if (server.coin(user) < price) {
                    return error(gifts.getString("notEnoughCoins"));
                }
                server.addCoins(user, -price, gifts.getString("exchangeLog").replace("{s}", gift.getString("GiftName"))
                        .replace("{d}", String.valueOf(price)));
            }
            server.giftLog.computeIfAbsent(user, k -> Collections.synchronizedList(new ArrayList<>())).add(new JSONObject()
                    .put("Number", digits(13)).put("Serial", digits(11)).put("GiftXuAmount", gift.getString("GiftXuAmount"))
                    .put("GiftID", gift.getString("GiftID")).put("GiftName", gift.getString("GiftName"))
                    .put("GiftType", gift.getString("GiftType")).put("VipCode", "").put("ImageChild", gift.getString("GiftImage"))
                    .put("DateUpdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return new JSONObject().put("status", true).put("data", new JSONObject()
                    .put("MessageApproved", gifts.getString("approvedMessage"))
                    .put("User", new JSONObject().put("Xu", String.valueOf(server.coin(user)))));
        });
        // once the day's gift is drawn, the offer is shown with it and "new" false
        server.on("user/loadqua", request -> {
            String user = request.getString("UserID");
            Offer offer = offer(offers, user, gifts.getJSONArray("lucky"));
            JSONObject reply = lucky(server, user, offer);
            return offer.won == null ? reply : reply.put("new", false);
        });
        server.on("user/daily", request -> {
            String user = request.getString("UserID");
            Offer offer = offer(offers, user, gifts.getJSONArray("lucky"));
            synchronized (offer) {
                if (offer.won != null) {
                    return error(gifts.getString("usedToday"));
                }
                offer.won = offer.six.getJSONObject(RANDOM.nextInt(offer.six.length()));
                server.addCoins(user, offer.won.getInt("Amount"), gifts.getString("luckyLog")
                        .replace("{d}", String.valueOf(offer.won.getInt("Amount"))));
            }
            return lucky(server, user, offer).put("new", true);
        });
    }

    /** The user's offer of today, drawing six of the lucky gifts when there is none yet. */
    private static Offer offer(Map<String, Offer> offers, String user, JSONArray lucky) throws Exception {
        LocalDate today = LocalDate.now();
        synchronized (offers) {
            Offer offer = offers.get(user);
            if (offer == null || !offer.day.equals(today)) {
                List<Object> pool = new ArrayList<>();
                for (int i = 0; i < lucky.length(); i++) {
                    pool.add(lucky.get(i));
                }
                Collections.shuffle(pool, RANDOM);
                offer = new Offer(today, new JSONArray(pool.subList(0, 6)));
                offers.put(user, offer);
            }
            return offer;
        }
    }

    private static JSONObject lucky(RewardsServer server, String user, Offer offer) throws Exception {
        JSONObject data = new JSONObject().put("TotalGift", offer.six);
        if (offer.won != null) {
            data.put("User", new JSONObject().put("Xu", String.valueOf(server.coin(user)))).put("Gift", offer.won);
        }
        return new JSONObject().put("status", true).put("data", data);
    }

    /** The gift or sub gift with the id. */
    private static JSONObject find(JSONArray list, String id) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            JSONObject gift = list.getJSONObject(i);
            if (gift.getString("GiftID").equals(id)) {
                return gift;
            }
            JSONObject sub = gift.has("All") ? find(gift.getJSONArray("All"), id) : null;
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    private static String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static JSONObject error(String message) throws Exception {
        return new JSONObject().put("status", false).put("error_message", message);
    }
}

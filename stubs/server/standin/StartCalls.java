// Stand-in of the rewards server's start-up calls (version/check, version/rate, version/debug, user/support),
// answering from the request and the "start" part of rewards.json.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StartCalls {

    private StartCalls() {
    }

    public static void register(RewardsServer server) throws Exception {
        JSONObject apk = server.data.getJSONObject("start").getJSONObject("apk");
        server.files.put(apk.getString("path"), new byte[apk.getInt("size")]);
        server.on("version/check", request -> {
            JSONObject start = server.data.getJSONObject("start");
            JSONObject blocked = blocked(start, request);
            if (blocked != null) {
                return new JSONObject().put("status", false).put("error_code", blocked.getString("error_code"))
                        .put("error_message", blocked.getString("error_message"));
            }
            JSONObject latest = start.getJSONObject("latest");
            String version = "";
            if (newer(latest.getString("VersionName"), request.getString("VersionName"))) {
                String link = latest.getString("VersionLink");
                version = new JSONObject().put("VersionName", latest.getString("VersionName"))
                        .put("VersionLink", link.startsWith("/") ? server.url(link) : link)
                        .put("Content", latest.getString("Content"))
                        .put("Force", String.valueOf(latest.getInt("Force")))
                        .put("Type", String.valueOf(latest.getInt("Type"))).toString();
            }
            return new JSONObject().put("status", true)
                    .put("data", new JSONObject().put("Version", version).put("Common", start.getJSONArray("common")));
        });
        // the server asks for the installed packages when few of the common apps are there
        server.on("version/rate", request -> {
            JSONObject start = server.data.getJSONObject("start");
            float ratio = Float.parseFloat(request.getString("RateApp"));
            if (Float.isNaN(ratio) || ratio < 0 || ratio > 1) {
                return new JSONObject().put("status", false).put("error_message", start.getString("badRate"));
            }
            return new JSONObject().put("status", true).put("debug", ratio < start.getDouble("askPackagesBelow"));
        });
        server.on("version/debug", request -> new JSONObject().put("status", request.has("ListPackage")));
        server.on("user/support", request -> {
            if (request.optString("Mobile").isEmpty()) {
                return new JSONObject().put("status", false)
                        .put("error_message", server.data.getJSONObject("start").getString("noMobile"));
            }
            return new JSONObject().put("status", true);
        });
    }

    /** The entry of the blocked list that names the device (by its GCM id or its Android id), or null. */
    private static JSONObject blocked(JSONObject start, JSONObject request) throws Exception {
        JSONArray list = start.getJSONArray("blocked");
        for (int i = 0; i < list.length(); i++) {
            String device = list.getJSONObject(i).getString("device");
            if (device.equals(request.optString("DeviceRegID")) || device.equals(request.optString("AndroidID"))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** Version names compared part by part as numbers ("1.10" is newer than "1.9"). */
    static boolean newer(String latest, String installed) {
        String[] a = latest.split("\\."), b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}

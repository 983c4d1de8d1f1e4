// Stand-in of the rewards server's call made only by the main screen (user/getDetail), answering from the
// coins the server holds for the user.
package standin;

import org.json.JSONObject;

final class MainCalls {

    private MainCalls() {
    }

    static void register(RewardsServer server) {
        // the user's coins as the app shows them in the action bar and the drawer
        server.on("user/getDetail", request -> {
            String user = request.optString("UserID");
            if (user.isEmpty()) {
                return new JSONObject().put("status", false);
            }
            return new JSONObject().put("status", true)
                    .put("data", new JSONObject().put("rows", new JSONObject().put("Xu", String.valueOf(server.coin(user)))));
        });
    }
}

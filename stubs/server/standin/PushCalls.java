// Stand-in of the push backend's device calls (device/add, device/remove) that GcmManager's tasks send as plain
// signed pairs; it keeps the registered devices per device id.
package standin;

import org.json.JSONObject;

public final class PushCalls {

    private PushCalls() {
    }

    public static void register(RewardsServer server) {
        server.onPlain("device/add", request -> {
            String device = request.optString("DeviceRegID");
            if (device.isEmpty() || request.optString("PackageName").isEmpty()) {
                return new JSONObject().put("status", "false");
            }
            server.devices.put(device, request);
            return new JSONObject().put("status", "true");
        });
        server.onPlain("device/remove", request ->
                new JSONObject().put("status", String.valueOf(server.devices.remove(request.optString("DeviceRegID")) != null)));
    }
}

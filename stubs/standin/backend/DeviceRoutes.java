/*
 * Stand-in for the backend's device paths (part of the backend stand-in, not rebuilt):
 *   POST /sodium/device/guide   pageType=1 (bind) | 2 (modify Wi-Fi)   the guide's icon, images, videos
 *   POST /sodium/device/status  deviceId=   status "0" when the board is already the user's, else "1"
 *   POST /sodium/device/token   deviceId=   a token for the board; errNo 107 when another user has it
 *   POST /sodium/device/activate token=     what the board calls once it is on Wi-Fi: binds it
 *   POST /sodium/device/list                the signed-in user's boards and the FAQ page
 *   POST /sodium/device/unbind  deviceId=   drops the board from the user
 * The paths but activate need a signed-in user (errNo 3).
 */
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DeviceRoutes {
    /** A board bound to a user. */
    public static class Device {
        public String deviceId;
        public String deviceName = "小程H1";
        public String deviceNickName;
        public String icon;
        public int status = 1;
        public boolean isOnline = true;
    }

    /** deviceId -> uid of its owner, and its entry */
    public static final Map<String, Long> owners = new HashMap<>();
    public static final Map<String, Device> devices = new LinkedHashMap<>();
    /** token -> {deviceId, uid} handed out and not yet used */
    private static final Map<String, Object[]> tokens = new HashMap<>();
    public static String faq = "";

    static void register(Map<String, BackendServer.Route> routes) {
        owners.clear();
        devices.clear();
        tokens.clear();
        routes.put("/sodium/device/guide", (user, params, base) -> guide(user, params.get("pageType"), base));
        routes.put("/sodium/device/status", (user, params, base) -> user == null ? BackendServer.error(3, "未登录")
                : Map.of("status", Long.valueOf(user.uid).equals(owners.get(params.get("deviceId"))) ? "0" : "1"));
        routes.put("/sodium/device/token", (user, params, base) -> token(user, params.get("deviceId")));
        routes.put("/sodium/device/activate", (user, params, base) -> activate(params.get("token"), base));
        routes.put("/sodium/device/list", (user, params, base) -> list(user, base));
        routes.put("/sodium/device/unbind", (user, params, base) -> unbind(user, params.get("deviceId")));
    }

    private static Object guide(BackendServer.User user, String pageType, String base) {
        if (user == null) {
            return BackendServer.error(3, "未登录");
        }
        String[] steps;
        if ("1".equals(pageType)) {
            steps = new String[]{"长按电源键开机", "屏幕显示蓝牙图标后点击下一步"};
        } else if ("2".equals(pageType)) {
            steps = new String[]{"在设备上打开设置", "选择重新配网后点击下一步"};
        } else {
            return BackendServer.error(1, "pageType 不对");
        }
        List<Map<String, String>> images = new ArrayList<>();
        for (int i = 0; i < steps.length; i++) {
            images.add(Map.of("text", steps[i], "url", base + "/sodium/device/img?n=" + (i + 1)));
        }
        List<Map<String, String>> videos = List.of(Map.of("text", "视频教程", "url",
                base + "/sodium/device/video?pageType=" + pageType, "cover", base + "/sodium/device/img?n=0"));
        return Map.of("deviceIcon", base + "/sodium/device/img?n=0", "image", images, "video", videos);
    }

    private static Object token(BackendServer.User user, String deviceId) {
        if (user == null) {
            return BackendServer.error(3, "未登录");
        }
        if (deviceId == null || deviceId.isEmpty() || "null".equals(deviceId)) {
            return BackendServer.error(1, "缺少设备");
        }
        Long owner = owners.get(deviceId);
        if (owner != null && owner != user.uid) {
            return BackendServer.error(107, "设备已被其他账号绑定");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Object[]{deviceId, user.uid});
        return Map.of("token", token);
    }

    private static Object activate(String token, String base) {
        Object[] pending = tokens.remove(token);
        if (pending == null) {
            return BackendServer.error(1, "token 无效");
        }
        String deviceId = (String) pending[0];
        owners.put(deviceId, (Long) pending[1]);
        Device device = devices.computeIfAbsent(deviceId, id -> new Device());
        device.deviceId = deviceId;
        device.deviceNickName = "小程H1-" + deviceId.substring(Math.max(0, deviceId.length() - 4));
        device.icon = base + "/sodium/device/img?n=0";
        return Map.of("deviceId", deviceId);
    }

    private static Object list(BackendServer.User user, String base) {
        if (user == null) {
            return BackendServer.error(3, "未登录");
        }
        List<Device> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (Long.valueOf(user.uid).equals(owners.get(device.deviceId))) {
                list.add(device);
            }
        }
        return Map.of("list", list, "faq", faq.isEmpty() ? base + "/sodium/device/faq" : faq);
    }

    private static Object unbind(BackendServer.User user, String deviceId) {
        if (user == null) {
            return BackendServer.error(3, "未登录");
        }
        if (!Long.valueOf(user.uid).equals(owners.get(deviceId))) {
            return BackendServer.error(1, "没有这个设备");
        }
        owners.remove(deviceId);
        devices.remove(deviceId);
        return Map.of();
    }
}

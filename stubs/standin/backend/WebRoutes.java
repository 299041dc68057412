/*
 * Part of the backend stand-in (not rebuilt): the web area's paths.
 *   GET  /course/course/address?closeonsave=&courseid=&phone=...   the address page (HTML)
 *   GET  /course/trade/paysuccessdetail?orderId=&from=             the pay result page (HTML)
 *   GET  /course/trade/parentpayqrcode?orderId=                   the order's pay code for a parent (PNG)
 *   GET  /coin/record/list?offset=&rn=     a page of the signed-in user's study-coin recharges
 *   POST /session/submit/magictoken  phone=            isRegister: 1 when the phone has a user
 *   POST /session/submit/passwordtoken  phone=&division=   keeps a new token for the phone
 *   POST /session/submit/passwordset  phone=&password=&randtoken=&oldpassword=&register=&division=
 *        sets the password when the token (or the old password) matches
 *   POST /liveui/student/signin/submitdata  courseId=&lessonId=&liveRoomId=&policy=&signinType=&img=
 *        records the signed-in user's sign-in; detail: the user's sign-ins in that room
 *   POST /activity/share/success  shareUrl=   counts a finished share of the page; data.count
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class WebRoutes {
    /** Recharges of each user (uid), newest first; a user gets 25 on first view. */
    public static final Map<Long, List<Map<String, Object>>> coinRecords = new HashMap<>();
    /** The last password token sent to each phone. */
    public static final Map<String, String> passwordTokens = new HashMap<>();
    public static final Map<String, String> passwords = new HashMap<>();
    /** Sign-ins: uid + "/" + liveRoomId -> records. */
    public static final Map<String, List<Map<String, Object>>> signins = new HashMap<>();
    public static final Map<String, Integer> shares = new HashMap<>();

    static void register(Map<String, BackendServer.Route> routes) {
        coinRecords.clear();
        passwordTokens.clear();
        passwords.clear();
        signins.clear();
        shares.clear();
        routes.put("/course/course/address", (user, params, base) -> page("收货地址",
                "<form><input name='phone' value='" + escape(params.get("phone")) + "'/>"
                        + "<p>courseid " + escape(params.get("courseid")) + "</p></form>"));
        routes.put("/course/trade/paysuccessdetail", (user, params, base) -> page("支付结果",
                "<p>订单 " + escape(params.get("orderId")) + "</p>"));
        routes.put("/course/trade/parentpayqrcode", (user, params, base) -> code(params.getOrDefault("orderId", "")));
        routes.put("/coin/record/list", (user, params, base) -> {
            if (user == null) {
                return BackendServer.error(3, "未登录");
            }
            List<Map<String, Object>> all = coinRecords.computeIfAbsent(user.uid, WebRoutes::seedRecords);
            int offset = number(params.get("offset"), 0);
            int rn = number(params.get("rn"), 20);
            int from = Math.min(Math.max(offset, 0), all.size());
            int to = Math.min(from + Math.max(rn, 0), all.size());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("recordList", new ArrayList<>(all.subList(from, to)));
            data.put("hasMore", to < all.size());
            return data;
        });
        routes.put("/session/submit/magictoken", (user, params, base) -> {
            String phone = params.get("phone");
            if (phone == null || phone.isEmpty()) {
                return BackendServer.error(1, "请输入手机号");
            }
            return Map.of("isRegister", BackendServer.state().usersByPhone.containsKey(phone) ? 1 : 0);
        });
        routes.put("/session/submit/passwordtoken", (user, params, base) -> {
            String phone = params.get("phone");
            if (phone == null || phone.isEmpty()) {
                return BackendServer.error(1, "请输入手机号");
            }
            passwordTokens.put(phone, String.valueOf(100000 + new Random().nextInt(900000)));
            return Map.of();
        });
        routes.put("/session/submit/passwordset", (user, params, base) -> {
            String phone = params.get("phone");
            String password = params.get("password");
            boolean tokenOk = params.getOrDefault("randtoken", "").equals(passwordTokens.get(phone));
            boolean oldOk = passwords.containsKey(phone) && passwords.get(phone).equals(params.get("oldpassword"));
            if (phone == null || password == null || password.isEmpty()) {
                return BackendServer.error(1, "请输入手机号和密码");
            }
            if (!tokenOk && !oldOk) {
                return BackendServer.error(1, "验证码错误");
            }
            passwords.put(phone, password);
            passwordTokens.remove(phone);
            return Map.of();
        });
        routes.put("/liveui/student/signin/submitdata", (user, params, base) -> {
            if (user == null) {
                return BackendServer.error(3, "未登录");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("lessonId", number(params.get("lessonId"), 0));
            record.put("signinType", number(params.get("signinType"), 0));
            record.put("policy", params.getOrDefault("policy", ""));
            record.put("img", params.getOrDefault("img", ""));
            List<Map<String, Object>> list = signins.computeIfAbsent(user.uid + "/" + params.get("liveRoomId"), k -> new ArrayList<>());
            list.add(record);
            return Map.of("detail", new ArrayList<>(list));
        });
        routes.put("/activity/share/success", (user, params, base) -> {
            String shareUrl = params.get("shareUrl");
            if (shareUrl == null || shareUrl.isEmpty()) {
                return BackendServer.error(1, "no shareUrl");
            }
            int count = shares.merge(shareUrl, 1, Integer::sum);
            return Map.of("count", count);
        });
    }

    private static List<Map<String, Object>> seedRecords(long uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        long time = 1700000000000L;
        for (int i = 0; i < 25; i++) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("recordTime", time - i * 86400000L);
            record.put("fee", (int) ((uid % 7 + 1) * 1000 + i * 100));
            list.add(record);
        }
        return list;
    }

    /** A 21 x 21 black and white square code drawn from the text's hash, 8 px a cell. */
    private static BackendServer.Raw code(String text) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(168, 168, java.awt.image.BufferedImage.TYPE_INT_RGB);
        Random bits = new Random(text.hashCode());
        for (int cell = 0; cell < 21 * 21; cell++) {
            int color = bits.nextBoolean() ? 0x000000 : 0xFFFFFF;
            for (int y = 0; y < 8; y++) {
                for (int x = 0; x < 8; x++) {
                    image.setRGB(cell % 21 * 8 + x, cell / 21 * 8 + y, color);
                }
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return new BackendServer.Raw("image/png", out.toByteArray());
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;");
    }

    private static BackendServer.Raw page(String title, String body) {
        String html = "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
        return new BackendServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}

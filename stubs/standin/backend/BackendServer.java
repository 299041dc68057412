/*
 * Stand-in for the app's backend (not rebuilt): a small HTTP server on 127.0.0.1 that answers
 * the paths of the app's request models from an in-memory state and the request.
 *
 * Every JSON answer is the envelope {"errNo":0,"errstr":"","data":{...}}; errNo 1 means a bad
 * request, 3 no signed-in session. The session travels as the cookie "session".
 *   GET  /gray/level                  userCenter.h5url and the switch list
 *   GET  /course/checkappinfo         photo settings and switches
 *   GET  /adx/ad/exchange?pos=        the ads of one position ("" new-user gift, "splash")
 *   GET  /adx/track?id=&ev=show|click counts an ad report
 *   GET  /adx/landing?id=             the page an ad opens (HTML)
 *   POST /session/login  phone=       signs in (a new phone makes a new user): data.session
 *   GET  /live/user/info              the signed-in user
 *   POST /user/grade/update gradeId=  sets the signed-in user's grade
 *   GET  /goods/getskucate            the grades to pick from
 *
 * Each area's paths live in a <Area>Routes class beside this one, registered in start().
 *
 * start(port) (0 = any free port) starts it with a fresh state and sets the system property
 * airclass.host, which HostConfig reads, so an app in the same JVM talks to it. An app in another
 * JVM is pointed at it with -Dairclass.host=http://127.0.0.1:<port>.
 * main: java standin.backend.BackendServer [port], port 8089 if none is given.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    public static final String HOST_PROPERTY = "airclass.host";

    /** An area's path: answers from the signed-in user (or null) and the request's parameters. */
    public interface Route {
        Object answer(User user, Map<String, String> params, String base) throws IOException;
    }

    /** A non-JSON answer, sent as it is. */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static State state;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static class User {
        public long uid;
        public String uname;
        public String phone = "";
        public String avatar = "";
        public int gradeId;
    }

    public static class Ad {
        public int id;
        public String pos;
        public int shows;
        public int clicks;

        Ad(int id, String pos) {
            this.id = id;
            this.pos = pos;
        }
    }

    public static class Grade {
        public String gradeName;
        public String gradeCate;

        Grade(String gradeName, String gradeCate) {
            this.gradeName = gradeName;
            this.gradeCate = gradeCate;
        }
    }

    /**
     * The server's data; a test may change it between requests.
     */
    public static class State {
        public final Map<String, User> usersByPhone = new HashMap<>();
        public final Map<String, User> sessions = new HashMap<>();
        public long nextUid = 10001;
        public String userCenterUrl = "";
        /** flag -> {sw, fSync} */
        public final Map<String, int[]> switches = new LinkedHashMap<>();
        public final List<Ad> ads = new ArrayList<>();
        public String cateTitle = "选择年级";
        public final List<Grade> grades = new ArrayList<>();
        public int imageWidth = 1080;
        public int imageQuality = 80;
        public int imageBlur = 0;
        public int useWebp = 0;
        public int httpsSwitch = 0;
        public int showTipsSwitch = 0;

        State() {
            switches.put("zbk_Discover", new int[]{1, 0});
            switches.put("silenceLogin", new int[]{0, 0});
            switches.put("YKRLogEnabled", new int[]{1, 1});
            ads.add(new Ad(1, ""));
            ads.add(new Ad(2, "splash"));
            String[] names = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
                    "初一", "初二", "初三", "高一", "高二", "高三"};
            for (int i = 0; i < names.length; i++) {
                grades.add(new Grade(names[i], String.valueOf(i + 1)));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend stand-in on http://127.0.0.1:" + port);
    }

    /**
     * Starts the server with a fresh state on 127.0.0.1:port (0 = any free port) and returns
     * the port it listens on.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        state = new State();
        ROUTES.clear();
        // one line per area: <Area>Routes.register(ROUTES);
        YkJsRoutes.register(ROUTES);
        CourseAiRoutes.register(ROUTES);
        DeviceRoutes.register(ROUTES);
        WebRoutes.register(ROUTES);
        PlaybackRoutes.register(ROUTES);
        PopupChatHomeworkRoutes.register(ROUTES);
        LrPluginsRoutes.register(ROUTES);
        LiveroomStreamRoutes.register(ROUTES);
        LiveroomRoutes.register(ROUTES);
        CameraRoutes.register(ROUTES);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        int bound = server.getAddress().getPort();
        System.setProperty(HOST_PROPERTY, "http://127.0.0.1:" + bound);
        return bound;
    }

    public static void stop() {
        HttpServer running;
        // stopped outside the lock: a request being handled takes it, and the stop waits for that request
        synchronized (BackendServer.class) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    public static State state() {
        return state;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(readBody(exchange.getRequestBody())));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        Object answer;
        synchronized (BackendServer.class) {
            User user = state.sessions.get(session(exchange));
            switch (path) {
                case "/gray/level":
                    answer = grayLevel();
                    break;
                case "/course/checkappinfo":
                    answer = courseCheck();
                    break;
                case "/adx/ad/exchange":
                    answer = ads(base, params.getOrDefault("pos", ""));
                    break;
                case "/adx/track":
                    answer = track(params);
                    break;
                case "/adx/landing":
                    send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>广告 "
                            + params.get("id") + "</h1></body></html>");
                    return;
                case "/session/login":
                    answer = login(params.get("phone"));
                    break;
                case "/live/user/info":
                    answer = user == null ? error(3, "未登录") : user;
                    break;
                case "/user/grade/update":
                    answer = updateGrade(user, params.get("gradeId"));
                    break;
                case "/goods/getskucate":
                    answer = skuCate();
                    break;
                default:
                    Route route = ROUTES.get(path);
                    if (route != null) {
                        try {
                            answer = route.answer(user, params, base);
                        } catch (java.io.FileNotFoundException e) {
                            send(exchange, 404, "text/plain", e.getMessage());
                            return;
                        }
                        break;
                    }
                    send(exchange, 404, "text/plain", "no such path: " + path);
                    return;
            }
        }
        if (answer instanceof Raw) {
            Raw raw = (Raw) answer;
            exchange.getResponseHeaders().set("Content-Type", raw.type);
            exchange.sendResponseHeaders(200, raw.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.body);
            }
            return;
        }
        JsonObject envelope = answer instanceof JsonObject && ((JsonObject) answer).has("errNo")
                ? (JsonObject) answer : success(answer);
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope));
    }

    private static Object grayLevel() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userCenter", Map.of("h5url", state.userCenterUrl));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, int[]> entry : state.switches.entrySet()) {
            list.add(Map.of("flag", entry.getKey(), "sw", entry.getValue()[0], "fSync", entry.getValue()[1]));
        }
        data.put("switchList", list);
        return data;
    }

    private static Object courseCheck() {
        Map<String, Object> baseInfo = new LinkedHashMap<>();
        baseInfo.put("imageWidth", state.imageWidth);
        baseInfo.put("imageQuality", state.imageQuality);
        baseInfo.put("imageBlur", state.imageBlur);
        baseInfo.put("useWebp", state.useWebp);
        baseInfo.put("httpsSwitch", state.httpsSwitch);
        return Map.of("baseInfo", baseInfo, "showTipsSwitch", state.showTipsSwitch);
    }

    private static Object ads(String base, String pos) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ad ad : state.ads) {
            if (ad.pos.equals(pos)) {
                list.add(Map.of("adurl", base + "/adx/landing?id=" + ad.id,
                        "thirdadurl", base + "/adx/track?id=" + ad.id + "&ev=show",
                        "rdposturl", base + "/adx/track?id=" + ad.id + "&ev=click"));
            }
        }
        return Map.of("list", list);
    }

    private static Object track(Map<String, String> params) {
        for (Ad ad : state.ads) {
            if (String.valueOf(ad.id).equals(params.get("id"))) {
                if ("show".equals(params.get("ev"))) {
                    ad.shows++;
                } else if ("click".equals(params.get("ev"))) {
                    ad.clicks++;
                } else {
                    return error(1, "未知事件");
                }
                return Map.of();
            }
        }
        return error(1, "没有这个广告");
    }

    private static Object login(String phone) {
        if (phone == null || phone.isEmpty()) {
            return error(1, "请输入手机号");
        }
        User user = state.usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.uid = state.nextUid++;
            user.uname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            user.phone = phone;
            state.usersByPhone.put(phone, user);
        }
        String session = UUID.randomUUID().toString();
        state.sessions.put(session, user);
        return Map.of("session", session, "uid", user.uid);
    }

    private static Object updateGrade(User user, String gradeId) {
        if (user == null) {
            return error(3, "未登录");
        }
        try {
            user.gradeId = Integer.parseInt(gradeId);
        } catch (NumberFormatException e) {
            return error(1, "年级不对");
        }
        return Map.of("gradeId", user.gradeId);
    }

    private static Object skuCate() {
        return Map.of("cateTitle", state.cateTitle, "list", state.grades);
    }

    private static JsonObject success(Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("errNo", 0);
        envelope.addProperty("errstr", "");
        envelope.add("data", GSON.toJsonTree(data));
        return envelope;
    }

    static JsonObject error(int errNo, String errstr) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("errNo", errNo);
        envelope.addProperty("errstr", errstr);
        envelope.add("data", new JsonObject());
        return envelope;
    }

    private static String session(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("session")) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null) {
            for (String part : form.split("&")) {
                if (!part.isEmpty()) {
                    String[] pair = part.split("=", 2);
                    params.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                            pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
                }
            }
        }
        return params;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

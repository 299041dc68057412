/*
 * Stand-in for the backend's camera paths (part of the backend stand-in, not rebuilt):
 *   POST /airclass/qrcode/check  code=   what a scanned code opens: "airclass:<path>" is one of the
 *        app's codes and opens <host>/<path>; a web address opens itself (errNo 0, no data);
 *        anything else is refused (errNo 2).
 * Its answer is the whole envelope {errNo, errMsg, data}.
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.util.Map;

public class CameraRoutes {

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("/airclass/qrcode/check", (user, params, base) -> check(params.getOrDefault("code", ""), base));
    }

    private static JsonObject check(String code, String base) {
        JsonObject answer = new JsonObject();
        if (code.startsWith("airclass:")) {
            JsonObject data = new JsonObject();
            data.addProperty("qrCodeUrl", base + "/" + code.substring("airclass:".length()));
            answer.addProperty("errNo", 0);
            answer.addProperty("errMsg", "");
            answer.add("data", data);
        } else if (code.startsWith("http://") || code.startsWith("https://")) {
            answer.addProperty("errNo", 0);
            answer.addProperty("errMsg", "");
        } else {
            answer.addProperty("errNo", 2);
            answer.addProperty("errMsg", "不是本应用的二维码");
        }
        return answer;
    }
}

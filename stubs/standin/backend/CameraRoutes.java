/*
 * Stand-in for the backend's camera paths (part of the backend stand-in, not rebuilt):
 *   POST /airclass/qrcode/check  code=   what a scanned code opens: "airclass:<path>" is one of the
 *        app's codes and opens <host>/<path>; a web address opens itself (errNo 0, no data);
 *        anything else is refused (errNo 2).
 * Its answer is the whole envelope {errNo, errMsg, data}.
 *   POST /airclass/write/correctsubmit  courseId, lessonId, roomId, tid, word, imageUrl: a photo of
 *        handwriting in for correction. The photo must be one the storage stand-in holds (else
 *        errNo 2003, the work not in the picture) and the word set (else 2004); the handed-in
 *        work is kept in SUBMITTED.
 *   POST /bookbag/ocr/textidentify  file (base64 JPEG): the book scan. No OCR runs: a photo that
 *        decodes answers info.account "book-" and the first 8 hex of its MD5, and info.text its
 *        size ("WxH"); anything else is errNo 1. The photos are kept in IDENTIFIED.
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraRoutes {
    /** The handed-in handwriting: each one's parameters. */
    public static final List<Map<String, String>> SUBMITTED = new CopyOnWriteArrayList<>();

    /** The book scan's photos, as sent. */
    public static final List<byte[]> IDENTIFIED = new CopyOnWriteArrayList<>();

    static void register(Map<String, BackendServer.Route> routes) {
        SUBMITTED.clear();
        IDENTIFIED.clear();
        routes.put("/bookbag/ocr/textidentify", (user, params, base) -> identify(params.getOrDefault("file", "")));
        routes.put("/airclass/write/correctsubmit", (user, params, base) -> submit(params));
        routes.put("/airclass/qrcode/check", (user, params, base) -> check(params.getOrDefault("code", ""), base));
    }

    private static Object identify(String file) throws java.io.IOException {
        byte[] photo = java.util.Base64.getDecoder().decode(file);
        java.awt.image.BufferedImage image = photo.length == 0 ? null
                : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(photo));
        if (image == null) {
            return BackendServer.error(1, "未识别到文字");
        }
        IDENTIFIED.add(photo);
        return Map.of("info", Map.of("account", "book-" + YkJsRoutes.md5(photo).substring(0, 8),
                "text", image.getWidth() + "x" + image.getHeight()));
    }

    private static Object submit(Map<String, String> params) {
        String url = params.getOrDefault("imageUrl", "");
        String key = url.isEmpty() ? "" : URI.create(url).getPath().substring(1);
        if (!YkJsRoutes.STORED.containsKey(key)) {
            return BackendServer.error(2003, "作品不在照片里");
        }
        if (params.getOrDefault("word", "").isEmpty()) {
            return BackendServer.error(2004, "没有要写的字");
        }
        SUBMITTED.add(Map.copyOf(params));
        return Map.of("imageUrl", url);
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

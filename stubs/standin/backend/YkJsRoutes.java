/*
 * The JS SDK's paths on the backend stand-in, and a stand-in of the object storage (COS) that
 * uploads go to: a second small HTTP server on 127.0.0.1 that keeps the files in memory.
 *   GET /yikejs/download/config        the resources to download: type, md5 and url of each
 *   GET /yikejs/download/file?type=    one resource, a zip holding its model file
 *   GET /yikejs/upload/bucket?bucket=  an upload target: data.url (PUT), data.urlCDN, data.headers.token
 * The storage takes PUT <bucket>/<key> only with the token issued for that key (header
 * x-cos-meta-single-token), and answers GET of a stored key with its bytes.
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class YkJsRoutes {
    /** type -> zip bytes of the resource; a test may change it before the app fetches. */
    public static final Map<String, byte[]> RESOURCES = new LinkedHashMap<>();
    /** key -> token issued for it, and key -> stored bytes. */
    public static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    public static final Map<String, byte[]> STORED = new ConcurrentHashMap<>();
    private static HttpServer storage;

    static void register(Map<String, BackendServer.Route> routes) throws IOException {
        RESOURCES.clear();
        TOKENS.clear();
        STORED.clear();
        RESOURCES.put("gesture", zip("pose_model.bin", "pose keypoint model"));
        routes.put("/yikejs/download/config", (user, params, base) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, byte[]> resource : RESOURCES.entrySet()) {
                list.add(Map.of("type", resource.getKey(), "md5", md5(resource.getValue()),
                        "url", base + "/yikejs/download/file?type=" + resource.getKey()));
            }
            return Map.of("list", list);
        });
        routes.put("/yikejs/download/file", (user, params, base) -> {
            byte[] bytes = RESOURCES.get(params.getOrDefault("type", ""));
            return bytes == null ? BackendServer.error(1, "没有这个资源") : new BackendServer.Raw("application/zip", bytes);
        });
        routes.put("/yikejs/upload/bucket", (user, params, base) -> {
            String bucket = params.getOrDefault("bucket", "");
            if (bucket.isEmpty()) {
                return BackendServer.error(1, "bucket 为空");
            }
            String key = bucket + "/" + UUID.randomUUID();
            String token = UUID.randomUUID().toString();
            TOKENS.put(key, token);
            String url = "http://127.0.0.1:" + storagePort() + "/" + key;
            return Map.of("url", url, "urlCDN", url, "headers", Map.of("token", token));
        });
    }

    private static synchronized int storagePort() throws IOException {
        if (storage == null) {
            storage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            storage.createContext("/", YkJsRoutes::store);
            storage.start();
        }
        return storage.getAddress().getPort();
    }

    private static void store(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(1);
        byte[] answer = new byte[0];
        int status;
        if ("PUT".equals(exchange.getRequestMethod())) {
            String token = exchange.getRequestHeaders().getFirst("x-cos-meta-single-token");
            if (token != null && token.equals(TOKENS.get(key))) {
                STORED.put(key, read(exchange.getRequestBody()));
                status = 200;
            } else {
                status = 403;
            }
        } else {
            byte[] stored = STORED.get(key);
            status = stored == null ? 404 : 200;
            answer = stored == null ? answer : stored;
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static byte[] zip(String name, String content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Runs each request on a pooled worker thread and posts its outcome back to the main looper, where
 * the caller's listeners run. request() records a handle for the caller's context in PENDING
 * before starting. The worker then fetches over HttpURLConnection and either parses the JSON
 * envelope or keeps the raw text. The main-thread step delivers only if the handle is still
 * recorded and not cancelled. Inputs with __method 1 send getParams() as a form body, while the
 * others send only the URL from the input's toString(); download() writes straight to a file and
 * is not tracked in PENDING.
 */
package com.baidu.homework.common.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP client. A request runs on a worker thread; its answer is delivered on the main
 * looper. Every answer is a JSON envelope {"errNo":0,"errstr":"","data":{...}}: errNo 0 hands
 * "data" read into the input's __aClass to the SuccessListener, any other errNo, an HTTP error or
 * an I/O failure hands a NetError to the ErrorListener. The signed-in session goes along as the
 * cookie "session". cancelRequests(context) drops the answers still due to that context's requests.
 */
public class NetworkClient {
    /**
     * Cached pool: idle threads are reused and a new one starts when all are busy, so requests run
     * side by side with no queue.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    /**
     * Every listener call is posted here, so listeners run on the main thread and may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    /**
     * Maps a context to the handles of requests whose answers are still due; callers and the
     * main-thread delivery both change it, hence the synchronized blocks, and weak keys let a
     * discarded context's entry go away.
     */
    private static final Map<Context, Set<Object>> PENDING = new WeakHashMap<>();

    /**
     * Base for what a request hands back on success; T is the type read from the envelope's data,
     * or String for a Listener.
     */
    public static abstract class SuccessListener<T> {
        public abstract void onResponse(T response);

        /** An answer kept from before; this client keeps none, so it never comes. */
        public void onCacheResponse(T response) {
        }
    }

    /**
     * Created with the class; it is needed only for download(), since every other entry point is
     * static.
     */
    private static final NetworkClient INSTANCE = new NetworkClient();

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    /** Hears how a download ended, on the main thread. */
    public static abstract class DownloadListener {
        public void onResponse(File file) {
        }

        public void onError(VolleyError error) {
        }
    }

    /** Saves the url's content to the file at path. */
    public void download(String path, String url, DownloadListener listener) {
        // The work runs on a worker thread, and the listener is reached only through MAIN.
        WORKERS.execute(() -> {
            File file = new File(path);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // The input stream opens first, so a failed connection or an HTTP error status
                // (getInputStream() throws) leaves the file at path untouched; both streams close
                // before disconnect() runs in finally.
                try (InputStream in = connection.getInputStream(); OutputStream out = new java.io.FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies 8 KB at a time until read() reports no more bytes.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                // Reached only after the copy and disconnect finished, so the file is complete
                // when the listener sees it.
                MAIN.post(() -> listener.onResponse(file));
            } catch (Exception e) {
                // Any failure, I/O or otherwise, is wrapped in a VolleyError so the listener sees
                // one error type.
                MAIN.post(() -> listener.onError(new VolleyError(e)));
            }
        });
    }

    /** A sent request; cancel() drops its answer. */
    private static class Ticket extends Request<Object> {
        /**
         * Serves as a handle: it carries the input's URL and Volley's cancel flag, which request()
         * checks before delivery; its parse and deliver methods do no work here.
         */
        Ticket(String url) {
            super(Method.GET, url, null);
        }

        @Override
        protected Response<Object> parseNetworkResponse(NetworkResponse response) {
            return null;
        }

        @Override
        protected void deliverResponse(Object response) {
        }
    }

    /** As request; the request it returns can be cancelled. */
    public static <T> Request<?> sendRequest(Context context, InputBase input, SuccessListener<T> success,
                                             ErrorListener error) {
        // The ticket is both the key stored in PENDING and what the caller may cancel(); either
        // that or cancelRequests(context) stops delivery.
        Ticket ticket = new Ticket(input.toString());
        request(context, input, success, error, ticket);
        return ticket;
    }

    /** A success listener that takes the answer's whole text, envelope included. */
    public static abstract class Listener<T> extends SuccessListener<T> {
    }

    public static abstract class ErrorListener {
        public abstract void onErrorResponse(NetError error);
    }

    public static <T> void request(Context context, InputBase input, SuccessListener<T> success,
                                   ErrorListener error) {
        // A plain Object is the handle, so only cancelRequests(context) can drop this answer.
        request(context, input, success, error, new Object());
    }

    /** Posts the file (base64, under field) with the input's parameters; success gets the parsed data. */
    public static <T> void upload(Context context, InputBase input, String field, java.io.File file,
                                  SuccessListener<T> success, ErrorListener error) {
        // Adds the file to the parameters at send time: fetch calls getParams() on the worker
        // thread, so the file is read there and not on the caller's thread.
        InputBase withFile = new InputBase() {
            @Override
            public Map<String, Object> getParams() {
                // Copied into a fresh map so the file entry does not land in the map that input
                // returns.
                Map<String, Object> params = new java.util.HashMap<>(input.getParams());
                try {
                    params.put(field, android.util.Base64.encodeToString(
                            java.nio.file.Files.readAllBytes(file.toPath()), android.util.Base64.NO_WRAP));
                } catch (java.io.IOException e) {
                    // Unchecked because getParams() cannot throw checked exceptions; request()
                    // catches it as a general Exception and turns its message into a NetError.
                    throw new java.io.UncheckedIOException(e);
                }
                return params;
            }

            @Override
            public String toString() {
                return input.toString();
            }
        };
        // The anonymous input starts with none of input's settings, so class, path and host id are
        // copied; __method 1 makes fetch post the parameters as a form body whatever input used.
        withFile.__aClass = input.__aClass;
        withFile.__url = input.__url;
        withFile.__pid = input.__pid;
        withFile.__method = 1;
        request(context, withFile, success, error);
    }

    /** Like request, but success gets the answer's body as it is, whatever its errNo. */
    public static void send(Context context, InputBase input, SuccessListener<String> success,
                            ErrorListener error) {
        // A Listener makes request() skip parse(), so the body arrives even when errNo is not 0;
        // HTTP and I/O failures still go to error.
        request(context, input, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                success.onResponse(response);
            }
        }, error);
    }

    private static <T> void request(Context context, InputBase input, SuccessListener<T> success,
                                    ErrorListener error, Object ticket) {
        // Read on the caller's thread, so the request carries the session as it is at the time of
        // the call.
        String session = LoginManager.getInstance().getSession();
        synchronized (PENDING) {
            // Registered before the worker starts, so a cancelRequests(context) at any later
            // point, even while the fetch runs, stops delivery.
            PENDING.computeIfAbsent(context, c -> new HashSet<>()).add(ticket);
        }
        WORKERS.execute(() -> {
            Object result;
            try {
                String text = fetch(input, session);
                // A Listener receives the raw text; any other listener gets the envelope's data
                // read into __aClass.
                result = success instanceof Listener ? text : parse(text, input.__aClass);
            } catch (NetError e) {
                result = e;
            } catch (Exception e) {
                // Other failures, such as timeouts, malformed JSON or a missing errNo, become a
                // NetError with the exception's message; a null message gives the text "null".
                result = new NetError(String.valueOf(e.getMessage()));
            }
            Object answer = result;
            MAIN.post(() -> {
                synchronized (PENDING) {
                    Set<Object> tickets = PENDING.get(context);
                    // Removing the handle frees the entry and lets this answer be delivered at
                    // most once; if cancelRequests dropped the context's set, or the handle is
                    // gone, nothing is delivered.
                    if (tickets == null || !tickets.remove(ticket)) {
                        return;
                    }
                }
                // A Ticket cancelled through Volley's cancel() is dropped here even while its
                // context is still registered.
                if (ticket instanceof Ticket && ((Ticket) ticket).isCanceled()) {
                    return;
                }
                // A null listener on the chosen side means the outcome is dropped without notice.
                if (answer instanceof NetError) {
                    if (error != null) {
                        error.onErrorResponse((NetError) answer);
                    }
                } else if (success != null) {
                    // T must match __aClass, or be String for a Listener; this cast does not check
                    // it.
                    success.onResponse((T) answer);
                }
            });
        });
    }

    public static void cancelRequests(Context context) {
        synchronized (PENDING) {
            // Removes the whole set, so each request of this context still in flight finishes its
            // fetch but delivers nothing; later requests start a new set.
            PENDING.remove(context);
        }
    }

    private static String fetch(InputBase input, String session) throws Exception {
        String url = input.toString();
        String body = null;
        // For posts the parameters move to the body and the query part of the URL is cut, e.g.
        // ".../live/ai/concernsubmit?courseId=1&lessonId=2" becomes ".../live/ai/concernsubmit".
        if (input.__method == 1) {
            int query = url.indexOf('?');
            if (query >= 0) {
                url = url.substring(0, query);
            }
            body = formBody(input.getParams());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting may take up to 10 s and each read may wait up to 15 s; running out
            // throws, which request() turns into a NetError.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // No cookie is sent when the session is null or empty.
            if (!TextUtils.isEmpty(session)) {
                connection.setRequestProperty("Cookie", "session=" + session);
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Any status but 200, 204 included, fails before the body is read, with a message such
            // as "HTTP 500".
            if (code != HttpURLConnection.HTTP_OK) {
                throw new NetError("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // Decoded as UTF-8 whatever charset the response declares.
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String formBody(Map<String, Object> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // An ampersand goes before every pair but the first; e.g. {a="x y", b=null} gives
            // "a=x+y&b=", with pairs in the map's iteration order.
            if (body.length() > 0) {
                body.append('&');
            }
            Object value = entry.getValue();
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
        }
        return body.toString();
    }

    private static Object parse(String text, Class<?> type) throws NetError {
        // Throws if the text is not a JSON object; request() reports that as a NetError.
        JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
        // A missing errNo makes get() return null and getAsInt() throw, which also ends as a
        // NetError.
        int errNo = envelope.get("errNo").getAsInt();
        if (errNo != 0) {
            JsonElement errstr = envelope.get("errstr");
            // Example: {"errNo":3,"errstr":"bad"} gives NetError(3, "bad"); without errstr the
            // message is empty.
            throw new NetError(errNo, errstr == null ? "" : errstr.getAsString());
        }
        // A missing or null data yields null, which is passed to onResponse unchanged.
        return GSON.fromJson(envelope.get("data"), type);
    }
}

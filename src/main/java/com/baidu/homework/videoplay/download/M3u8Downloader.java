package com.baidu.homework.videoplay.download;

import android.util.Base64;

import com.baidu.homework.base.ContextHolder;
import com.baidu.homework.videoplay.core.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Fetches a video's play list (m3u8) and saves it where the player can open it. An encrypted
 * list comes as Base64 of AES (ECB, PKCS5 padding) under the MD5 of the video's play key; it is
 * decrypted before it is saved. Segment addresses are made absolute against the list's address.
 */
public class M3u8Downloader {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** The callback gets the saved file's path, or null and "error"; on the worker thread. */
    public static void download(boolean isEncryption, String videoPlayKey, String sourceUrl,
                                ResultCallback<String, String> callback) {
        WORKER.execute(() -> {
            try {
                String list = new String(fetch(sourceUrl), StandardCharsets.UTF_8);
                if (isEncryption) {
                    list = decrypt(list, videoPlayKey);
                }
                StringBuilder out = new StringBuilder();
                for (String line : list.split("\n")) {
                    line = line.trim();
                    out.append(line.isEmpty() || line.startsWith("#") ? line : new URL(new URL(sourceUrl), line).toString())
                            .append('\n');
                }
                File dir = new File(ContextHolder.getContext().getCacheDir(), "m3u8");
                dir.mkdirs();
                File file = new File(dir, Integer.toHexString(sourceUrl.hashCode()) + ".m3u8");
                try (OutputStream stream = new FileOutputStream(file)) {
                    stream.write(out.toString().getBytes(StandardCharsets.UTF_8));
                }
                callback.onResult(file.getAbsolutePath(), null);
            } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
                callback.onResult(null, "error");
            }
        });
    }

    static String decrypt(String body, String key) throws GeneralSecurityException {
        byte[] secret = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, "AES"));
        return new String(cipher.doFinal(Base64.decode(body.trim(), Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    /** The body of a GET of url; an HTTP error is an IOException. */
    public static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}

package com.dradenor.course_ai.signal.file;

import android.os.Handler;
import android.os.Looper;

import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads a lesson's recorded signal file (a JSON array of signals) into a map from play time to
 * the signals at that time. A missing or unreadable file reads as no signals.
 */
public class SignalsFileReader {
    public interface OnSignalsRead {
        void onRead(Map<Long, List<MediaMessage>> signals);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    /** Reads off the main thread and answers on it, unless released meanwhile. */
    public void run(String path, long courseId, long lessonId, long extraId, OnSignalsRead callback) {
        new Thread(() -> {
            Map<Long, List<MediaMessage>> signals = read(path);
            main.post(() -> {
                if (!released) callback.onRead(signals);
            });
        }, "SignalsFileReader").start();
    }

    public void runSync(String path, long courseId, long lessonId, long extraId, OnSignalsRead callback) {
        callback.onRead(read(path));
    }

    public static boolean checkHasSignalsInRecordSignalFile(String path) {
        return !read(path).isEmpty();
    }

    public void release() {
        released = true;
    }

    static Map<Long, List<MediaMessage>> read(String path) {
        Map<Long, List<MediaMessage>> signals = new TreeMap<>();
        try {
            String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            List<MediaMessage> list = new Gson().fromJson(json, new TypeToken<List<MediaMessage>>() {
            }.getType());
            if (list != null) {
                for (MediaMessage message : list) {
                    signals.computeIfAbsent(message.time, t -> new ArrayList<>()).add(message);
                }
            }
        } catch (Exception ignored) {
            // no file, or not a signal file: no signals
        }
        return signals;
    }
}

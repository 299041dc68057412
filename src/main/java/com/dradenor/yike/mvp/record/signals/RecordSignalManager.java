package com.dradenor.yike.mvp.record.signals;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.livecommon.baseroom.data.c.DataCallback;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The signals of a recorded lesson, read from its signal file (a JSON array of signals, each with
 * its play time in ms), and the questions among them. The trigger asks it for the signals of a
 * stretch of play time.
 */
public class RecordSignalManager {
    private static final String TAG = "RecordSignalManager";
    /** LcsCode.SIGN_NO_NOTIFY_SHUTTING_UP_ON / _OFF */
    private static final int SIGN_BANNED_ON = 33002;
    private static final int SIGN_BANNED_OFF = 33003;
    private static final RecordSignalManager INSTANCE = new RecordSignalManager();

    private List<MediaMessage> signals = new ArrayList<>();
    private List<InteractSignalWrapper> interacts = new ArrayList<>();

    public static RecordSignalManager getInstance() {
        return INSTANCE;
    }

    /** Reads the file off the main thread and answers there with the signals, or null when it could not be read. */
    public void init(final DataCallback<List<MediaMessage>> callback, final long courseId, final long lessonId, final String path) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final List<MediaMessage> loaded = initBySync(courseId, lessonId, path);
            main.post(() -> callback.onResult(loaded));
        }, TAG).start();
    }

    public synchronized List<MediaMessage> initBySync(long courseId, long lessonId, String path) {
        try {
            String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            List<MediaMessage> list = new Gson().fromJson(json, new TypeToken<List<MediaMessage>>() {
            }.getType());
            if (list == null) {
                throw new IllegalStateException("empty signal file");
            }
            list.removeAll(Collections.singleton(null));
            Collections.sort(list, (a, b) -> Long.compare(a.time, b.time));
            signals = list;
            interacts = buildInteracts(list);
            RecoverLog.d(TAG, "signals " + list.size() + ", interacts " + interacts.size() + " of " + courseId + "_" + lessonId);
            return list;
        } catch (Exception e) {
            RecoverLog.e(TAG, "read " + path + " failed: " + e);
            return null;
        }
    }

    private static List<InteractSignalWrapper> buildInteracts(List<MediaMessage> list) {
        Map<Long, InteractSignalWrapper> byId = new LinkedHashMap<>();
        for (MediaMessage message : list) {
            long id = SignalUtil.getInteractId(message);
            if (id == 0) {
                continue;
            }
            InteractSignalWrapper interact = byId.get(id);
            if (interact == null) {
                interact = new InteractSignalWrapper();
                interact.key = id;
                interact.startTimeM = message.time;
                interact.startTime = message.time / 1000;
                byId.put(id, interact);
            }
            interact.endTimeM = message.time;
            if (interact.text == null) {
                try {
                    String title = new JSONObject(message.msg).optString("title");
                    interact.text = title.isEmpty() ? null : title;
                } catch (Exception ignored) {
                }
            }
        }
        return new ArrayList<>(byId.values());
    }

    public boolean hasSignals() {
        return !signals.isEmpty();
    }

    /** The questions; types, when not empty, keeps those whose first signal has one of these numbers. */
    public List<InteractSignalWrapper> getInteracts(List<Integer> types) {
        if (types == null || types.isEmpty()) {
            return new ArrayList<>(interacts);
        }
        List<InteractSignalWrapper> result = new ArrayList<>();
        for (InteractSignalWrapper interact : interacts) {
            for (MediaMessage message : signals) {
                if (SignalUtil.getInteractId(message) == interact.key) {
                    if (types.contains(message.sig_no)) {
                        result.add(interact);
                    }
                    break;
                }
            }
        }
        return result;
    }

    /** The question being played at this time, or null. */
    public InteractSignalWrapper checkIsInInteractRange(long timeM) {
        for (InteractSignalWrapper interact : interacts) {
            if (interact.contains(timeM)) {
                return interact;
            }
        }
        return null;
    }

    /** The signals in (from, to], less the ban signals, which go through collectBannedSpeakSignalBySpecifyTime. */
    public List<MediaMessage> collectSignalsBetween(long from, long to) {
        List<MediaMessage> result = new ArrayList<>();
        for (MediaMessage message : signals) {
            if (message.time > from && message.time <= to && !isBanned(message)) {
                result.add(message);
            }
        }
        return result;
    }

    /** From the start of the question played at this time up to it; empty outside a question. */
    public List<MediaMessage> collectSignalsFromLatestStartInteractToSpecifyTime(long timeM) {
        InteractSignalWrapper interact = checkIsInInteractRange(timeM);
        if (interact == null) {
            return new ArrayList<>();
        }
        return collectSignalsBetween(interact.startTimeM - 1, timeM);
    }

    /** From the end of the last question that ended before this time (or from the start) up to it. */
    public List<MediaMessage> collectSignalsFromLatestEndInteractToSpecifyTime(long timeM) {
        long from = -1;
        for (InteractSignalWrapper interact : interacts) {
            if (interact.endTimeM < timeM && interact.endTimeM > from) {
                from = interact.endTimeM;
            }
        }
        return collectSignalsBetween(from, timeM);
    }

    /** The last ban or unban signal at or before this time. */
    public BannedSpeakBean collectBannedSpeakSignalBySpecifyTime(long timeM) {
        MediaMessage last = null;
        for (MediaMessage message : signals) {
            if (message.time > timeM) {
                break;
            }
            if (isBanned(message)) {
                last = message;
            }
        }
        return new BannedSpeakBean(last);
    }

    private static boolean isBanned(MediaMessage message) {
        return message.sig_no == SIGN_BANNED_ON || message.sig_no == SIGN_BANNED_OFF;
    }

    public void release() {
        signals = new ArrayList<>();
        interacts = new ArrayList<>();
    }
}

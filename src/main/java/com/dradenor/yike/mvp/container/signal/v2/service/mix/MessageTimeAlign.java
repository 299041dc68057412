package com.dradenor.yike.mvp.container.signal.v2.service.mix;

import android.os.Handler;
import android.os.Looper;

import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges the mix room's live signals into its executor in package order: a signal already passed
 * (package id not above the last merged one) is dropped; one stamped later than the stream's
 * current time waits until the stream reaches it, unless the rule forces it through. Without a
 * stream each signal runs as it comes.
 */
public class MessageTimeAlign {
    private static final String TAG = "MessageTimeAlign";
    private static final long CHECK_INTERVAL = 200L;

    /** Signals the room runs at once, whatever their time. */
    public interface ISignalConsumeRule {
        boolean isForceConsume(MediaMessage message);
    }

    private final long courseId;
    private final long lessonId;
    private long lastSignalId;
    private AbsSignalExecutor executor;
    private StreamPlayerController controller;
    private final ISignalConsumeRule rule;
    private final List<MediaMessage> waiting = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = this::flush;

    public MessageTimeAlign(long courseId, long lessonId, long maxSignalId, AbsSignalExecutor executor,
                            StreamPlayerController controller, ISignalConsumeRule rule) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.lastSignalId = maxSignalId;
        this.executor = executor;
        this.controller = controller;
        this.rule = rule;
    }

    public synchronized void mergeMediaMessage(List<MediaMessage> messages) {
        if (executor == null || messages == null) {
            return;
        }
        for (MediaMessage message : messages) {
            if (message.packageId <= lastSignalId) {
                RecoverLog.d(TAG, "drop packageId " + message.packageId + " <= " + lastSignalId);
                continue;
            }
            lastSignalId = message.packageId;
            message.courseId = courseId;
            message.lessonId = lessonId;
            waiting.add(message);
        }
        flush();
    }

    private synchronized void flush() {
        handler.removeCallbacks(check);
        long now = controller == null ? Long.MAX_VALUE : controller.getCurrentTimeStamp();
        while (!waiting.isEmpty() && executor != null) {
            MediaMessage next = waiting.get(0);
            if (next.time > now && (rule == null || !rule.isForceConsume(next))) {
                handler.postDelayed(check, CHECK_INTERVAL);
                return;
            }
            waiting.remove(0);
            executor.mergeMediaMessage(next);
        }
    }

    public synchronized void release() {
        handler.removeCallbacks(check);
        waiting.clear();
        executor = null;
        controller = null;
    }
}

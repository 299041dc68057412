/*
 * Filters the ordered channel for its listeners. Messages are handled only while started, and each
 * one's packageId is parsed from its JSON text. Only ids above maxSignalId pass, raising
 * maxSignalId as they go. The passing messages go out as one list to each listener. release clears
 * the listeners and stops, but keeps maxSignalId.
 */
package com.syronix.airclass.live.plugin.lcs.dispatcher;

import com.syronix.airclass.live.plugin.lcs.BaseLcsListener;
import com.syronix.airclass.live.plugin.lcs.log.LcsLogger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The room's receiver of the ordered channel: once started it passes on, in order, the messages
 * whose package id is above the last one handed on (maxSignalId), to each listener.
 */
public class SignalMessageDispatcher implements OrderedMessageCallback {
    private static final String TAG = "SignalMessageDispatcher";
    /**
     * Copy-on-write, so listeners can be added or removed while a delivery loop is running over
     * them.
     */
    private final List<BaseLcsListener> listeners = new CopyOnWriteArrayList<>();
    private boolean started;
    private long maxSignalId;

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isStarted() {
        return started;
    }

    public void setMaxSignalId(long maxSignalId) {
        this.maxSignalId = maxSignalId;
    }

    public long getMaxSignalId() {
        return maxSignalId;
    }

    public void addListener(BaseLcsListener listener) {
        // Null and repeated listeners are ignored, so each listener receives a batch once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BaseLcsListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onMessage(List list) {
        if (!started || list == null) {
            return;
        }
        List<Object> fresh = new ArrayList<>();
        for (Object message : list) {
            long packageId = packageIdOf(message);
            // Example: with maxSignalId 5, the ids 6, 6, 4, 8 keep the first 6 and the 8, and
            // leave maxSignalId at 8. A message without a readable packageId counts as -1, so it
            // is dropped whenever maxSignalId is -1 or more.
            if (packageId > maxSignalId) {
                maxSignalId = packageId;
                fresh.add(message);
            } else {
                LcsLogger.log(TAG, "drop packageId " + packageId + " <= " + maxSignalId);
            }
        }
        // Listeners are not called for a batch with nothing new in it.
        if (fresh.isEmpty()) {
            return;
        }
        for (BaseLcsListener listener : listeners) {
            listener.onMessage(fresh);
        }
    }

    private static long packageIdOf(Object message) {
        try {
            return new JSONObject(String.valueOf(message)).optLong("packageId", -1L);
        } catch (Exception e) {
            return -1L;
        }
    }

    public void release() {
        listeners.clear();
        started = false;
    }
}

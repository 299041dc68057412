/*
 * Static per-type listener lists and counts, shared by the whole app. register adds each listener
 * at most once, and init pushes the stored counts to every registered listener.
 */
package com.baidu.homework.activity.message;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Unread message counts per type, and the listeners told about them. Used on the main thread.
 */
public final class MessageCenter {

    public enum MessageType {
        USER_MODAL
    }

    public interface MessageListener {
        void onCountChanged(int count, int extra);
    }

    private static final Map<MessageType, List<MessageListener>> LISTENERS = new EnumMap<>(MessageType.class);
    /**
     * Counts are read by init, and a type with no entry counts as 0.
     */
    private static final Map<MessageType, Integer> COUNTS = new EnumMap<>(MessageType.class);

    private MessageCenter() {
    }

    public static void register(MessageType type, MessageListener listener) {
        List<MessageListener> listeners = LISTENERS.get(type);
        if (listeners == null) {
            listeners = new ArrayList<>();
            LISTENERS.put(type, listeners);
        }
        // A listener registered twice stays in the list once, so it is not told twice per update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(MessageType type, MessageListener listener) {
        List<MessageListener> listeners = LISTENERS.get(type);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /** Tells every listener the current unread count of its type (0 until a count is known). */
    public static void init() {
        for (Map.Entry<MessageType, List<MessageListener>> entry : LISTENERS.entrySet()) {
            Integer count = COUNTS.get(entry.getKey());
            // Iterates a copy so a listener may register or unregister during its callback without
            // breaking the loop. The second argument is always 0 here.
            for (MessageListener listener : new ArrayList<>(entry.getValue())) {
                listener.onCountChanged(count == null ? 0 : count, 0);
            }
        }
    }
}

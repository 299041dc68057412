package com.baidu.homework.livecommon.event.process;

import java.util.ArrayList;
import java.util.List;

/** Listeners of events inside one room; a room drops them all when it closes. */
public class ProcessEventManager {
    public interface Listener {
        void onEvent(String event, Object data);
    }

    private static final List<Listener> LISTENERS = new ArrayList<>();

    public static synchronized void release() {
        LISTENERS.clear();
    }
}

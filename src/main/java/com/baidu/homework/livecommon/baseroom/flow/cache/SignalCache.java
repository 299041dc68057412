/*
 * Holds the one process-wide LessonCache of Signalrestore feature states, read and written through
 * the inherited synchronized methods.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.Signalrestore;

/** The lessons' restored feature states. */
public class SignalCache extends LessonCache<Signalrestore> {
    private static final SignalCache INSTANCE = new SignalCache();

    public static SignalCache getInstance() {
        return INSTANCE;
    }
}

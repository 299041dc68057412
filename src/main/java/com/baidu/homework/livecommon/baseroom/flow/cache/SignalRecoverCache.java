package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;

/** The live rooms' signals recovered on entry. */
public class SignalRecoverCache extends LessonCache<SignalRecover> {
    private static final SignalRecoverCache INSTANCE = new SignalRecoverCache();

    public static SignalRecoverCache getInstance() {
        return INSTANCE;
    }

    public SignalRecover getSignalRecover(long courseId, long lessonId) {
        return getValue(courseId, lessonId);
    }
}

package com.baidu.homework.livecommon.config;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/** A lesson's room switches, from its cached initroom answer; a switch is on when its value is 1. */
public class LiveSwitchConfig {
    public enum SwitchKey {
        /** the container loads the downloaded bundle where it lies, without copying it */
        cosCpy
    }

    public static boolean getSwitch(long courseId, long lessonId, SwitchKey key) {
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        Integer value = initroom == null ? null : initroom.switchConfig.get(key.name());
        return value != null && value == 1;
    }
}

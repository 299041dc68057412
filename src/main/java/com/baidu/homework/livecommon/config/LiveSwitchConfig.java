package com.baidu.homework.livecommon.config;

import com.baidu.homework.livecommon.baseroom.util.RoomSwitchUtil;

/** A lesson's room switches, from its cached initroom answer; a switch is on when its status is 1. */
public class LiveSwitchConfig {
    public enum SwitchKey {
        /** the container loads the downloaded bundle where it lies, without copying it */
        cosCpy
    }

    public static boolean getSwitch(long courseId, long lessonId, SwitchKey key) {
        return RoomSwitchUtil.getIntValue(courseId, lessonId, key.name()) == 1;
    }
}

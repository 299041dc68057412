package com.baidu.homework.livecommon.baseroom.util;

/** Names of a room's switches in its initroom answer. */
public class RoomSwitchKey {
    /** the class intro button; its value is a CourseIntroConfig */
    public static final String COURSEINTROSWITCH = "courseIntroSwitch";
    /** a lesson taught alongside a live class (伴学) */
    public static final String IS_BANXUE = "isBanxue";
}

package com.dradenor.yike.mvp.plugin.common.util;

import com.baidu.homework.livecommon.event.StatisticsEvent;

/** The room's stat events. */
public class MvpStat {
    public static final StatisticsEvent YK_N328_0_1 = new StatisticsEvent("弱网提示时长", "YK_N328_0_1");
}

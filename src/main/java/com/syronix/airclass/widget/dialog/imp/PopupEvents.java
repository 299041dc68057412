/*
 * Holds three fixed statistics events for the popup (shown, clicked, closed) as static constants
 * behind one shared instance. PopupDialog reports the click event from its button and the close
 * event from its close icon.
 */
package com.syronix.airclass.widget.dialog.imp;

import com.baidu.homework.livecommon.event.StatisticsEvent;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description: 埋点类
 */
public final class PopupEvents {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor is private, so this is the only instance, and every caller gets the same
     * three event objects.
     */
    public static final PopupEvents instance = new PopupEvents();
    private static final StatisticsEvent showEvent = new StatisticsEvent("首页弹窗_展现", "I9H_001");
    private static final StatisticsEvent clickEvent = new StatisticsEvent("首页弹窗_点击", "I9H_002");
    private static final StatisticsEvent closeEvent = new StatisticsEvent("首页弹窗_关闭", "I9H_003");

    private PopupEvents() {
    }

    public final StatisticsEvent getShowEvent() {
        return showEvent;
    }

    public final StatisticsEvent getClickEvent() {
        return clickEvent;
    }

    public final StatisticsEvent getCloseEvent() {
        return closeEvent;
    }
}

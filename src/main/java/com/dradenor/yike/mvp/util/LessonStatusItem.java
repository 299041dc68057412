package com.dradenor.yike.mvp.util;

/** EventBus event: start (true) or stop (false) the lesson status polling (LessonStatusChecker). */
public class LessonStatusItem {
    public final boolean isStart;

    public LessonStatusItem(boolean isStart) {
        this.isStart = isStart;
    }
}

package com.baidu.homework.livecommon.host;

/** Which app hosts a course's live module. */
public class HostHelper {
    /**
     * True when the course is served by the homework app's host. This app hosts its courses
     * itself, so none is.
     */
    public static boolean isHomeworkHost(long courseId) {
        return false;
    }
}

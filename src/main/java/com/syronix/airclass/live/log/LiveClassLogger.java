/*
 * Sends events under one fixed category to EventStatistics, adding whichever shared ids are
 * positive as alternating key/value strings. The three public static ids are global state that
 * callers write and that is read only at report time, so an id shows up in a report only if it was
 * set beforehand. LivePlaybackActivity, for example, sets lessonId in onCreate and puts it back to
 * -1 in onDestroy.
 */
package com.syronix.airclass.live.log;

import android.text.TextUtils;

import com.baidu.homework.livecommon.event.EventStatistics;
import com.baidu.homework.livecommon.event.LogEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@Deprecated
public class LiveClassLogger {
    /**
     * -1 is the unset value, but the methods below attach an id only when it is above zero, so 0
     * also counts as unset.
     */
    public static long lessonId = -1;
    public static long courseId = -1;
    public static long liveRoomState = -1;
    /**
     * Read by PatchProxy.proxy at the start of each method; when the result reports isSupported, a
     * patched implementation has run instead and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportLiveEvent(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 18527, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Extras form one flat array of alternating keys and values. For example, lessonId 42,
            // courseId 0 and liveRoomState -1 give [lessonID, 42].
            ArrayList arrayList = new ArrayList();
            if (lessonId > 0) {
                arrayList.add("lessonID");
                arrayList.add(lessonId + "");
            }
            if (courseId > 0) {
                arrayList.add("courseID");
                arrayList.add(courseId + "");
            }
            if (liveRoomState > 0) {
                arrayList.add("liveRoomstate");
                arrayList.add(liveRoomState + "");
            }
            LogEvent event = new LogEvent("老三分屏打点", str);
            // With no extras the plain overload is called instead of passing an empty array.
            if (arrayList.size() > 0) {
                EventStatistics.report(event, (String[]) arrayList.toArray(new String[arrayList.size()]));
            } else {
                EventStatistics.report(event);
            }
        }
    }

    public static void reportLiveEventWithCloseFlag(String id, String closeFlag) {
        if (!PatchProxy.proxy(new Object[]{id, closeFlag}, null, changeQuickRedirect, true, 18528, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            ArrayList arrayList = new ArrayList();
            if (lessonId > 0) {
                arrayList.add("lessonID");
                arrayList.add(lessonId + "");
            }
            if (courseId > 0) {
                arrayList.add("courseID");
                arrayList.add(courseId + "");
            }
            if (liveRoomState > 0) {
                arrayList.add("liveRoomstate");
                arrayList.add(liveRoomState + "");
            }
            // A null or empty flag adds no pair. A flag "1" with only courseId 7 set gives
            // [courseID, 7, IsCloseWebFileProtocol, 1].
            if (!TextUtils.isEmpty(closeFlag)) {
                arrayList.add("IsCloseWebFileProtocol");
                arrayList.add(closeFlag);
            }
            LogEvent event = new LogEvent("老三分屏打点", id);
            if (arrayList.size() > 0) {
                EventStatistics.report(event, (String[]) arrayList.toArray(new String[arrayList.size()]));
            } else {
                EventStatistics.report(event);
            }
        }
    }
}

/*
 * Sends one stat event per step of a scan, each tagged with the session string so that the events
 * of one scan can be grouped. Codes and error numbers are sent as decimal strings.
 */
package com.syronix.yike.scan.log;

import com.baidu.homework.common.stat.EventTracker;

/** Stat events of one scan session: its start, camera, results and the check's answers. */
public class ScanLogger {

    public static void logSessionStart(String session) {
        // The array holds key, value pairs in order.
        EventTracker.track("SCAN_SESSION_START", new String[]{"session", session});
    }

    public static void logCameraReady(String session) {
        EventTracker.track("SCAN_CAMERA_READY", new String[]{"session", session});
    }

    /** code 0 ok, 100 permission refused, 200 camera failed */
    public static void logStatus(String session, int code) {
        // For example, code 100 is sent as the pair "code", "100" after the session pair.
        EventTracker.track("SCAN_STATUS", new String[]{"session", session, "code", String.valueOf(code)});
    }

    public static void logDecodeStart(String session) {
        EventTracker.track("SCAN_DECODE_START", new String[]{"session", session});
    }

    public static void logResult(String session, String result, int code) {
        EventTracker.track("SCAN_RESULT", new String[]{"session", session, "result", result, "code", String.valueOf(code)});
    }

    public static void logResponse(String session, String result, int errNo) {
        EventTracker.track("SCAN_RESPONSE", new String[]{"session", session, "result", result, "errNo", String.valueOf(errNo)});
    }
}

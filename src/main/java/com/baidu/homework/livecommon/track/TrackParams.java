/*
 * Keeps one static list of trace parameters. Every method locks the class, and get returns a copy,
 * so callers can iterate it while others add.
 */
package com.baidu.homework.livecommon.track;

import java.util.ArrayList;
import java.util.List;

/** The parameters the room's traces carry, set when a room opens. */
public class TrackParams {
    private static final List<TrackParam> PARAMS = new ArrayList<>();

    public static synchronized void reset() {
        PARAMS.clear();
    }

    public static synchronized void add(TrackParam param) {
        PARAMS.add(param);
    }

    public static synchronized void clear() {
        PARAMS.clear();
    }

    public static synchronized List<TrackParam> get() {
        return new ArrayList<>(PARAMS);
    }
}

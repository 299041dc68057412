/*
 * Names the live-stream event and its init, push and pull nodes. LogBuilder collects result, code
 * and message into an ordered map, and report() writes the event, node and map as one LiveLog
 * line. Nothing leaves the device.
 */
package com.baidu.homework.livecommon.logreport;

import com.baidu.homework.livecommon.log.LiveLog;

import java.util.LinkedHashMap;
import java.util.Map;

/** A node of a live event (e.g. the stream's init, push and pull) with its result, written to the live log. */
public class LogReport {
    public static class Keys {
        public static final String EVENT_live_stream = "live_stream";
        public static final String NODE_live_stream__init = "live_stream__init";
        public static final String NODE_live_stream__push = "live_stream__push";
        public static final String NODE_live_stream__pull = "live_stream__pull";
    }

    public static class LogBuilder {
        /**
         * LinkedHashMap keeps fields in the order they were first put, so the logged map reads in
         * call order; setting a key again replaces its value in place.
         */
        private final Map<String, String> fields = new LinkedHashMap<>();

        public static LogBuilder create() {
            return new LogBuilder();
        }

        /** 1 success, 0 failure */
        public LogBuilder result(int result) {
            fields.put("result", String.valueOf(result));
            return this;
        }

        public LogBuilder code(int code) {
            fields.put("code", String.valueOf(code));
            return this;
        }

        public LogBuilder message(String message) {
            fields.put("message", message);
            return this;
        }

        public Map<String, String> build() {
            // Returns a copy, so later calls on the builder do not change a map already built.
            return new LinkedHashMap<>(fields);
        }
    }

    public static void report(String event, String node, Map<String, String> fields) {
        // The map prints through its toString, for example "{result=1, code=0}".
        LiveLog.log("log report " + event + "/" + node + " " + fields);
    }
}

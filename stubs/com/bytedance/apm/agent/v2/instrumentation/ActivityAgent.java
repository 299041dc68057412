/*
 * Stand-in for ByteDance APM's activity tracer (not served by a registry). The tracer only
 * records timings on its own servers, so this one records nothing.
 */
package com.bytedance.apm.agent.v2.instrumentation;

public class ActivityAgent {

    public static void onTrace(String activity, String method, boolean start) {
    }
}

/*
 * Shared sensor logger: INSTANCE.getL().d(tag, msg) writes "tag: msg" to Android's debug log under
 * the fixed tag "Sensor".
 */
package com.dradenor.device.sensor.util;

import android.util.Log;

/**
 * The log of the page sensors.
 */
public final class SensorLog {
    public static final SensorLog INSTANCE = new SensorLog();
    private final L l = new L();

    public L getL() {
        return l;
    }

    public static final class L {
        public void d(String tag, String msg) {
            Log.d("Sensor", tag + ": " + msg);
        }
    }
}

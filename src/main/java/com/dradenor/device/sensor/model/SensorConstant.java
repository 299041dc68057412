package com.dradenor.device.sensor.model;

import android.hardware.SensorManager;

/**
 * The update rates a page may ask for, as sensor delays.
 */
public final class SensorConstant {
    public static final SensorConstant INSTANCE = new SensorConstant();

    /** "game", "ui" or "normal"; null for any other name */
    public Integer getFrequency(String frequency) {
        switch (frequency) {
            case "game":
                return SensorManager.SENSOR_DELAY_GAME;
            case "ui":
                return SensorManager.SENSOR_DELAY_UI;
            case "normal":
                return SensorManager.SENSOR_DELAY_NORMAL;
            default:
                return null;
        }
    }
}

/*
 * Forwards gyroscope readings to one page. register() picks the page or clears it, and start()
 * subscribes this object to the default gyroscope at the given delay. Each onSensorChanged then
 * pushes the x, y and z values into that page, and stop() unsubscribes. The page and the
 * subscription are held apart, so readings that arrive with no page set are dropped.
 */
package com.dradenor.device.sensor.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.homework.base.ContextHolder;
import com.dradenor.device.sensor.ISensorService;
import com.syronix.common.web.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's gyroscope for pages: while started, each reading goes to the registered page as
 * window.onGyroscopeChange({x, y, z}) in rad/s.
 */
public class LiveSensorService implements ISensorService, SensorEventListener {
    private final SensorManager sensorManager =
            (SensorManager) ContextHolder.getContext().getSystemService(Context.SENSOR_SERVICE);
    private WebView webView;

    /**
     * Null when the sensor service or a gyroscope is missing; isSupport and start both depend on
     * this.
     */
    private Sensor gyroscope() {
        return sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    @Override
    public boolean isSupport() {
        return gyroscope() != null;
    }

    @Override
    public void register(boolean enabled, WebView webView) {
        // Passing enabled=false clears the page even when a WebView is given, so readings are then
        // ignored while the sensor may keep running.
        this.webView = enabled ? webView : null;
    }

    @Override
    public void start(int freInt) {
        Sensor gyroscope = gyroscope();
        if (gyroscope != null) {
            // Unregistering first lets a later start with another delay replace the earlier
            // subscription.
            sensorManager.unregisterListener(this);
            sensorManager.registerListener(this, gyroscope, freInt);
        }
    }

    @Override
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Copied once so the null check and the call use the same page.
        WebView page = webView;
        if (page == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject().put("x", event.values[0]).put("y", event.values[1]).put("z", event.values[2]);
            page.loadUrl("javascript:if(window&&window.onGyroscopeChange){window.onGyroscopeChange(" + data + ")}void(0);");
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

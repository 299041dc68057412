/*
 * Handles motion_stopGyroUpdates. It stops the shared sensor manager and replies 0, or replies
 * 1101 without stopping when the sensor is unsupported. Unlike the start action, it accepts any
 * activity type.
 */
package com.syronix.xiaolusuyang.sensor.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.device.ble.service.qy.model.BleResponse;
import com.dradenor.device.sensor.LiveSensorManager;
import com.dradenor.device.sensor.util.SensorLog;

import org.json.JSONObject;

@FeAction(name = "motion_stopGyroUpdates")
public final class StopSensorAction extends WebAction {

    public static final Companion Companion = new Companion();
    private static final String TAG = "StopSensorAction";

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void onAction(Activity paramActivity, JSONObject extend, HybridWebView.JsCallback jsCallbackContext) {
        if (paramActivity == null) {
            return;
        }
        LiveSensorManager instance = LiveSensorManager.Companion.getInstance();
        boolean supported = instance.isSupported();
        SensorLog.INSTANCE.getL().d(TAG, "stopGyroUpdates supported :" + supported);
        // The support check comes first, so stop is never called on an unsupported device.
        if (!supported) {
            if (jsCallbackContext != null) {
                BleResponse.Companion.response(jsCallbackContext, 1101);
            }
            return;
        }
        instance.stop();
        if (jsCallbackContext != null) {
            BleResponse.Companion.response(jsCallbackContext, 0);
        }
    }

}

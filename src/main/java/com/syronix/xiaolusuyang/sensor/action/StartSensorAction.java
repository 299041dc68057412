/*
 * Handles motion_startGyroUpdates. It checks sensor support, maps the requested frequency name to
 * a number through SensorConstant, starts the shared sensor manager with the hosting
 * FragmentActivity, and replies 0. If the sensor is unsupported, it replies 1101 instead.
 */
package com.syronix.xiaolusuyang.sensor.action;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.device.ble.service.qy.model.BleResponse;
import com.dradenor.device.sensor.LiveSensorManager;
import com.dradenor.device.sensor.model.SensorConstant;
import com.dradenor.device.sensor.util.SensorLog;

import org.json.JSONObject;

@FeAction(name = "motion_startGyroUpdates")
public final class StartSensorAction extends WebAction {

    public static final Companion Companion = new Companion();
    private static final String TAG = "StartSensorAction";

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void onAction(Activity paramActivity, JSONObject extend, HybridWebView.JsCallback jsCallbackContext) {
        if (paramActivity == null) {
            return;
        }
        // The manager's start takes a FragmentActivity, so other activity types return silently
        // with no reply.
        if (!(paramActivity instanceof FragmentActivity)) {
            return;
        }
        LiveSensorManager instance = LiveSensorManager.Companion.getInstance();
        boolean supported = instance.isSupported();
        SensorLog.INSTANCE.getL().d(TAG, "motion_startGyroUpdates supported :" + supported);
        // When unsupported, the code replies 1101 before the parameters are read, so the frequency
        // is never looked up.
        if (!supported) {
            if (jsCallbackContext != null) {
                BleResponse.Companion.response(jsCallbackContext, 1101
                );
            }
            return;
        }
        // optString returns an empty string rather than null for a missing key, so the "normal"
        // default applies only when the parameter object itself is null. A missing key passes an
        // unknown name on to the lookup.
        String frequency = extend != null ? extend.optString("frequency") : null;
        if (frequency == null) {
            frequency = "normal";
        }
        Integer frequencyValue = SensorConstant.INSTANCE.getFrequency(frequency);
        // used when the frequency name is not known
        int fre = 3;
        if (frequencyValue != null) {
            fre = frequencyValue.intValue();
        }
        // Starting happens before the reply, so the page hears 0 only after the manager has been
        // asked to start.
        instance.start(fre, (FragmentActivity) paramActivity);
        SensorLog.INSTANCE.getL().d(TAG, "motion_startGyroUpdates fre :" + frequency + " freInt=" + fre);
        if (jsCallbackContext != null) {
            BleResponse.Companion.response(jsCallbackContext, 0);
        }
    }

}

/*
 * Answers the web-page call motion_checkGyroAvailable by asking the shared sensor manager whether
 * the sensor is supported, and replies with a status code.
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

@FeAction(name = "motion_checkGyroAvailable")
public final class SensorAvailableAction extends WebAction {

    public static final Companion Companion = new Companion();
    private static final String TAG = "SensorAvailableAction";

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void onAction(Activity paramActivity, JSONObject extend, HybridWebView.JsCallback jsCallbackContext) {
        // A null activity returns before any reply, so the page gets no answer.
        if (paramActivity == null) {
            return;
        }
        LiveSensorManager instance = LiveSensorManager.Companion.getInstance();
        boolean supported = instance.isSupported();
        SensorLog.INSTANCE.getL().d(TAG, "motion_checkGyroAvailable supported :" + supported);
        if (jsCallbackContext != null) {
            // 0 means supported; 1101 is the same "unsupported" code the start and stop actions
            // send.
            BleResponse.Companion.response(jsCallbackContext,
                    supported ? 0 : 1101);
        }
    }


}

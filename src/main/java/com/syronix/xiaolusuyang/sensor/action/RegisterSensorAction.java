/*
 * Handles the web-page call motion_registerNotify. It reads the registerGyro flag from the call's
 * parameters and passes it, with the calling page's WebView, to the shared sensor manager. It then
 * replies with code 0.
 */
package com.syronix.xiaolusuyang.sensor.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.device.ble.service.qy.model.BleResponse;
import com.dradenor.device.sensor.LiveSensorManager;
import com.dradenor.device.sensor.util.SensorLog;

import org.json.JSONObject;

@FeAction(name = "motion_registerNotify")
public final class RegisterSensorAction extends WebAction {

    public static final Companion Companion = new Companion();
    private static final String TAG = "RegisterSensorAction";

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
        // A missing parameter object or a missing key both count as false.
        boolean register = extend != null ? extend.optBoolean("registerGyro") : false;
        SensorLog.INSTANCE.getL().d(TAG, "register=" + register);
        WebView webView = null;
        if (jsCallbackContext != null) {
            webView = jsCallbackContext.getWebview();
        }
        // Without a callback or WebView, the manager is left untouched and no reply is sent to the
        // page.
        if (webView == null) {
            return;
        }
        instance.register(register, webView);
        BleResponse.Companion.response(jsCallbackContext, 0);
    }

}

/*
 * Bridges hardware requests from the Flutter side to the BleManager singleton for Bluetooth state,
 * permissions, device scan and connect, Wi-Fi scan and connect, and location checks. Most service
 * methods check their arguments, call BleManager and answer the ResponseCallback with JSON built
 * from a FlutterResponse code string. Results that arrive later reach the Flutter side through the
 * nested listeners. Device scan results, Wi-Fi scan results, connect status and search-finished
 * codes go to FlutterHardwareEventManager's event sender. BleStateCallback and WifiConnectListener
 * instead keep the caller's ResponseCallback and answer it when BleManager reports back. One
 * BleStateListener instance is shared by every startScan registration.
 */
package com.syronix.airclass.serviceimpl.flutterhardware;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.falcon_action_center.ResponseCallback;
import com.syronix.airclass.deviceconfig.ble.BleLogger;
import com.syronix.airclass.deviceconfig.ble.BleManager;
import com.syronix.airclass.deviceconfig.ble.HardPermissionUtil;
import com.syronix.airclass.deviceconfig.ble.callback.ConnectCallback;
import com.syronix.airclass.deviceconfig.ble.callback.EquipmentScanCallback;
import com.syronix.airclass.deviceconfig.ble.callback.SearchErrorCallback;
import com.syronix.airclass.deviceconfig.ble.callback.SearchStateListener;
import com.syronix.airclass.deviceconfig.ble.callback.WifiScanCallback;
import com.syronix.airclass.deviceconfig.ble.model.BleScanInfo;
import com.syronix.airclass.deviceconfig.ble.model.FlutterResponse;
import com.syronix.airclass.deviceconfig.ble.model.WifiScanInfo;
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;
import com.syronix.airclass.flutter.action.hardware.event.FlutterHardwareEventManager;
import com.syronix.airclass.flutter.action.hardware.service.FlutterHardwareService;
import com.dradenor.device.ble.service.util.SettingCheckUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 蓝牙wifi扫描打开+错误码
 */
public final class FlutterHardwareImpl implements FlutterHardwareService {
    /**
     * Companion has only a private constructor and no members.
     */
    public static final Companion Companion = new Companion();
    /**
     * Created once per instance and passed on every startScan call, so repeated openBle calls
     * register this same listener object.
     */
    private final BleStateListener bleStateListener = new BleStateListener();

    @Override
    public void getBleState(ResponseCallback responseCallback) throws JSONException {
        String state = BleManager.Companion.getInstance().getBleState();
        if (responseCallback != null) {
            // The state string is parsed as JSON here; a JSONException from parsing propagates to
            // the caller.
            responseCallback.onResponse(new JSONObject(state));
        }
    }

    @Override
    public void registerBleStateCallback(ResponseCallback responseCallback) {
        // No answer is sent here; the result comes later through BleStateCallback, which answers 0
        // on grant, or 1102 or 1103 from onResult.
        BleManager.Companion.getInstance().requestPermission((HardPermissionUtil.PermissionCallback) new BleStateCallback(responseCallback));
    }

    @Override
    public void openBle(int i, ResponseCallback responseCallback) throws JSONException {
        Activity activity = LiveCommonHelper.getCurrentActivity();
        // With no current activity the method returns without checking state, registering the
        // listener or answering the callback.
        if (activity == null) {
            return;
        }
        BleManager bleManager = BleManager.Companion.getInstance();
        // The requested mode i is passed to checkBleState, and its int result becomes the response
        // string.
        String response = FlutterResponse.Companion.fromCode(bleManager.checkBleState(activity, i));
        BleLogger.Companion.getInstance().d("FlutterHardwareImpl", "open:" + i + ' ' + ("checkBleState:" + response) + " 同时注册通知");
        // Registration runs whatever checkBleState returned, with true as the flag, before the
        // caller is answered.
        startScan(activity, true);
        if (responseCallback != null) {
            responseCallback.onResponse(new JSONObject(response));
        }
    }

    public void startScan(Activity topAct, boolean z) {
        // The flag is forwarded unchanged; later search completion is reported by
        // BleStateListener.onFinished.
        BleManager.Companion.getInstance().registerBleStateListener(topAct, z, this.bleStateListener);
    }

    @Override
    public void stopScan(ResponseCallback callback) throws JSONException {
        BleManager.Companion.getInstance().stopScan();
        answer(callback, 0);
    }

    /** Answers the Flutter side with this code; a call without a callback wants none. */
    private static void answer(ResponseCallback callback, int code) throws JSONException {
        if (callback != null) {
            callback.onResponse(new JSONObject(FlutterResponse.Companion.fromCode(code)));
        }
    }

    @Override
    public void connectDevice(Integer num, String str, ResponseCallback callback) throws JSONException {
        // Null, zero or negative num, or a null or empty str, answers 400 and skips connect; for
        // example num 0 gives 400.
        if (TextUtils.isEmpty(str) || num == null || num.intValue() <= 0) {
            BleLogger.Companion.getInstance().e("FlutterHardwareImpl", "connect 参数错误 " + str + ' ' + num);
            answer(callback, 400);
            return;
        }
        // The 0 answer follows as soon as connect returns and says nothing about the outcome.
        // ConnectListener reports the outcome later as connect status 1 or 0.
        BleManager.Companion.getInstance().connect(str, num.intValue(), (ConnectCallback) new ConnectListener());
        answer(callback, 0);
    }

    @Override
    public void closeBle(ResponseCallback callback) throws JSONException {
        BleManager.Companion.getInstance().closeBle();
        answer(callback, 0);
        // The status event is sent after the caller is answered and uses 0, the same value
        // ConnectListener.onError sends.
        FlutterHardwareEventManager.Companion.getInstance().getEventSender().updateConnectStatus(0);
    }

    @Override
    public void connectDeviceAfterCheck(String str, Integer num, ResponseCallback callback) throws JSONException {
        // Uses the same argument check as connectDevice, with the parameters in the opposite order
        // and no log line.
        if (TextUtils.isEmpty(str) || num == null || num.intValue() <= 0) {
            answer(callback, 400);
            return;
        }
        Activity activity = LiveCommonHelper.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Checks with mode 0. Any nonzero state is returned to the caller as the response code,
        // and no scan starts.
        int state = BleManager.Companion.getInstance().checkBleState(activity, 0);
        if (state != 0) {
            BleLogger.Companion.getInstance().d("FlutterHardwareImpl", "状态不符合，无法扫描");
            answer(callback, state);
            return;
        }
        BleManager.Companion.getInstance().scanEquipment(str, num.intValue(), (EquipmentScanCallback) new BleScanListener());
        // state is 0 here, so this answers 0 once scanEquipment returns; found devices arrive
        // later through BleScanListener events.
        answer(callback, state);
    }

    @Override
    public void disconnect(ResponseCallback callback) throws JSONException {
        BleManager.Companion.getInstance().disconnect();
        callback.onResponse(new JSONObject(FlutterResponse.Companion.fromCode(0)));
    }

    @Override
    public void stopWifiScan(ResponseCallback callback) throws JSONException {
        BleManager.Companion.getInstance().stopWifiScan();
        callback.onResponse(new JSONObject(FlutterResponse.Companion.fromCode(0)));
    }

    @Override
    public void connectWifi(String ssid, String password, String token, ResponseCallback callback) throws JSONException {
        BleLogger.Companion.getInstance().e("FlutterHardwareImpl", "连接wifi " + ssid + ' ' + password + ' ' + token);
        // ssid, password and token must all be non-empty; otherwise the caller gets 400 and
        // connectWifi is not called.
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password) || TextUtils.isEmpty(token)) {
            answer(callback, 400);
            return;
        }
        // No answer is sent here. WifiConnectListener later answers this same callback with the
        // code BleManager reports.
        BleManager.Companion.getInstance().connectWifi(ssid, password, token, (SearchErrorCallback) new WifiConnectListener(callback));
    }

    @Override
    public void scanWifi(Integer num, ResponseCallback callback) throws JSONException {
        BleLogger.Companion.getInstance().e("FlutterHardwareImpl", "开始扫描wifi");
        // A null or non-positive count answers 400 and starts no scan.
        if (num == null || num.intValue() <= 0) {
            answer(callback, 400);
            return;
        }
        // The caller gets no answer on this path; results go out only as Wi-Fi scan events through
        // WifiScanListener.
        BleManager.Companion.getInstance().scanWifi(num.intValue(), (WifiScanCallback) new WifiScanListener());
    }

    @Override
    public void getLocationState(ResponseCallback responseCallback) throws JSONException {
        Application application = LiveCommonHelper.getApplication();
        boolean locServiceEnable = SettingCheckUtil.INSTANCE.isLocServiceEnable(application);
        if (responseCallback != null) {
            // Enabled location service maps to 0, disabled to -1.
            responseCallback.onResponse(new JSONObject(FlutterResponse.Companion.fromCode(locServiceEnable ? 0 : -1)));
        }
    }

    @Override
    public void openLocationSettings(Activity activity, ResponseCallback responseCallback) throws JSONException {
        // A null activity returns without answering the callback.
        if (activity == null) {
            return;
        }
        SettingCheckUtil.INSTANCE.jumpLocationSetting(activity);
        if (responseCallback != null) {
            // Answers 0 once jumpLocationSetting returns, whatever the location setting then is.
            responseCallback.onResponse(new JSONObject(FlutterResponse.Companion.fromCode(0)));
        }
    }

    public static final class Companion {

        private Companion() {
        }
    }

    public static final class BleStateListener implements SearchStateListener {

        BleStateListener() {
        }

        @Override
        public void onFinished(boolean z) {
            BleLogger.Companion.getInstance().d("FlutterHardwareImpl", "checkBleState:  接收到通知：" + z);
            // true maps to 0 and false to 1002 in the searchFinished event.
            FlutterHardwareEventManager.Companion.getInstance().getEventSender().searchFinished(!z ? 1002 : 0);
        }
    }

    /**
     * Keeps the caller's callback so the permission outcome can be answered after
     * requestPermission returns.
     */
    public static final class BleStateCallback implements HardPermissionUtil.PermissionCallback {
        final ResponseCallback callback;

        BleStateCallback(ResponseCallback responseCallback) {
            this.callback = responseCallback;
        }

        @Override
        public void onGranted() {
            try {
                String response = FlutterResponse.Companion.fromCode(0);
                ResponseCallback responseCallback = this.callback;
                if (responseCallback != null) {
                    responseCallback.onResponse(new JSONObject(response));
                }
            } catch (Throwable thrown) {
                // Lets a JSONException from building the response escape even though onGranted
                // declares none.
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public void onResult(boolean z) {
            try {
                // true maps to 1102 and false to 1103.
                String response = FlutterResponse.Companion.fromCode(z ? 1102 : 1103);
                ResponseCallback responseCallback = this.callback;
                if (responseCallback != null) {
                    responseCallback.onResponse(new JSONObject(response));
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows the original exception unchanged, since the callback methods declare no checked exceptions.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class BleScanListener implements EquipmentScanCallback {

        BleScanListener() {
        }

        @Override
        public void onEquipmentFound(ArrayList<EquipmentInfo> arrayList) {
            // Only each device's name is carried into BleScanInfo. A null input list yields an
            // empty list, so the event is still sent with empty data.
            ArrayList arrayList2 = new ArrayList();
            if (arrayList != null) {
                for (EquipmentInfo equipmentInfo : arrayList) {
                    arrayList2.add(new BleScanInfo(equipmentInfo.getName()));
                }
            }
            String response = FlutterResponse.Companion.fromData(arrayList2);
            BleLogger.Companion.getInstance().d("FlutterHardwareImpl", "扫描结果：" + response);
            FlutterHardwareEventManager.Companion.getInstance().getEventSender().sendBleScanData(response);
        }
    }

    public static final class ConnectListener implements ConnectCallback {

        ConnectListener() {
        }

        @Override
        public void onConnected() {
            BleLogger.Companion.getInstance().e("FlutterHardwareImpl", "连接成功");
            // Success sends status 1; onError sends 0 and only logs the error code.
            FlutterHardwareEventManager.Companion.getInstance().getEventSender().updateConnectStatus(1);
        }

        @Override
        public void onError(int i) {
            BleLogger.Companion.getInstance().e("FlutterHardwareImpl", "connect 失败 " + i);
            FlutterHardwareEventManager.Companion.getInstance().getEventSender().updateConnectStatus(0);
        }
    }

    public static final class WifiConnectListener implements SearchErrorCallback {
        final ResponseCallback callback;

        WifiConnectListener(ResponseCallback responseCallback) {
            this.callback = responseCallback;
        }

        @Override
        public void onSearchError(int i) {
            BleLogger.Companion.getInstance().e("FlutterHardwareImpl", "wifi连接结果：0是成功：" + i);
            try {
                // Any exception from building the JSON or calling the callback is logged and
                // swallowed, unlike BleStateCallback, which rethrows.
                this.callback.onResponse(new JSONObject(FlutterResponse.Companion.fromCode(i)));
            } catch (Exception e) {
                BleLogger.Companion.getInstance().e("FlutterHardwareImpl", e.getMessage());
            }
        }
    }

    public static final class WifiScanListener implements WifiScanCallback {

        WifiScanListener() {
        }

        @Override
        public void onWifiFound(ArrayList<WifiScanInfo> scannedWifiList) {
            // The scanned list is serialized unchanged, with no null check before fromData.
            String response = FlutterResponse.Companion.fromData(scannedWifiList);
            BleLogger.Companion.getInstance().d("FlutterHardwareImpl", "wifi扫描结果：" + response);
            FlutterHardwareEventManager.Companion.getInstance().getEventSender().sendWifiScanData(response);
        }
    }
}

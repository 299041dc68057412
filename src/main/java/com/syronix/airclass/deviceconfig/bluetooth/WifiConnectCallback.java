/*
 * Implements six callback interfaces from the device SDK and forwards their events to a single
 * WifiConnectListener held through a weak reference. Every forwarding method logs the event
 * together with describeReference output, then returns silently if the listener has been
 * collected. Most events pass through unchanged. onNetworkSetSuccess reaches the listener as
 * onSetSuccess, and onTimeoutState is split by its isSuccess flag into onTimeoutSuccess or
 * onTimeoutFailed, with a derived isConnectWifi flag.
 */
package com.syronix.airclass.deviceconfig.bluetooth;

import android.os.Looper;

import com.selsaria.client.response.DeviceStatus;
import com.selsaria.client.response.DeviceVersion;
import com.selsaria.client.response.ScanDevice;
import com.selsaria.esp32.callback.CtrlCallback;
import com.selsaria.esp32.callback.ResetCallback;
import com.selsaria.esp32.callback.ScanResultCallback;
import com.selsaria.esp32.callback.StatusCallback;
import com.selsaria.esp32.callback.VersionCallback;
import com.selsaria.esp32.callback.WifiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 这个是wifi连接返回结果的回掉处理
 */
public class WifiConnectCallback implements ResetCallback, WifiCallback, CtrlCallback, StatusCallback, VersionCallback, ScanResultCallback {
    /**
     * Keeps no per-event state; the only state is the listener reference, so one instance can
     * serve all six callback types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Logger logger = new Logger("xlbc_callback", true);
    // 内部存储listener
    private WeakReference<WifiConnectListener> listenerRef = null;

    /**
     * listenerRef must be non-null, because each event calls get on it without a check.
     */
    public WifiConnectCallback(WeakReference<WifiConnectListener> listenerRef) {
        this.listenerRef = listenerRef;
    }

    /**
     * 发生错误回调
     *
     * @param errCode 错误码
     * @param errStr  错误说明
     */
    @Override
    public void onNetworkError(int errCode, String errStr) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), errStr}, this, changeQuickRedirect, false, 17390, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        logger.e("ConnectResult", "onNetworkError, errorCode = " + errCode
                + ", errorStr = " + errStr + ", refer = " + describeReference());
        final WifiConnectListener callback = listenerRef.get();
        if (callback == null) return;
        callback.onNetworkError(errCode, errStr);
    }

    /**
     * Wi-Fi 热点列表扫描结果回调
     *
     * @param list 热点列表
     */
    @Override
    public void onWifiScanResult(List<ScanDevice> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 17391, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // A null list throws at size() before the listener is consulted.
        logger.e("ConnectResult", "onWiFiScanResult, list = " + list.size()
                + ", refer = " + describeReference());
        final WifiConnectListener callback = listenerRef.get();
        if (callback == null) return;
        callback.onWifiScanResult(list);
    }

    /**
     * Wi-Fi 配置结果响应回调
     */
    @Override
    public void onNetworkSetSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17392, new Class[0], Void.TYPE).isSupported)
            return;
        logger.e("ConnectResult", "onNetworkSetSuccess, refer = " + describeReference());
        final WifiConnectListener callback = listenerRef.get();
        if (callback == null) return;
        callback.onSetSuccess();
    }

    /**
     * Wi-Fi 连接状态响应回调
     *
     * @param deviceStatus 连接状态响应对象
     */
    @Override
    public void onWifiStatus(DeviceStatus deviceStatus) {
        if (PatchProxy.proxy(new Object[]{deviceStatus}, this, changeQuickRedirect, false, 17393, new Class[]{DeviceStatus.class}, Void.TYPE).isSupported)
            return;
        // A null status is logged as "null" but still forwarded, so listeners must accept a null
        // DeviceStatus.
        final String response = deviceStatus == null ? "null" : deviceStatus.getStatusInfo();
        logger.e("ConnectResult", "onWifiStatus, response = " + response
                + ", refer = " + describeReference());
        final WifiConnectListener callback = listenerRef.get();
        if (callback == null) return;
        callback.onWifiStatus(deviceStatus);
    }

    /**
     * SDK 版本响应回调
     *
     * @param version 版本对象
     */
    @Override
    public void onSdkVersion(DeviceVersion version) {
        if (PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 17394, new Class[]{DeviceVersion.class}, Void.TYPE).isSupported)
            return;
        // Same null handling as onWifiStatus: a null version is logged as "null" and forwarded
        // unchanged.
        final String response = version == null ? "null" : version.getVersionString();
        logger.e("ConnectResult", "onSdkVersion, response = " + response + ", refer = " + describeReference());
        final WifiConnectListener callback = listenerRef.get();
        if (callback == null) return;
        callback.onSdkVersion(version);
    }

    /**
     * 超时状态回调
     */
    @Override
    public void onTimeoutState(int state, boolean isSuccess) {
        // The boolean is passed to PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Integer(state), new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17395, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Only the reference status is logged here, not state or isSuccess.
        logger.e("ConnectResult", "onTimeoutState, refer = " + describeReference());
        final WifiConnectListener callback = listenerRef.get();
        if (callback == null) return;
        // Only state 2 sets isConnectWifi. For example, state 2 with isSuccess true calls
        // onTimeoutSuccess(true), while state 1 with isSuccess false calls onTimeoutFailed(false).
        boolean isConnectWifi = state == 2 ? true : false;
        if (isSuccess) {
            callback.onTimeoutSuccess(isConnectWifi);
        } else {
            callback.onTimeoutFailed(isConnectWifi);
        }
    }

    /**
     * 提供给外部的监听
     */
    public interface WifiConnectListener {
        /**
         * Wi-Fi 列表扫描结果回调
         */
        void onWifiScanResult(List<ScanDevice> list);

        /**
         * 获取wifi连接状态
         */
        void onWifiStatus(DeviceStatus deviceStatus);

        /**
         * 获取版本号的回调
         */
        void onSdkVersion(DeviceVersion deviceVersion);

        /**
         * 发生异常信息
         */
        void onNetworkError(int errCode, String errStr);

        /**
         * 配网成功
         */
        void onSetSuccess();

        /**
         * 超时成功
         */
        void onTimeoutSuccess(boolean isConnectWifi);

        /**
         * 超时失败
         */
        void onTimeoutFailed(boolean isConnectWifi);
    }

    /**
     * 描述listener引用是否仍有效，以及当前是否在主线程
     */
    private String describeReference() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        17396,
                        new Class[0],
                        String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The thread result appears in the log only while the listener is still reachable;
        // otherwise the method returns just "null".
        final boolean isMainThread = Thread.currentThread().getId()
                == Looper.getMainLooper().getThread().getId();
        final String status = listenerRef.get() == null ? "null" :
                "valid, isMainThread = " + isMainThread;
        return status;
    }
}

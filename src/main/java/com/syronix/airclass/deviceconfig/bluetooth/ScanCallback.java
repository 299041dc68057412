/*
 * Receives BLE scan results and failures and forwards them to a ScanListener held through a weak
 * reference, so this callback does not keep the listener reachable. When the listener is gone,
 * events are logged and dropped. Successful scans are throttled through lastNotifyTime to at most
 * one delivery per two seconds, while failures are forwarded every time. Each event log records
 * whether the listener is still reachable and whether the event arrived on the main thread.
 */
package com.syronix.airclass.deviceconfig.bluetooth;

import android.os.Looper;

import com.selsaria.esp32.callback.BleScanCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * 蓝牙的扫描回调
 */
public class ScanCallback implements BleScanCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Logger logger = new Logger("xlbc_callback", true);
    // 内部存储listener
    private WeakReference<ScanListener> listenerRef = null;
    // 上次通知扫描结果的时间
    private long lastNotifyTime = 0;


    /**
     * The reference itself must be non-null, since every callback calls get on it without a check.
     */
    public ScanCallback(WeakReference<ScanListener> listenerRef) {
        this.listenerRef = listenerRef;
    }

    @Override
    public final void onScanSuccess(List<ScanResult> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 17397, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // list.size() runs before any check, so a null list throws here.
        logger.e("ConnectResult", "onScanSuccess, list = " + list.size()
                + ", refer = " + describeReference());
        // 频率控制
        final ScanListener callback = listenerRef.get();
        if (callback == null) return;
        // Example: after a delivery at 0 ms, a batch at 1500 ms is dropped for good, and a batch
        // at 2100 ms is forwarded and restarts the window. Only delivered batches update
        // lastNotifyTime.
        if (System.currentTimeMillis() - lastNotifyTime >= 2 * 1000) {
            callback.onScanSuccess(list);
            lastNotifyTime = System.currentTimeMillis();
        } else {
            logger.e("ConnectResult", "onScanSuccess, interval filter");
        }
    }

    @Override
    public void onScanFailed(int error) {
        if (PatchProxy.proxy(new Object[]{new Integer(error)}, this, changeQuickRedirect, false, 17398, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Runs the interface's default handling before logging and forwarding. Failures are not
        // subject to the two-second throttle.
        BleScanCallback.super.onScanFailed(error);
        logger.e("ConnectResult", "onScanFailed, error = " + error + ", refer = " + describeReference());
        final ScanListener callback = listenerRef.get();
        if (callback == null) return;
        callback.onScanFailed(error);
    }

    public interface ScanListener {
        /**
         * 扫描的结果回调
         */
        void onScanSuccess(List<ScanResult> list);

        /**
         * 扫描失败结果回调
         */
        void onScanFailed(int error);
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
                        17399,
                        new Class[0],
                        String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Compares the current thread id with that of the main looper's thread.
        final boolean isMainThread = Thread.currentThread().getId()
                == Looper.getMainLooper().getThread().getId();
        final String status = listenerRef.get() == null ? "null" :
                "valid, isMainThread = " + isMainThread;
        return status;
    }
}

/*
 * Receives Bluetooth connection events and forwards each one to a ConnectListener held only
 * through a WeakReference, so this callback does not keep the listener alive. Each event is logged
 * with the device name and the listener's state. If the listener still exists, the event is handed
 * to ThreadManager as a Task that fetches the listener again and calls the matching method. The
 * second lookup matters because the listener may be collected between scheduling and running; in
 * that case the event is dropped without notice.
 */
package com.syronix.airclass.deviceconfig.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.baidu.homework.common.thread.ThreadManager;
import com.baidu.homework.common.thread.Task;
import com.selsaria.esp32.callback.ConnectionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import java.lang.ref.WeakReference;

/**
 * 蓝牙连接回调，转发给弱引用持有的监听
 */
public class ConnectCallback implements ConnectionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Logger logger = new Logger("xlbc_callback", true);

    /**
     * Implemented by whoever owns the connection. Each method receives the same device object, and
     * for errors the same code, that this callback was given.
     */
    public interface ConnectListener {

        /**
         * 蓝牙连接成功
         */
        void onDeviceConnected(BluetoothDevice device);

        /**
         * 蓝牙连接断开
         */
        void onDeviceDisconnected(BluetoothDevice device);

        /**
         * 连接出错
         */
        void onError(BluetoothDevice device, int error);
    }

    /**
     * Must be a non-null WeakReference, because every method calls get() on it without a check.
     * Once the reference is cleared, every event only produces a log line.
     */
    private WeakReference<ConnectListener> callbackRef = null;

    public ConnectCallback(WeakReference<ConnectListener> callbackRef) {
        this.callbackRef = callbackRef;
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false,
                17383, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        // device must be non-null, because its name is read for this log line.
        logger.e("ConnectResult", "onDeviceConnected, device = " + device.getName()
                + ", refer = " + describeReference());
        // Skips scheduling when the listener is already gone. The Task checks again because it
        // runs later.
        if (callbackRef.get() == null) {
            return;
        }
        // The listener call runs wherever ThreadManager executes tasks, which is not necessarily
        // the thread that delivered the event.
        ThreadManager.execute(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        17387, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ConnectListener listener = callbackRef.get();
                if (listener != null) {
                    listener.onDeviceConnected(device);
                }
            }
        });
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false,
                17384, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("ConnectResult", "onDeviceDisconnected, device = " + device.getName()
                + ", refer = " + describeReference());
        if (callbackRef.get() == null) {
            return;
        }
        ThreadManager.execute(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        17388, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ConnectListener listener = callbackRef.get();
                if (listener != null) {
                    listener.onDeviceDisconnected(device);
                }
            }
        });
    }

    @Override
    public void onError(BluetoothDevice device, final int error) {
        if (PatchProxy.proxy(new Object[]{device, new Integer(error)}, this, changeQuickRedirect, false,
                17385, new Class[]{BluetoothDevice.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("ConnectResult", "onError, device = " + device.getName() + ", error = "
                + error + ", refer = " + describeReference());
        if (callbackRef.get() == null) {
            return;
        }
        ThreadManager.execute(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        17389, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ConnectListener listener = callbackRef.get();
                if (listener != null) {
                    listener.onError(device, error);
                }
            }
        });
    }

    /**
     * Describes the listener for log lines. Returns "null" when the reference is cleared,
     * otherwise "valid, isMainThread = true" or "false". The thread is judged by comparing the
     * current thread's ID with the main looper thread's ID. Because this runs before the Task is
     * scheduled, it reports the thread that delivered the event.
     */
    private String describeReference() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17386,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        boolean isMainThread = Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
        return callbackRef.get() == null ? "null" : "valid, isMainThread = " + isMainThread;
    }
}

/*
 * Drives BLE device discovery and connection for callers. startSearch sets the name filter,
 * registers connectionListener with the manager and starts searchTimer, whose onStart launches a
 * scan that reports to scanListener. Each scan pass rebuilds scanResults, merges them by id into
 * knownEquipment and hands the pass to the EquipmentScanCallback. connect then looks a device up
 * by name in knownEquipment and starts connectTimer, whose onStart asks the manager to connect,
 * while connectionListener stops that timer and reports to the ConnectCallback. startSearch must
 * run before connect, because it fills knownEquipment and is the only place the connection
 * callback is registered.
 */
package com.syronix.airclass.deviceconfig.ble.wifi;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selsaria.esp32.SelsariaClientManager;
import com.selsaria.esp32.callback.ConnectionCallback;
import com.selsaria.esp32.callback.ScanListener;
import com.syronix.airclass.deviceconfig.bluetooth.BluetoothUtils;
import com.syronix.airclass.deviceconfig.bluetooth.ScanCallback;
import com.syronix.airclass.deviceconfig.ble.BleLogger;
import com.syronix.airclass.deviceconfig.ble.callback.ConnectCallback;
import com.syronix.airclass.deviceconfig.ble.callback.EquipmentScanCallback;
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;
import com.syronix.airclass.deviceconfig.task.TimeoutTimer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Runs BLE search and connect through one lazily created SelsariaClientManager. Each phase has its
 * own TimeoutTimer, and both timers share a main-looper handler.
 */
public final class BleController {

    public static final Companion Companion = new Companion(null);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Evaluated on the first getManager call through ManagerFactory.INSTANCE, and later calls
     * return that same manager.
     */
    private final Lazy managerLazy = LazyKt.lazy(ManagerFactory.INSTANCE);
    private final String sessionId = "";
    /**
     * Set by startSearch and stamped into every EquipmentInfo built from a scan result.
     */
    private String filterName = "";
    /**
     * Accumulates equipment across all scan passes of one search, is cleared by startSearch, and
     * is the list connect searches by name.
     */
    private final ArrayList<EquipmentInfo> knownEquipment = new ArrayList<>();
    /**
     * Holds only the latest scan pass, and this same list object is handed to the scan callback,
     * so its contents change on the next pass.
     */
    private final ArrayList<EquipmentInfo> scanResults = new ArrayList<>();
    private final TimeoutTimer searchTimer;

    /**
     * This field is a strong reference, while the ScanCallback wrapper receives only a
     * WeakReference to the listener.
     */
    private final ScanCallback.ScanListener scanListener;


    private final TimeoutTimer connectTimer;

    /**
     * Kept as a field for the same reason as scanListener, because the manager's ConnectCallback
     * wrapper gets only a WeakReference to it.
     */
    private final com.syronix.airclass.deviceconfig.bluetooth.ConnectCallback.ConnectListener connectionListener;
    private ConnectCallback connectCallback;
    /**
     * Set by connect to the matching known entry; connectTimer's onStart reads its device.
     */
    private EquipmentInfo currentEquipment;
    private EquipmentScanCallback scanCallback;

    public final SelsariaClientManager getManager() {
        Object value = this.managerLazy.getValue();
        return (SelsariaClientManager) value;
    }

    public final String getFilterName() {
        return this.filterName;
    }

    public final EquipmentScanCallback getScanCallback() {
        return this.scanCallback;
    }

    public final ConnectCallback getConnectCallback() {
        return this.connectCallback;
    }

    public final EquipmentInfo getConnectedEquipment() {
        return this.currentEquipment;
    }

    // Adds every scan result whose id is not yet among the known equipment.
    private final void mergeResults() {
        // The LinkedHashSet keeps the known entries in their original order, and new entries are
        // appended after them. For example, known [A id 1] plus results [A' id 1, B id 2] gives
        // [A, B], so the first entry seen for an id is kept. Entries added earlier in this same
        // pass are also checked, so duplicates within one pass collapse too. Intrinsics.areEqual
        // treats two null ids as equal.
        Set knownSet = new LinkedHashSet(this.knownEquipment);
        Iterator resultIterator = this.scanResults.iterator();
        while (resultIterator.hasNext()) {
            EquipmentInfo info = (EquipmentInfo) resultIterator.next();
            Iterable candidates = knownSet;
            boolean found = false;
            // On an empty set the id search is skipped and the result is added directly, so the
            // first pass after startSearch keeps everything.
            if (!(candidates instanceof Collection) || !((Collection) candidates).isEmpty()) {
                Iterator knownIterator = candidates.iterator();
                while (true) {
                    if (knownIterator.hasNext()) {
                        if (Intrinsics.areEqual(((EquipmentInfo) knownIterator.next()).getId(), info.getId())) {
                            found = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (!found) {
                knownSet.add(info);
            }
        }
        // The list is refilled in place because the field is final.
        this.knownEquipment.clear();
        this.knownEquipment.addAll(knownSet);
    }

    public void connect(String deviceId, int timeout, ConnectCallback onConnectCallback) {
        // The callback is stored before the lookup so that the timer and connectionListener later
        // report through it.
        this.connectCallback = onConnectCallback;
        // The seconds are cast to long before multiplying, so a large timeout cannot overflow int;
        // for example, 20 becomes 20000 ms.
        this.connectTimer.setTimeout(((long) timeout) * 1000);
        // Reset first so that a miss cannot leave the device from an earlier connect selected.
        this.currentEquipment = null;
        for (EquipmentInfo equipmentInfo : this.knownEquipment) {
            // deviceId is compared with each entry's name, not its id, and the loop does not
            // break, so the last matching entry wins.
            if (TextUtils.equals(equipmentInfo.getName(), deviceId)) {
                this.currentEquipment = equipmentInfo;
            }
        }
        if (this.currentEquipment == null) {
            // On a miss, -100 is reported at once and no timer starts, so the manager is never
            // asked to connect.
            onConnectCallback.onError(-100);
        } else {
            this.connectTimer.start();
        }
    }

    public void close() {
        try {
            // Failures from either call are logged rather than thrown, and unlike destroy this
            // leaves both callbacks set.
            getManager().startSession();
            getManager().closeConnection();
        } catch (Exception e) {
            BleLogger.Companion.getInstance().logError("SysBleImpl", "拦截到crash", e);
        }
    }

    public void startSearch(String filterName, int timeout, EquipmentScanCallback onScanCallback) {
        // Clearing here means equipment from a previous search cannot be matched by connect.
        this.knownEquipment.clear();
        this.filterName = filterName;
        this.scanCallback = onScanCallback;
        // The filter is passed as a one-element array, so only the latest filterName applies.
        getManager().setFilterNames(new String[]{filterName});
        this.searchTimer.setTimeout(((long) timeout) * 1000);
        // A new wrapper is registered on each search, and this is what routes connection events to
        // connectionListener.
        getManager().setConnectionCallback(
                (ConnectionCallback) new com.syronix.airclass.deviceconfig.bluetooth.ConnectCallback(new WeakReference<>(this.connectionListener)));
        // searchTimer's onStart callback is what starts the scan.
        this.searchTimer.start();
    }

    public void stopScan() {
        try {
            BleLogger.Companion.getInstance().logError("SysBleImpl", "stopSearch");
            // Stops the scan directly without stopping searchTimer, so its onFinish can still call
            // stopScanWithListener later.
            getManager().stopScanWithListener();
        } catch (Exception e) {
            BleLogger.Companion.getInstance().logError("SysBleImpl", "拦截到crash stopScan", e);
        }
    }

    public final void destroy() {
        try {
            getManager().startSession();
            getManager().closeConnection();
        } catch (Exception e) {
            BleLogger.Companion.getInstance().logError("SysBleImpl", "拦截到crash onDestroy", e);
        }
        // With the callbacks cleared, later timer or listener events hit the null checks and
        // report nothing.
        this.connectCallback = null;
        this.scanCallback = null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public BleController() {
        // A 15000 ms default that startSearch replaces with its own timeout.
        this.searchTimer = new TimeoutTimer("扫描操作", new TimeoutTimer.Callback() {
            @Override
            public void onStart() {
                BleLogger.Companion.getInstance().logError("SysBleImpl", "startSearch");
                // Every start wraps scanListener in a fresh WeakReference.
                getManager().startScanWithListener((ScanListener) new ScanCallback(new WeakReference<>(getScanListener(BleController.this))));
            }

            @Override
            public void onFinish(boolean timedOut) {
                // Runs for every finish, timed out or not, so each search ends with the scan
                // stopped.
                BleLogger.Companion.getInstance().logError("SysBleImpl", "stopSearch");
                getManager().stopScanWithListener();
            }
        }, 15000L, this.mainHandler);
        this.scanListener = new ScanCallback.ScanListener() {
            @Override
            public void onScanSuccess(List<ScanResult> matchList) {
                // Clearing first limits scanResults to this pass, while knownEquipment keeps the
                // history.
                getScanResults(BleController.this).clear();
                for (ScanResult result : matchList) {
                    String devName = BluetoothUtils.getDeviceName(result);
                    // The id is parsed from the device name, and mergeResults dedupes on that id.
                    String resultId = BluetoothUtils.extractDeviceId(devName);
                    BleLogger.Companion.getInstance().logError("SysBleImpl", "find id result = " + result);
                    ArrayList results = getScanResults(BleController.this);
                    results.add(new EquipmentInfo(getFilterName(), devName, resultId, true, result));
                }
                mergeResultsOf(BleController.this);
                // Only a non-empty pass reaches the callback, and it receives this pass's list
                // rather than the merged knownEquipment.
                if (!getScanResults(BleController.this).isEmpty()) {
                    EquipmentScanCallback callback = getScanCallback();
                    if (callback != null) {
                        callback.onEquipmentFound(getScanResults(BleController.this));
                    }
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // A scan failure is only logged, and no caller callback fires.
                BleLogger.Companion.getInstance()
                        .logError("SysBleImpl", "search isRun = " + getSearchTimer(BleController.this).isRunning());
            }
        };
        // A 20000 ms default that connect replaces with its own timeout.
        this.connectTimer = new TimeoutTimer("连接操作", new TimeoutTimer.Callback() {
            @Override
            public void onStart() {
                SelsariaClientManager manager = getManager();
                EquipmentInfo info = getConnectedEquipment();
                ScanResult scanResult;
                BluetoothDevice device;
                // device stays null when no equipment is selected or the entry has no ScanResult.
                if (info != null && (scanResult = info.getDevice()) != null) {
                    device = scanResult.getDevice();
                } else {
                    device = null;
                }
                manager.connect(device);
            }

            @Override
            public void onFinish(boolean timedOut) {
                // Only a timed-out finish reports 1202, and a finish with timedOut false reports
                // nothing here.
                if (timedOut) {
                    ConnectCallback callback = getConnectCallback();
                    if (callback != null) {
                        callback.onError(1202);
                    }
                }
            }
        }, 20000L, this.mainHandler);
        this.connectionListener = new com.syronix.airclass.deviceconfig.bluetooth.ConnectCallback.ConnectListener() {
            @Override
            public void onDeviceConnected(BluetoothDevice device) {
                BleLogger.Companion.getInstance().logError("SysBleImpl", "onDeviceConnected");
                // Success is reported only while a connect is pending, so a connect event after
                // the timeout or outside connect() is ignored.
                if (getConnectTimer(BleController.this).isRunning()) {
                    getConnectTimer(BleController.this).stop();
                    ConnectCallback callback = getConnectCallback();
                    if (callback != null) {
                        callback.onConnected();
                    }
                }
            }

            @Override
            public void onDeviceDisconnected(BluetoothDevice device) {
                BleLogger.Companion.getInstance().logError("SysBleImpl", "onDeviceDisconnected回调 -100");
                // Unlike the other two events, a disconnect reports -100 even when no connect is
                // pending, so a drop after a successful connect also reaches onError.
                if (getConnectTimer(BleController.this).isRunning()) {
                    getConnectTimer(BleController.this).stop();
                }
                ConnectCallback callback = getConnectCallback();
                if (callback != null) {
                    callback.onError(-100);
                }
            }

            @Override
            public void onError(BluetoothDevice device, int errorCode) {
                BleLogger.Companion.getInstance()
                        .logError("SysBleImpl", "connect isRun = " + getConnectTimer(BleController.this).isRunning() + " onError");
                // Errors are passed on with their own code only while connectTimer is running.
                if (getConnectTimer(BleController.this).isRunning()) {
                    getConnectTimer(BleController.this).stop();
                    ConnectCallback callback = getConnectCallback();
                    if (callback != null) {
                        callback.onError(errorCode);
                    }
                }
            }
        };
    }

    /**
     * These static accessors let the anonymous listeners above reach private state.
     */
    public static final ScanCallback.ScanListener getScanListener(BleController controller) {
        return controller.scanListener;
    }

    public static final ArrayList getScanResults(BleController controller) {
        return controller.scanResults;
    }

    public static final void mergeResultsOf(BleController controller) {
        controller.mergeResults();
    }

    public static final TimeoutTimer getSearchTimer(BleController controller) {
        return controller.searchTimer;
    }

    public static final TimeoutTimer getConnectTimer(BleController controller) {
        return controller.connectTimer;
    }
}

/*
 * Runs the device-connection step of a Bluetooth device setup flow: it scans for nearby devices,
 * lists them in a grid, and connects to the one the user taps. Two TimeoutTimer instances bound
 * each phase, a 15000 ms scan and a 20000 ms connect, and their onStart/onFinish callbacks start
 * and end the Bluetooth work. Scan batches arrive in scanListener and fill the view model's device
 * list and the adapter. Connection outcomes arrive in connectListener, which hands off to the
 * host's DeviceCallback through showNextStep. The view model's viewState drives the main and error
 * views, and lifecycle hooks stop both timers in onStop and resume scanning or advance in onStart.
 */
package com.syronix.airclass.deviceconfig.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.ui.list.core.ListStateSwitcher;
import com.baidu.homework.livecommon.event.EventStatistics;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.selsaria.esp32.SelsariaClientManager;
import com.selsaria.esp32.callback.ConnectionCallback;
import com.selsaria.esp32.callback.ScanListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ConnectResultCallback;
import com.syronix.airclass.deviceconfig.ConnectStatus;
import com.syronix.airclass.deviceconfig.DeviceCallback;
import com.syronix.airclass.deviceconfig.DeviceConfigEvents;
import com.syronix.airclass.deviceconfig.DeviceMessages;
import com.syronix.airclass.deviceconfig.adapter.ConnectEqmAdapter;
import com.syronix.airclass.deviceconfig.bluetooth.BluetoothUtils;
import com.syronix.airclass.deviceconfig.bluetooth.ConnectCallback;
import com.syronix.airclass.deviceconfig.bluetooth.ScanCallback;
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;
import com.syronix.airclass.deviceconfig.page.ConnectEqmPages;
import com.syronix.airclass.deviceconfig.task.ErrorTipsView;
import com.syronix.airclass.deviceconfig.task.RadarAnimatorHelper;
import com.syronix.airclass.deviceconfig.task.TimeoutTimer;
import com.syronix.airclass.deviceconfig.vm.ConnectEqmViewModel;
import com.syronix.airclass.deviceconfig.vm.DeviceViewModel;
import com.syronix.airclass.mvvm.config.UiConfig;
import com.syronix.airclass.widget.font.FontTextView;
import com.syronix.common.logger.Logger;
import com.dradenor.airclass.lib_hardware_device.R;
import com.dradenor.device.ble.service.util.SettingCheckUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public final class ConnectEqmFragment extends BaseEquipmentFragment<ConnectEqmViewModel, ConnectEqmPages.ConnectEqmPage> {
    /**
     * Checked by every PatchProxy.proxy call in this class; whenever the proxy result reports
     * isSupported, that result is returned and the method body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in initViews from a ViewModelProvider scoped to the host activity, so the instance
     * outlives this fragment's view; getDeviceVm throws if it is read before initViews has run.
     */
    public DeviceViewModel deviceVm;

    /**
     * Device the user tapped, set in onDeviceItemClick just before connectTimer starts; the
     * connect path reads it through getCurDevice, which throws while this is still null.
     */
    public EquipmentInfo curDevice;

    /**
     * Created once by initRadarAnimator and null until then, which is why showSearchingUi checks
     * it before starting the animation.
     */
    private ObjectAnimator radarAnimator;

    /**
     * Last failure recorded by the connect path (timeout, disconnect, Bluetooth error, failed or
     * refused bind check); reportError uses it ahead of the list-based reasons unless Bluetooth is
     * marked off.
     */
    private DeviceConfigEvents.StatusCode errorStatus;

    /**
     * Views looked up by resource id; findCachedViewById fills it on demand and
     * clearFindViewByIdCache empties it when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private final String tag = "ConnectEqmFragment";

    /** Lazily creates the device list adapter. */
    private final class AdapterProvider extends Lambda implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;

        AdapterProvider() {
            super(0);
        }

        /**
         * The adapter receives isNotConnected() as it reads at the moment getAdapter is first
         * called, which is during initViews.
         */
        public final ConnectEqmAdapter create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17500, new Class[0], ConnectEqmAdapter.class);
            if (result.isSupported) {
                return (ConnectEqmAdapter) result.result;
            }
            return new ConnectEqmAdapter(ConnectEqmFragment.this.isNotConnected());
        }

        /**
         * Lazy calls this on first getValue; it only delegates to create, so the adapter is built
         * exactly once per fragment instance.
         */
        @Override
        public Object invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17501, new Class[0], Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return create();
        }
    }

    /**
     * Defers building the adapter until getAdapter is first called; every later call returns that
     * same adapter.
     */
    private final Lazy adapterLazy = LazyKt.lazy((Function0) new AdapterProvider());

    /**
     * Bounds one connection attempt to 20000 ms. A list tap starts it; connectListener or the bind
     * check stops it once an outcome is known. The callbacks compare against isRunning to decide
     * whether an outcome still belongs to the current attempt.
     */
    private final TimeoutTimer connectTimer = new TimeoutTimer("", new TimeoutTimer.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17502, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // BLE_START is reported before any connection work begins, so every attempt is logged
            // even if it never reaches the Bluetooth layer.
            EventStatistics.report(DeviceConfigEvents.Companion.getBleConnectFlow(), new String[]{"status", DeviceConfigEvents.StatusCode.BLE_START.getCode()});
            // In modify mode (diffVm changed) the bind-status check is skipped and the BLE
            // connection starts at once; in normal mode connectDevice asks the view model to check
            // binding first and connects only if that passes.
            if (ConnectEqmFragment.this.getDiffVm().getChanged()) {
                SelsariaClientManager bluetoothManager = ConnectEqmFragment.this.getBluetoothManager();
                ScanResult device = ConnectEqmFragment.this.getCurDevice().getDevice();
                // The ScanResult carries the BluetoothDevice; if the selected entry has no
                // ScanResult, null is handed to connect.
                bluetoothManager.connect(device != null ? device.getDevice() : null);
                // Stores the chosen device in the activity-scoped DeviceViewModel, where it stays
                // readable after this fragment's view is gone.
                ConnectEqmFragment.this.getDeviceVm().setEquipmentInfo(ConnectEqmFragment.this.getCurDevice());
            } else {
                ConnectEqmFragment.this.connectDevice();
            }
        }

        @Override
        public void onFinish(boolean isTimeout) {
            // The boolean is boxed as a Byte of 1 or 0 to fit the proxy's argument array.
            if (PatchProxy.proxy(new Object[]{new Byte(isTimeout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17503, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only a timeout records DEVICE_CON_FAIL for reportError and shows the timeout toast.
            if (isTimeout) {
                ConnectEqmFragment.this.setErrorStatus(DeviceConfigEvents.StatusCode.DEVICE_CON_FAIL);
                ToastUtils2.showToast((CharSequence) ConnectEqmFragment.this.getString(R.string.code_connect_timeout));
            }
            // Whatever ended the timer, the busy flag and the list selection are reset so another
            // device can be tapped.
            ConnectEqmFragment.viewModelOf(ConnectEqmFragment.this).setBusy(false);
            ConnectEqmFragment.adapterOf(ConnectEqmFragment.this).clearSelection();
        }
    }, 20000L, getTimerHost());

    /**
     * When true, the next scan start shows the radar UI. onStart sets it false to rescan behind an
     * already visible list, and the search timer's onStart puts it back to true after one skipped
     * use.
     */
    private boolean searchUiPending = true;

    /**
     * Bounds one scan to 15000 ms. It is started from onViewCreated, from the not-found retry and
     * from onStart when the list is showing, and stopped early by a list tap or by onStop.
     */
    private final TimeoutTimer searchTimer = new TimeoutTimer("", new TimeoutTimer.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17508, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            BaseEquipmentFragment.Companion.getLogger().e(ConnectEqmFragment.tagOf(ConnectEqmFragment.this), "startSearch");
            EventStatistics.report(DeviceConfigEvents.Companion.getStartBluetoothScan());
            // The shared device list is emptied in place before scanning so entries from an
            // earlier scan are dropped; the adapter is not refreshed here and keeps showing its
            // old items until the next setList.
            ArrayList<EquipmentInfo> arrayList = (ArrayList) ConnectEqmFragment.viewModelOf(ConnectEqmFragment.this).getDeviceList().getValue();
            if (arrayList != null) {
                arrayList.clear();
            }
            // ScanCallback reaches scanListener only through a WeakReference; the fragment itself
            // keeps the listener alive as a field.
            ConnectEqmFragment.this.getBluetoothManager().startScanWithListener((ScanListener) new ScanCallback(new WeakReference<>(ConnectEqmFragment.searchListenerOf(ConnectEqmFragment.this))));
            // Example: after onStart has set searchUiPending false, this call skips
            // showSearchingUi and sets it back to true, so the list stays on screen during that
            // rescan and the next scan shows the radar again.
            if (ConnectEqmFragment.this.isSearchUiPending()) {
                ConnectEqmFragment.showSearchingUiOf(ConnectEqmFragment.this);
            } else {
                ConnectEqmFragment.this.setSearchUiPending(true);
            }
        }

        @Override
        public void onFinish(boolean isTimeout) {
            if (PatchProxy.proxy(new Object[]{new Byte(isTimeout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17509, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BaseEquipmentFragment.Companion.getLogger().e(ConnectEqmFragment.tagOf(ConnectEqmFragment.this), "stopSearch");
            Collection<EquipmentInfo> collection = (Collection) ConnectEqmFragment.viewModelOf(ConnectEqmFragment.this).getDeviceList().getValue();
            // A null list value counts as empty, the same as a list with no items.
            boolean isEmpty = collection == null || collection.isEmpty();
            String str = "";
            if (isEmpty) {
                // For an empty result, locEnable is "0" when the location service is off.
                String locEnable = !SettingCheckUtil.INSTANCE.isLocServiceEnable((Context) ConnectEqmFragment.activityOf(ConnectEqmFragment.this)) ? "0" : str;
                EventStatistics.report(DeviceConfigEvents.Companion.getBluetoothScanResult(), new String[]{"resultType", "0", "locEnable", locEnable});
            } else {
                EventStatistics.report(DeviceConfigEvents.Companion.getBluetoothScanResult(), new String[]{"resultType", "1"});
            }
            // Scanning is stopped before showListUi, which releases the radar animator and
            // switches to the list.
            ConnectEqmFragment.this.getBluetoothManager().stopScanWithListener();
            ConnectEqmFragment.showListUiOf(ConnectEqmFragment.this);
            // Only a null or empty list reaches UN_SEARCHED_EQM; setStatus then drops it if
            // Bluetooth is already marked off.
            if (ConnectEqmFragment.viewModelOf(ConnectEqmFragment.this).getDeviceList().getValue() != null) {
                ArrayList arrayList = (ArrayList) ConnectEqmFragment.viewModelOf(ConnectEqmFragment.this).getDeviceList().getValue();
                if (arrayList.size() != 0) {
                    return;
                }
            }
            ConnectEqmFragment.this.setStatus(ConnectStatus.UN_SEARCHED_EQM);
        }
    }, 15000L, getTimerHost());

    /**
     * Receives batches of scan results through ScanCallback; how a batch is handled depends on
     * whether diffVm is in changed (modify) mode.
     */
    private final ScanCallback.ScanListener scanListener = new ScanCallback.ScanListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScanSuccess(List<ScanResult> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 17513, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Logging happens only while nothing has been listed yet, so later batches of a busy
            // scan are not logged.
            if (ConnectEqmFragment.isListEmptyOf(ConnectEqmFragment.this)) {
                BaseEquipmentFragment.Companion.getLogger().e(ConnectEqmFragment.tagOf(ConnectEqmFragment.this), "search isRun = " + ConnectEqmFragment.searchTimerOf(ConnectEqmFragment.this).isRunning() + ", isModify = " + ConnectEqmFragment.this.getDiffVm().getChanged() + "" + ConnectEqmFragment.this.getDiffVm().getCurrentId() + " , list size = " + list.size());
            }
            // In modify mode only the device that passes diffVm's suffix check matters; the batch
            // is walked until the first match, and a batch without one is ignored entirely.
            if (ConnectEqmFragment.this.getDiffVm().getChanged()) {
                Iterator<ScanResult> iterator = list.iterator();
                ScanResult scanResult;
                String devName;
                String resultId;
                // Look for the scanned device whose id matches the one being modified
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    scanResult = iterator.next();
                    devName = BluetoothUtils.getDeviceName(scanResult);
                    resultId = BluetoothUtils.extractDeviceId(devName);
                } while (!ConnectEqmFragment.this.getDiffVm().isSameSuffix(resultId));
                BaseEquipmentFragment.Companion.getLogger().e(ConnectEqmFragment.tagOf(ConnectEqmFragment.this), "find id result = " + scanResult);
                // A match replaces the whole list with one entry whose type comes from diffVm's
                // previous id and whose id is extracted from the advertised name. Unlike the
                // normal path, this one runs whether or not searchTimer is running.
                ArrayList arrayList = (ArrayList) ConnectEqmFragment.viewModelOf(ConnectEqmFragment.this).getDeviceList().getValue();
                arrayList.clear();
                ArrayList arrayList2 = (ArrayList) ConnectEqmFragment.viewModelOf(ConnectEqmFragment.this).getDeviceList().getValue();
                String deviceType = ConnectEqmFragment.this.getDiffVm().getPreviousId();
                String deviceId = BluetoothUtils.extractDeviceId(devName);
                arrayList2.add(new EquipmentInfo(deviceType, devName, deviceId, true, scanResult));
                ConnectEqmFragment.adapterOf(ConnectEqmFragment.this).setList((Collection) ConnectEqmFragment.viewModelOf(ConnectEqmFragment.this).getDeviceList().getValue());
                ConnectEqmFragment.showListUiOf(ConnectEqmFragment.this);
                return;
            }
            // In normal mode a batch is merged only while searchTimer runs and the batch has
            // items, so batches arriving after onFinish leave the list alone; the view model
            // merges them and the adapter is reset from its list.
            if (ConnectEqmFragment.searchTimerOf(ConnectEqmFragment.this).isRunning() && list.size() > 0) {
                ConnectEqmFragment.viewModelOf(ConnectEqmFragment.this).updateDeviceList(list, ConnectEqmFragment.this.getDiffVm().getPreviousId());
                ConnectEqmFragment.adapterOf(ConnectEqmFragment.this).setList((Collection) ConnectEqmFragment.viewModelOf(ConnectEqmFragment.this).getDeviceList().getValue());
                ConnectEqmFragment.showListUiOf(ConnectEqmFragment.this);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 17514, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A failed scan is only logged; searchTimer still runs to its end, and its onFinish
            // decides between the list and the not-found view.
            BaseEquipmentFragment.Companion.getLogger().e(ConnectEqmFragment.tagOf(ConnectEqmFragment.this), "search isRun = " + ConnectEqmFragment.searchTimerOf(ConnectEqmFragment.this).isRunning());
        }
    };

    /**
     * Installed as the Bluetooth manager's connection callback in onViewCreated, wrapped by
     * ConnectCallback in a WeakReference.
     */
    private final ConnectCallback.ConnectListener connectListener = new ConnectCallback.ConnectListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDeviceConnected(BluetoothDevice bluetoothDevice) {
            if (PatchProxy.proxy(new Object[]{bluetoothDevice}, this, changeQuickRedirect, false, 17510, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
                return;
            }
            BaseEquipmentFragment.Companion.getLogger().e(ConnectEqmFragment.tagOf(ConnectEqmFragment.this), "connect isRun = " + ConnectEqmFragment.connectTimerOf(ConnectEqmFragment.this).isRunning());
            // Busy is set even when connectTimer has already stopped, for example after onStop;
            // onStart then sees isBusy and moves to the next step, which is how a connection that
            // completes in the background is picked up.
            ConnectEqmFragment.viewModelOf(ConnectEqmFragment.this).setBusy(true);
            EventStatistics.report(DeviceConfigEvents.Companion.getBleConnectFlow(), new String[]{"status", DeviceConfigEvents.StatusCode.BLE_SUCCESS.getCode()});
            // Only a connection that ends a running attempt stops the timer, shows the success
            // toast and advances immediately.
            if (ConnectEqmFragment.connectTimerOf(ConnectEqmFragment.this).isRunning()) {
                ConnectEqmFragment.connectTimerOf(ConnectEqmFragment.this).stop();
                ToastUtils2.showToast((CharSequence) ConnectEqmFragment.this.getString(R.string.code_connect_suc));
                BaseEquipmentFragment.Companion.getLogger().e(ConnectEqmFragment.tagOf(ConnectEqmFragment.this), "");
                DeviceCallback listener = ConnectEqmFragment.this.getListener();
                // unit stays null when no DeviceCallback is attached, and that case shows the
                // generic error tip instead of advancing.
                Unit unit = null;
                if (listener != null) {
                    listener.showNextStep();
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    ToastUtils2.showToast((CharSequence) DeviceMessages.Companion.getErrorTip());
                }
            }
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice bluetoothDevice) {
            if (PatchProxy.proxy(new Object[]{bluetoothDevice}, this, changeQuickRedirect, false, 17511, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
                return;
            }
            BaseEquipmentFragment.Companion.getLogger().e(ConnectEqmFragment.tagOf(ConnectEqmFragment.this), "这个页面不应该收到这个回调");
            // Every disconnect is reported with code -100; the attempt is failed only if
            // connectTimer is still running.
            EventStatistics.report(DeviceConfigEvents.Companion.getBleConnectFlow(), new String[]{"status", DeviceConfigEvents.StatusCode.BLE_FAIL.getCode(), "code", "-100"});
            if (ConnectEqmFragment.connectTimerOf(ConnectEqmFragment.this).isRunning()) {
                ConnectEqmFragment.connectTimerOf(ConnectEqmFragment.this).stop();
                ConnectEqmFragment.this.setErrorStatus(DeviceConfigEvents.StatusCode.DEVICE_CON_FAIL);
                ToastUtils2.showToast((CharSequence) ConnectEqmFragment.this.getString(R.string.code_connect_fail));
            }
        }

        @Override
        public void onError(BluetoothDevice bluetoothDevice, int errorCode) {
            if (PatchProxy.proxy(new Object[]{bluetoothDevice, new Integer(errorCode)}, this, changeQuickRedirect, false, 17512, new Class[]{BluetoothDevice.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BaseEquipmentFragment.Companion.getLogger().e(ConnectEqmFragment.tagOf(ConnectEqmFragment.this), "connect isRun = " + ConnectEqmFragment.connectTimerOf(ConnectEqmFragment.this).isRunning());
            // The Bluetooth error code is reported as a string; as with a disconnect, the attempt
            // fails only while connectTimer is running.
            EventStatistics.report(DeviceConfigEvents.Companion.getBleConnectFlow(), new String[]{"status", DeviceConfigEvents.StatusCode.BLE_FAIL.getCode(), "code", String.valueOf(errorCode)});
            if (ConnectEqmFragment.connectTimerOf(ConnectEqmFragment.this).isRunning()) {
                ConnectEqmFragment.connectTimerOf(ConnectEqmFragment.this).stop();
                ConnectEqmFragment.this.setErrorStatus(DeviceConfigEvents.StatusCode.DEVICE_CON_FAIL);
                ToastUtils2.showToast((CharSequence) ConnectEqmFragment.this.getString(R.string.code_connect_fail));
            }
        }
    };

    public ConnectEqmFragment() {
    }

    /**
     * The static accessors from here to searchTimerOf let the anonymous callbacks reach this
     * fragment's private members.
     */
    public static final void reportErrorOf(ConnectEqmFragment connectEqmFragment) {
        if (PatchProxy.proxy(new Object[]{connectEqmFragment}, null, changeQuickRedirect, true, 17492, new Class[]{ConnectEqmFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        connectEqmFragment.reportError();
    }

    public static final String tagOf(ConnectEqmFragment connectEqmFragment) {
        return connectEqmFragment.tag;
    }

    public static final FragmentActivity activityOf(ConnectEqmFragment connectEqmFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{connectEqmFragment}, null, changeQuickRedirect, true, 17493, new Class[]{ConnectEqmFragment.class}, FragmentActivity.class);
        if (result.isSupported) {
            return (FragmentActivity) result.result;
        }
        return connectEqmFragment.getHostActivity();
    }

    public static final TimeoutTimer connectTimerOf(ConnectEqmFragment connectEqmFragment) {
        return connectEqmFragment.connectTimer;
    }

    public static final ConnectEqmViewModel viewModelOf(ConnectEqmFragment connectEqmFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{connectEqmFragment}, null, changeQuickRedirect, true, 17494, new Class[]{ConnectEqmFragment.class}, ConnectEqmViewModel.class);
        if (result.isSupported) {
            return (ConnectEqmViewModel) result.result;
        }
        return connectEqmFragment.getViewModel();
    }

    public static final ConnectEqmAdapter adapterOf(ConnectEqmFragment connectEqmFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{connectEqmFragment}, null, changeQuickRedirect, true, 17495, new Class[]{ConnectEqmFragment.class}, ConnectEqmAdapter.class);
        if (result.isSupported) {
            return (ConnectEqmAdapter) result.result;
        }
        return connectEqmFragment.getAdapter();
    }

    public static final ScanCallback.ScanListener searchListenerOf(ConnectEqmFragment connectEqmFragment) {
        return connectEqmFragment.scanListener;
    }

    public static final void showSearchingUiOf(ConnectEqmFragment connectEqmFragment) {
        if (PatchProxy.proxy(new Object[]{connectEqmFragment}, null, changeQuickRedirect, true, 17496, new Class[]{ConnectEqmFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        connectEqmFragment.showSearchingUi();
    }

    public static final void showListUiOf(ConnectEqmFragment connectEqmFragment) {
        if (PatchProxy.proxy(new Object[]{connectEqmFragment}, null, changeQuickRedirect, true, 17497, new Class[]{ConnectEqmFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        connectEqmFragment.showListUi();
    }

    public static final boolean isListEmptyOf(ConnectEqmFragment connectEqmFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{connectEqmFragment}, null, changeQuickRedirect, true, 17498, new Class[]{ConnectEqmFragment.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return connectEqmFragment.isListEmpty();
    }

    public static final TimeoutTimer searchTimerOf(ConnectEqmFragment connectEqmFragment) {
        return connectEqmFragment.searchTimer;
    }

    /**
     * Builds the page config through createPage, so the phone or pad page follows
     * isNotConnected().
     */
    @Override
    public UiConfig definePagePages() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17491, new Class[0], UiConfig.class);
        if (result.isSupported) {
            return (UiConfig) result.result;
        }
        return (UiConfig) createPage();
    }

    public final DeviceViewModel getDeviceVm() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17464, new Class[0], DeviceViewModel.class);
        if (result.isSupported) {
            return (DeviceViewModel) result.result;
        }
        DeviceViewModel deviceViewModel = this.deviceVm;
        if (deviceViewModel != null) {
            return deviceViewModel;
        }
        // Throws UninitializedPropertyAccessException while deviceVm is null, that is before
        // initViews; the return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("deviceVm");
        return null;
    }

    public final void setDeviceVm(DeviceViewModel deviceViewModel) {
        if (PatchProxy.proxy(new Object[]{deviceViewModel}, this, changeQuickRedirect, false, 17465, new Class[]{DeviceViewModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.deviceVm = deviceViewModel;
    }

    public final void setCurDevice(EquipmentInfo equipmentInfo) {
        if (PatchProxy.proxy(new Object[]{equipmentInfo}, this, changeQuickRedirect, false, 17467, new Class[]{EquipmentInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.curDevice = equipmentInfo;
    }

    public final EquipmentInfo getCurDevice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17466, new Class[0], EquipmentInfo.class);
        if (result.isSupported) {
            return (EquipmentInfo) result.result;
        }
        EquipmentInfo equipmentInfo = this.curDevice;
        if (equipmentInfo != null) {
            return equipmentInfo;
        }
        // Same check as getDeviceVm: reading before any list tap throws, so callers must run after
        // onDeviceItemClick has set the device.
        Intrinsics.throwUninitializedPropertyAccessException("curDevice");
        return null;
    }

    private final ConnectEqmAdapter getAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17468, new Class[0], ConnectEqmAdapter.class);
        if (result.isSupported) {
            return (ConnectEqmAdapter) result.result;
        }
        // The first call builds the adapter through AdapterProvider; later calls return that same
        // instance.
        return (ConnectEqmAdapter) this.adapterLazy.getValue();
    }

    public final void setErrorStatus(DeviceConfigEvents.StatusCode statusCode) {
        this.errorStatus = statusCode;
    }

    public ConnectEqmPages.ConnectEqmPage createPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17469, new Class[0], ConnectEqmPages.ConnectEqmPage.class);
        if (result.isSupported) {
            return (ConnectEqmPages.ConnectEqmPage) result.result;
        }
        // isNotConnected() picks the phone page when true and the pad page otherwise; the page
        // supplies the layout, the grid column count and the tablet flag read elsewhere.
        return isNotConnected() ? new ConnectEqmPages.PhoneConnectEqmPage() : new ConnectEqmPages.PadConnectEqmPage();
    }

    @Override
    public int getFragmentLayoutId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17470, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout resource comes from the page object held as the UiConfig.
        return ((ConnectEqmPages.ConnectEqmPage) getUiConfig()).getLayoutRes();
    }

    /**
     * Sets up scanning and views on a fresh view, or ends the flow when the fragment is being
     * recreated from saved state.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 17471, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, bundle);
        // A non-empty saved-state bundle means the fragment was recreated; rather than resume
        // mid-flow it asks the listener to finish and skips all setup, showing the error tip if no
        // listener is attached.
        if (!(bundle == null || bundle.isEmpty())) {
            DeviceCallback listener = getListener();
            Unit unit = null;
            if (listener != null) {
                listener.finish();
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                ToastUtils2.showToast((CharSequence) DeviceMessages.Companion.getErrorTip());
            }
            return;
        }
        EventStatistics.report(DeviceConfigEvents.Companion.getEnterBluetoothScanPage());
        initViews();
        BaseEquipmentFragment.Companion.getLogger().e(this.tag, "【页面切换】设备连接页面展示");
        Logger logger = BaseEquipmentFragment.Companion.getLogger();
        String str = this.tag;
        String arrays = Arrays.toString(DeviceConfigEvents.Companion.getAppNames());
        logger.e(str, "设置过滤规则， filter = " + arrays);
        SelsariaClientManager bluetoothManager = getBluetoothManager();
        String[] appNames = DeviceConfigEvents.Companion.getAppNames();
        // The filter names from DeviceConfigEvents are passed to the manager as a copy of the
        // array.
        bluetoothManager.setFilterNames(Arrays.copyOf(appNames, appNames.length));
        // The connection callback is registered before the first scan, so the result of a later
        // tap reaches connectListener.
        getBluetoothManager().setConnectionCallback((ConnectionCallback) new ConnectCallback(new WeakReference<>(this.connectListener)));
        // viewState is written directly instead of through setStatus, so SHOW_MAIN applies even if
        // an earlier value was BLUETOOTH_UNOPENED.
        getViewModel().getViewState().setValue(ConnectStatus.SHOW_MAIN);
        // Scanning starts on its own once setup is done; its onStart shows the radar because
        // searchUiPending starts out true.
        this.searchTimer.start();
    }

    private final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Activity scope means this DeviceViewModel is the same instance for every fragment of the
        // host activity.
        setDeviceVm(new ViewModelProvider((ViewModelStoreOwner) getHostActivity()).get(DeviceViewModel.class));
        // The two modes differ only in the search hint text; the title text is the same in both
        // branches.
        if (getDiffVm().getChanged()) {
            ((FontTextView) findCachedViewById(R.id.tvTitleConnectEqm)).setText((CharSequence) getString(R.string.code_select_binding_eqm));
            ((TextView) findCachedViewById(R.id.tvSearchTip)).setText((CharSequence) getString(R.string.code_t_searching_modify));
        } else {
            ((FontTextView) findCachedViewById(R.id.tvTitleConnectEqm)).setText((CharSequence) getString(R.string.code_select_binding_eqm));
            ((TextView) findCachedViewById(R.id.tvSearchTip)).setText((CharSequence) getString(R.string.code_t_searching));
        }
        ((RecyclerView) findCachedViewById(R.id.rvConnectDevices)).setLayoutManager(new GridLayoutManager((Context) getHostActivity(), ((ConnectEqmPages.ConnectEqmPage) getUiConfig()).getPageType()));
        ((RecyclerView) findCachedViewById(R.id.rvConnectDevices)).setAdapter(getAdapter());
        ConnectEqmFragment fragment = this;
        // Taps go to onDeviceItemClick, which ignores them while a connection attempt is running.
        getAdapter().setOnItemClickListener((adapter, view, position) -> onDeviceItemClick(fragment, adapter, view, position));
        // setupViews runs last, once the list is in place, to install the error-tips view over
        // clMain.
        setupViews();
    }

    private static final void onDeviceItemClick(ConnectEqmFragment connectEqmFragment, BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{connectEqmFragment, adapter, view, new Integer(position)}, null, changeQuickRedirect, true, 17488, new Class[]{ConnectEqmFragment.class, BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // One attempt at a time: while connectTimer runs, taps are only logged.
        if (connectEqmFragment.connectTimer.isRunning()) {
            BaseEquipmentFragment.Companion.getLogger().e(connectEqmFragment.tag, "正在执行连接操作，不响应点击 = " + connectEqmFragment.getCurDevice());
            return;
        }
        // A tap during a scan stops searchTimer first, so scanning does not continue alongside the
        // connection.
        if (connectEqmFragment.searchTimer.isRunning()) {
            BaseEquipmentFragment.Companion.getLogger().e(connectEqmFragment.tag, "正在执行扫描操作，先停止");
            connectEqmFragment.searchTimer.stop();
        }
        // The device is selected and stored before connectTimer starts, because the timer's
        // onStart reads it through getCurDevice.
        connectEqmFragment.getAdapter().setSelectedPosition(position);
        connectEqmFragment.setCurDevice(connectEqmFragment.getAdapter().getItem(position));
        BaseEquipmentFragment.Companion.getLogger().e(connectEqmFragment.tag, "当前选择设备 = " + connectEqmFragment.getCurDevice());
        connectEqmFragment.connectTimer.start();
    }

    @Override
    public void initRadarAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Creates the animator only once; repeated calls keep the existing one.
        if (this.radarAnimator == null) {
            ImageView imageView = (ImageView) findCachedViewById(R.id.ivRadar);
            this.radarAnimator = RadarAnimatorHelper.createRadarAnimator((View) imageView);
        }
    }

    @Override
    public void observeViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.observeViewModel();
        ConnectEqmFragment fragment = this;
        // viewState is observed with the fragment as lifecycle owner, and each change is sent to
        // onStatusChanged.
        getViewModel().getViewState().observe(this, connectStatus -> onStatusChanged(fragment, connectStatus));
    }

    private static final void onStatusChanged(ConnectEqmFragment connectEqmFragment, ConnectStatus connectStatus) {
        if (PatchProxy.proxy(new Object[]{connectEqmFragment, connectStatus}, null, changeQuickRedirect, true, 17489, new Class[]{ConnectEqmFragment.class, ConnectStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        if (connectEqmFragment.isListEmpty()) {
            BaseEquipmentFragment.Companion.getLogger().e(connectEqmFragment.tag, "更新页面状态 = " + connectStatus);
        }
        // A null state does nothing. SHOW_MAIN shows the main view; the two error states fill and
        // show the error view, whose retry button is wired in setupViews.
        if (connectStatus != null) {
            switch (connectStatus) {
                case SHOW_MAIN: {
                    ErrorTipsView config = connectEqmFragment.getConfig();
                    if (config != null) {
                        config.showViewWithTips(ListStateSwitcher.ViewType.MAIN_VIEW, false);
                    }
                    break;
                }
                case BLUETOOTH_UNOPENED: {
                    String str;
                    // Tablet pages get their own hint string for the Bluetooth-off error.
                    if (((ConnectEqmPages.ConnectEqmPage) connectEqmFragment.getUiConfig()).isTablet()) {
                        str = connectEqmFragment.getString(R.string.code_error_search_failed_open_bluetooth_t_pad);
                    } else {
                        str = connectEqmFragment.getString(R.string.code_error_search_failed_open_bluetooth_t);
                    }
                    ErrorTipsView config = connectEqmFragment.getConfig();
                    if (config != null) {
                        config.setTips(ContextCompat.getDrawable((Context) connectEqmFragment.getHostActivity(), R.drawable.code_w_err), connectEqmFragment.getString(R.string.code_error_search_failed_open_bluetooth), str, connectEqmFragment.getString(R.string.code_o_retry));
                    }
                    ErrorTipsView config2 = connectEqmFragment.getConfig();
                    if (config2 != null) {
                        config2.showViewWithTips(ListStateSwitcher.ViewType.ERROR_VIEW, false);
                    }
                    break;
                }
                case UN_SEARCHED_EQM: {
                    ErrorTipsView config = connectEqmFragment.getConfig();
                    if (config != null) {
                        config.setTips(ContextCompat.getDrawable((Context) connectEqmFragment.getHostActivity(), R.drawable.code_w_err), "", connectEqmFragment.getString(R.string.code_error_no_nearby_device_was_found), connectEqmFragment.getString(R.string.code_o_retry));
                    }
                    ErrorTipsView config2 = connectEqmFragment.getConfig();
                    if (config2 != null) {
                        // The not-found error leaves its title empty and passes true to
                        // showViewWithTips, where the Bluetooth-off error passes false.
                        config2.showViewWithTips(ListStateSwitcher.ViewType.ERROR_VIEW, true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onBluetoothOff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBluetoothOff();
        // Bluetooth turning off switches to the Bluetooth error state, which setStatus then keeps
        // against later status changes.
        setStatus(ConnectStatus.BLUETOOTH_UNOPENED);
    }

    private final void showListUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isListEmpty()) {
            BaseEquipmentFragment.Companion.getLogger().e(this.tag, "showListUI");
        }
        // Releases the radar animator and clears the list selection before swapping the radar and
        // hint for the title and the list.
        RadarAnimatorHelper.release(this.radarAnimator);
        getAdapter().clearSelection();
        ((ImageView) findCachedViewById(R.id.ivRadar)).setVisibility(View.GONE);
        ((TextView) findCachedViewById(R.id.tvSearchTip)).setVisibility(View.GONE);
        ((FontTextView) findCachedViewById(R.id.tvTitleConnectEqm)).setVisibility(View.VISIBLE);
        ((RecyclerView) findCachedViewById(R.id.rvConnectDevices)).setVisibility(View.VISIBLE);
    }

    private final void showSearchingUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseEquipmentFragment.Companion.getLogger().e(this.tag, "showSearchingUI");
        ((ImageView) findCachedViewById(R.id.ivRadar)).setVisibility(View.VISIBLE);
        ((TextView) findCachedViewById(R.id.tvSearchTip)).setVisibility(View.VISIBLE);
        ((FontTextView) findCachedViewById(R.id.tvTitleConnectEqm)).setVisibility(View.GONE);
        ((RecyclerView) findCachedViewById(R.id.rvConnectDevices)).setVisibility(View.GONE);
        // radarAnimator is null if initRadarAnimator has not run; the views still switch, just
        // without the animation.
        ObjectAnimator objectAnimator = this.radarAnimator;
        if (objectAnimator != null) {
            objectAnimator.start();
        }
    }

    @Override
    public void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tips view wraps clMain; its last argument is true on non-tablet pages.
        setConfig(new ErrorTipsView((Activity) getHostActivity(), (View) ((ConstraintLayout) findCachedViewById(R.id.clMain)), !((ConnectEqmPages.ConnectEqmPage) getUiConfig()).isTablet()));
        ErrorTipsView config = getConfig();
        if (config != null) {
            ConnectEqmFragment fragment = this;
            // Retry taps go to onRetryClick, which acts on whatever viewState holds at that
            // moment.
            config.setRefreshListener(view -> onRetryClick(fragment, view));
        }
    }

    private static final void onRetryClick(ConnectEqmFragment connectEqmFragment, View view) {
        if (PatchProxy.proxy(new Object[]{connectEqmFragment, view}, null, changeQuickRedirect, true, 17490, new Class[]{ConnectEqmFragment.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // From the not-found state, retry returns to the main view and starts a new 15000 ms scan.
        if (connectEqmFragment.getViewModel().getViewState().getValue() == ConnectStatus.UN_SEARCHED_EQM) {
            connectEqmFragment.setStatus(ConnectStatus.SHOW_MAIN);
            connectEqmFragment.searchTimer.start();
        }
        // From the Bluetooth-off state retry does not rescan: it resets the Bluetooth session,
        // reports the abnormal end and finishes the flow. Exceptions from the manager are logged
        // so finishing still happens.
        if (connectEqmFragment.getViewModel().getViewState().getValue() == ConnectStatus.BLUETOOTH_UNOPENED) {
            try {
                connectEqmFragment.getBluetoothManager().startSession();
                connectEqmFragment.getBluetoothManager().closeConnection();
            } catch (Exception e2) {
                BaseEquipmentFragment.Companion.getLogger().e(connectEqmFragment.tag, "", e2);
            }
            // reportError runs while viewState is still BLUETOOTH_UNOPENED, so it reports
            // BLUE_CLOSE.
            connectEqmFragment.reportError();
            DeviceCallback listener = connectEqmFragment.getListener();
            Unit unit = null;
            if (listener != null) {
                listener.finish();
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                ToastUtils2.showToast((CharSequence) DeviceMessages.Companion.getErrorTip());
            }
        }
    }

    public final void setStatus(ConnectStatus connectStatus) {
        if (PatchProxy.proxy(new Object[]{connectStatus}, this, changeQuickRedirect, false, 17479, new Class[]{ConnectStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseEquipmentFragment.Companion.getLogger().e(this.tag, "" + connectStatus);
        // BLUETOOTH_UNOPENED holds once set: every later status passed here is dropped. Example:
        // Bluetooth goes off during a scan and the state becomes BLUETOOTH_UNOPENED; when
        // searchTimer's onFinish then calls setStatus(UN_SEARCHED_EQM), the call returns here and
        // the Bluetooth error stays.
        if (getViewModel().getViewState().getValue() == ConnectStatus.BLUETOOTH_UNOPENED) {
            BaseEquipmentFragment.Companion.getLogger().e(this.tag, "当前是蓝牙断开状态，其他状态忽略");
            return;
        }
        getViewModel().getViewState().setValue(connectStatus);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        BaseEquipmentFragment.Companion.getLogger().e(this.tag, "onStop 页面回到后台");
        // Leaving the foreground ends any running scan; a running connect attempt also has the
        // view model's pending request cancelled before its timer is stopped.
        if (this.searchTimer.isRunning()) {
            this.searchTimer.stop();
        }
        if (this.connectTimer.isRunning()) {
            Request request = getViewModel().getRequest();
            if (request != null) {
                request.cancel();
            }
            this.connectTimer.stop();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        BaseEquipmentFragment.Companion.getLogger().e(this.tag, "onStart 页面回到前台");
        // Checks run in order: Bluetooth off comes first, then a connection that finished in the
        // background, then an automatic rescan.
        if (!BluetoothUtils.isBluetoothEnabled((Context) getHostActivity())) {
            BaseEquipmentFragment.Companion.getLogger().e(this.tag, "");
            setStatus(ConnectStatus.BLUETOOTH_UNOPENED);
            return;
        }
        // isBusy is true once onDeviceConnected has fired; if onStop had stopped connectTimer,
        // that callback did not advance, so the advance happens here.
        if (getViewModel().isBusy()) {
            BaseEquipmentFragment.Companion.getLogger().e(this.tag, "后台连接成功，开始跳转");
            DeviceCallback listener = getListener();
            Unit unit = null;
            if (listener != null) {
                listener.showNextStep();
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                ToastUtils2.showToast((CharSequence) DeviceMessages.Companion.getErrorTip());
            }
            return;
        }
        // A rescan starts only when the main view is showing and the radar is hidden, meaning the
        // list is visible; searchUiPending false keeps the list on screen during that scan.
        if (getViewModel().getViewState().getValue() == ConnectStatus.SHOW_MAIN && ((ImageView) findCachedViewById(R.id.ivRadar)).getVisibility() == View.GONE) {
            BaseEquipmentFragment.Companion.getLogger().e(this.tag, "后台返回后是列表页，开始自动扫描");
            this.searchUiPending = false;
            this.searchTimer.start();
        }
    }

    @Override
    public void onExitRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The left button only dismisses the dialog; the right button dismisses, reports the
        // abnormal end, resets the Bluetooth session and finishes the host activity.
        showExitDialog(new LoadingDialog.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17506, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ConnectEqmFragment.this.getDialogBuilder().dismissDialog();
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17507, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ConnectEqmFragment.this.getDialogBuilder().dismissDialog();
                // The error is reported before the session reset, so the current viewState and
                // errorStatus decide the errorType.
                ConnectEqmFragment.reportErrorOf(ConnectEqmFragment.this);
                try {
                    ConnectEqmFragment.this.getBluetoothManager().startSession();
                    ConnectEqmFragment.this.getBluetoothManager().closeConnection();
                } catch (Exception e2) {
                    BaseEquipmentFragment.Companion.getLogger().e(ConnectEqmFragment.tagOf(ConnectEqmFragment.this), "", e2);
                }
                // Finishes the whole host activity, not only this step.
                ConnectEqmFragment.activityOf(ConnectEqmFragment.this).finish();
            }
        });
    }

    private final void reportError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Picks one errorType by priority: Bluetooth off, then a recorded errorStatus, then no
        // device found, else DEVICE_NORMAL. Example: after a connect timeout with Bluetooth on,
        // DEVICE_CON_FAIL is reported even if viewState later became UN_SEARCHED_EQM.
        if (getViewModel().getViewState().getValue() == ConnectStatus.BLUETOOTH_UNOPENED) {
            EventStatistics.report(DeviceConfigEvents.Companion.getConfigAbnormalEnd(), new String[]{"errorType", DeviceConfigEvents.StatusCode.BLUE_CLOSE.getCode()});
        } else if (this.errorStatus != null) {
            EventStatistics.report(DeviceConfigEvents.Companion.getConfigAbnormalEnd(), new String[]{"errorType", this.errorStatus.getCode()});
        } else if (getViewModel().getViewState().getValue() == ConnectStatus.UN_SEARCHED_EQM) {
            EventStatistics.report(DeviceConfigEvents.Companion.getConfigAbnormalEnd(), new String[]{"errorType", DeviceConfigEvents.StatusCode.DEVICE_EMPTY.getCode()});
        } else {
            EventStatistics.report(DeviceConfigEvents.Companion.getConfigAbnormalEnd(), new String[]{"errorType", DeviceConfigEvents.StatusCode.DEVICE_NORMAL.getCode()});
        }
    }

    public final void connectDevice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks the view model to check the bind status of the selected device's id before any BLE
        // connection; connectTimer keeps running during the check, so a reply that never comes
        // still ends in a timeout.
        getViewModel().checkBindStatus((Activity) getHostActivity(), getCurDevice().getId(), new ConnectResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed(int errorCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 17504, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed check shows the failure toast, stops the attempt and records
                // DEVICE_CON_FAIL.
                ToastUtils2.showToast((CharSequence) ConnectEqmFragment.this.getString(R.string.code_connect_fail));
                ConnectEqmFragment.connectTimerOf(ConnectEqmFragment.this).stop();
                ConnectEqmFragment.this.setErrorStatus(DeviceConfigEvents.StatusCode.DEVICE_CON_FAIL);
            }

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17505, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Status "0" fails the attempt as DEVICE_BIND_FAIL with the code_connect_self
                // toast; any other status, including null, goes on to connect.
                if ("0".equals(ConnectEqmFragment.viewModelOf(ConnectEqmFragment.this).getStatus())) {
                    ConnectEqmFragment.this.setErrorStatus(DeviceConfigEvents.StatusCode.DEVICE_BIND_FAIL);
                    ToastUtils2.showToast((CharSequence) ConnectEqmFragment.this.getString(R.string.code_connect_self));
                    ConnectEqmFragment.connectTimerOf(ConnectEqmFragment.this).stop();
                } else {
                    // The connection outcome then arrives in connectListener, which stops
                    // connectTimer.
                    SelsariaClientManager bluetoothManager = ConnectEqmFragment.this.getBluetoothManager();
                    ScanResult device = ConnectEqmFragment.this.getCurDevice().getDevice();
                    bluetoothManager.connect(device != null ? device.getDevice() : null);
                    ConnectEqmFragment.this.getDeviceVm().setEquipmentInfo(ConnectEqmFragment.this.getCurDevice());
                }
            }
        });
    }

    public final void setSearchUiPending(boolean z) {
        this.searchUiPending = z;
    }

    /**
     * Read by searchTimer's onStart to decide whether to show the radar UI for the scan that is
     * starting.
     */
    public final boolean isSearchUiPending() {
        return this.searchUiPending;
    }

    private final boolean isListEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17485, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null list value is treated the same as a list with no items.
        if (getViewModel().getDeviceList().getValue() != null) {
            ArrayList arrayList = (ArrayList) getViewModel().getDeviceList().getValue();
            if (arrayList.size() > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public View findCachedViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 17487, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Returns the cached view, or looks the id up in the root view and caches it when found.
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            // Null results are never cached, so with no root view or an absent id a later call
            // looks the id up again.
            view = null;
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the cache is emptied to keep them
        // from being returned after the view is recreated.
        clearFindViewByIdCache();
    }
}

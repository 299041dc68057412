/*
 * Holds the state of the device connection screen: found Bluetooth devices, a view state, the
 * server-reported bind status and a busy flag. checkBindStatus sends a SodiumDeviceStatus request
 * through NetworkClient, stores the returned status and then calls the callback. updateDeviceList
 * merges Bluetooth scan results into the device list by name, then sets the SHOW_MAIN view state.
 * The list object is mutated in place rather than replaced, so the SHOW_MAIN value is the change
 * that observers receive.
 */
package com.syronix.airclass.deviceconfig.vm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.SodiumDeviceStatus;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ConnectResultCallback;
import com.syronix.airclass.deviceconfig.ConnectStatus;
import com.syronix.airclass.deviceconfig.bluetooth.BluetoothUtils;
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;
import com.syronix.airclass.deviceconfig.fragment.BaseEquipmentFragment;
import com.syronix.airclass.mvvm.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public final class ConnectEqmViewModel extends BaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 日志tag
    private final String TAG = "ConnectEqmViewModel";

    /**
     * Plain flag owned by callers; nothing in this class sets or reads it.
     */
    private boolean busy;
    // 设备绑定状态
    private String status;

    // 设备列表
    private final MutableLiveData<ArrayList<EquipmentInfo>> deviceList;

    // 请求对象
    private Request<?> request;

    // 各种状态
    private MutableLiveData<ConnectStatus> viewState;

    public ConnectEqmViewModel() {
        super();
        // Starting with an empty list keeps deviceList.getValue() non-null for updateDeviceList.
        deviceList = new MutableLiveData<ArrayList<EquipmentInfo>>(new ArrayList<EquipmentInfo>());
        viewState = new MutableLiveData<>();
        status = "";
    }

    public final String getTag() {
        return TAG;
    }

    public final MutableLiveData<ArrayList<EquipmentInfo>> getDeviceList() {
        return deviceList;
    }

    public final Request<?> getRequest() {
        return this.request;
    }

    public final MutableLiveData<ConnectStatus> getViewState() {
        return viewState;
    }

    public final void setStatus(String status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 17713, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.status = status;
    }

    public final String getStatus() {
        return status;
    }

    public final void setBusy(boolean busy) {
        this.busy = busy;
    }

    public final boolean isBusy() {
        return busy;
    }

    /**
     * 请求服务器检查设备绑定状态
     *
     * @param activity 当前页面
     * @param deviceId 设备ID
     * @param callback 请求结果回调
     */
    public final void checkBindStatus(Activity activity, String deviceId, final ConnectResultCallback callback) {
        // A patched call sends no request, so the callback is not invoked by this method.
        if (PatchProxy.proxy(new Object[]{activity, deviceId, callback}, this, changeQuickRedirect, false, 17714, new Class[]{Activity.class, String.class, ConnectResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 请求体
        SodiumDeviceStatus.Input input = SodiumDeviceStatus.Input.buildInput(deviceId);

        InputBase inputBase = input;
        BaseEquipmentFragment.Companion.getLogger().e(TAG, "bind状态检查接口开始请求");

        // Keeps the request handle; the listeners below run later, when the network result
        // arrives.
        request = NetworkClient.sendRequest(activity, inputBase, new NetworkClient.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17717, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The response is cast to SodiumDeviceStatus, the type matching the
                // SodiumDeviceStatus.Input sent above.
                handleStatusResponse((SodiumDeviceStatus) response);
            }

            public void handleStatusResponse(SodiumDeviceStatus response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17716, new Class[]{SodiumDeviceStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseEquipmentFragment.Companion.getLogger().e(TAG, "bind 请求成功 status = " + response.status);
                // 存储设备绑定状态
                ConnectEqmViewModel viewModel = ConnectEqmViewModel.this;

                String responseStatus = response.status;
                // The status is stored before onSuccess so the callback can read it through
                // getStatus().
                viewModel.setStatus(responseStatus);
                callback.onSuccess();
            }
        }, new NetworkClient.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 17718, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseEquipmentFragment.Companion.getLogger().e(ConnectEqmViewModel.this.getTag(), "bind 请求失败 error = " + e.getErrorCode());
                // On failure the stored status is kept and the callback gets the numeric code of
                // the NetError's error code.
                callback.onFailed(e.getErrorCode().getCode());
            }
        });
    }

    /**
     * 更新蓝牙列表
     *
     * @param matchList 扫描蓝牙列表
     */
    public final void updateDeviceList(List<ScanResult> matchList, String pic) {
        if (PatchProxy.proxy(new Object[]{matchList, pic}, this, changeQuickRedirect, false, 17715, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 标记蓝牙列表是否调整
        boolean isChanged = false;
        // Each scan result is checked by linear search over the current list, which is fine for
        // the short lists a scan produces.
        for (ScanResult device : matchList) {

            String devName = BluetoothUtils.getDeviceName(device);
            // A fresh iterator per result also sees entries added earlier in this call, so
            // duplicate names within matchList produce one entry.
            Iterator<EquipmentInfo> bleDevice = deviceList.getValue().iterator();

            boolean roomHasDevice;
            do {
                if (!bleDevice.hasNext()) {
                    roomHasDevice = false;
                    break;
                }

                // Objects.equals also matches when both names are null, so a nameless device is
                // added at most once.
                if (Objects.equals(bleDevice.next().getName(), devName)) {
                    roomHasDevice = true;
                    break;
                }

            } while (true);
            // Example: the list holds A and matchList is A, B, B; only the first B is added and
            // isChanged becomes true.
            if (!roomHasDevice) {
                // 更新设备列表
                deviceList.getValue().add(new EquipmentInfo(pic, devName, BluetoothUtils.extractDeviceId(devName), true, device));
                BaseEquipmentFragment.Companion.getLogger().e(this.TAG, "列表添加, device = " + device);
                isChanged = true;
            }
        }
        // 有变化时输出列表
        if (isChanged) {
            for (EquipmentInfo info : deviceList.getValue()) {
                BaseEquipmentFragment.Companion.getLogger().e(this.TAG, "列表变化，排序后, device = " + info);
            }
        }

        // 显示主页面
        viewState.setValue(ConnectStatus.SHOW_MAIN);
    }
}

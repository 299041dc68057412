/*
 * Exposes observable state for a device-list screen: a device list, a message string and a
 * ConnectStatus, each held in a MutableLiveData. The getters return these objects by reference, so
 * the screen and any writer share one instance each. The two open methods do no work of their own
 * and forward the activity, plus the device id for details, to DeviceConfigTask.INSTANCE.
 */
package com.syronix.airclass.deviceconfig.vm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ConnectStatus;
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;
import com.syronix.airclass.deviceconfig.task.DeviceConfigTask;
import com.syronix.airclass.mvvm.viewmodel.BaseViewModel;

import java.util.ArrayList;

public final class MyEquipmentViewModel extends BaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by reference from getDeviceList, so a value set through that reference reaches
     * every observer of this same object.
     */
    private final MutableLiveData<ArrayList<EquipmentInfo>> deviceList = new MutableLiveData<>();
    private MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    private MutableLiveData<ConnectStatus> stateLiveData = new MutableLiveData<>();

    public final MutableLiveData<ArrayList<EquipmentInfo>> getDeviceList() {
        return this.deviceList;
    }

    public final MutableLiveData<ConnectStatus> getStateLiveData() {
        return this.stateLiveData;
    }

    public final MutableLiveData<String> getMessageLiveData() {
        return this.messageLiveData;
    }

    public final void openDeviceList(Activity activity) {
        // If PatchProxy reports the call as supported, the DeviceConfigTask call is skipped.
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17743, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            DeviceConfigTask.INSTANCE.openDeviceList(activity);
        }
    }

    public final void openDeviceDetail(Activity activity, String deviceId) {
        if (!PatchProxy.proxy(new Object[]{activity, deviceId}, this, changeQuickRedirect, false, 17744, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            DeviceConfigTask.INSTANCE.openDeviceDetail(activity, deviceId);
        }
    }
}

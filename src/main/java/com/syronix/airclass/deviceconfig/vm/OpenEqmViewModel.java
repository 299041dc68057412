/*
 * Loads a device setup guide from the network and reports progress through LiveData. requestGuide
 * first publishes LOADING on stateLiveData and then sends a SodiumDeviceGuide request. On success
 * the state becomes SHOW_MAIN and the guide is published on guideLiveData. On failure the state
 * becomes NETWORK_ERROR and guideLiveData keeps whatever value it held before.
 */
package com.syronix.airclass.deviceconfig.vm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.SodiumDeviceGuide;
import com.baidu.homework.livecommon.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ConnectStatus;
import com.syronix.airclass.deviceconfig.PermissionTip;
import com.syronix.airclass.mvvm.viewmodel.BaseViewModel;

public final class OpenEqmViewModel extends BaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MutableLiveData<PermissionTip> pageStateLiveData = new MutableLiveData<>();
    private MutableLiveData<SodiumDeviceGuide> guideLiveData = new MutableLiveData<>();
    private MutableLiveData<ConnectStatus> stateLiveData = new MutableLiveData<>();

    public final MutableLiveData<SodiumDeviceGuide> getGuideLiveData() {
        return this.guideLiveData;
    }

    public final MutableLiveData<ConnectStatus> getStateLiveData() {
        return this.stateLiveData;
    }

    public final MutableLiveData<PermissionTip> getPageStateLiveData() {
        return this.pageStateLiveData;
    }

    public final void requestGuide(Activity activity, boolean isModifyWifi) {
        if (!PatchProxy.proxy(new Object[]{activity, new Byte(isModifyWifi ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17748, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // The request uses setValue, which LiveData allows only on the main thread, so
            // requestGuide must be called from there.
            this.stateLiveData.setValue(ConnectStatus.LOADING);
            // The input value is 1 when isModifyWifi is false and 2 when it is true; the other
            // request fields come from buildInput.
            SodiumDeviceGuide.Input buildInput = SodiumDeviceGuide.Input.buildInput(!isModifyWifi ? 1 : 2);
            NetRequest.request(activity, buildInput, new NetworkClient.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17750, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // The untyped response is cast to SodiumDeviceGuide, the type the input
                        // above requests; any other type would throw ClassCastException here.
                        onGuideResponse((SodiumDeviceGuide) response);
                    }
                }

                public void onGuideResponse(SodiumDeviceGuide guide) {
                    if (!PatchProxy.proxy(new Object[]{guide}, this, changeQuickRedirect, false, 17749, new Class[]{SodiumDeviceGuide.class}, Void.TYPE).isSupported) {
                        // The state is set before the guide. Active observers of stateLiveData run
                        // inside setValue, so when they see SHOW_MAIN, guideLiveData still holds
                        // its previous value until the next line runs.
                        OpenEqmViewModel.this.getStateLiveData().setValue(ConnectStatus.SHOW_MAIN);
                        OpenEqmViewModel.this.getGuideLiveData().setValue(guide);
                    }
                }
            }, new NetworkClient.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17751, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        // Only the state changes on failure: the NetError detail is not kept, and
                        // any earlier guide stays in guideLiveData.
                        OpenEqmViewModel.this.getStateLiveData().setValue(ConnectStatus.NETWORK_ERROR);
                    }
                }
            });
        }
    }
}

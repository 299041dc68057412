/*
 * Holds the Wi-Fi provisioning state shared by the connect-Wi-Fi screen: a Wi-Fi list and view
 * state as LiveData, the selected network, SSID, password, bind token, page mode, configuration
 * step and three flags. updateWifiList merges scanned networks by SSID and sorts them by
 * descending signal. requestToken fetches a bind token through NetworkClient, moves the step to
 * SEND, stores the token and then calls the callback. reset clears only the credentials, token and
 * step, so the list, selection, page mode and flags survive it. Log lines from the token request
 * carry the current step through buildLogPrefix.
 */
package com.syronix.airclass.deviceconfig.vm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.SodiumDeviceToken;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.selsaria.client.response.ScanDevice;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ConnectResultCallback;
import com.syronix.airclass.deviceconfig.ConnectStatus;
import com.syronix.airclass.deviceconfig.entity.WifiEntity;
import com.syronix.airclass.deviceconfig.fragment.BaseEquipmentFragment;
import com.syronix.airclass.deviceconfig.fragment.ConnectWifiFragment;
import com.syronix.airclass.mvvm.viewmodel.BaseViewModel;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConnectWifiViewModel extends BaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 日志tag
    private final String tag = "ConnectWifiViewModel";

    // WiFi列表
    private final MutableLiveData<ArrayList<WifiEntity>> wifiList;
    // UI状态
    private MutableLiveData<ConnectStatus> viewState;
    /**
     * Null until a caller sets it; reset does not clear it.
     */
    private WifiEntity selectedWifi;
    /**
     * Set by callers and cleared to "" by reset.
     */
    private String ssid;
    private String password;
    // 绑定token
    private String token;
    // 请求对象
    private Request<?> request;

    // 搜索模式
    private ConnectWifiFragment.WifiPage searchMode;
    // 步骤
    private ConnectWifiFragment.ConfigStep step;
    private String deviceName;
    /**
     * Connected, scanning and ready are plain caller-owned flags that no method here changes,
     * reset included.
     */
    private boolean connected;
    private boolean scanning;
    private boolean ready;

    public ConnectWifiViewModel() {
        super();
        // The empty initial list keeps wifiList.getValue() non-null when updateWifiList merges.
        wifiList = new MutableLiveData<ArrayList<WifiEntity>>(new ArrayList());
        viewState = new MutableLiveData();
        ssid = "";
        password = "";
        token = "";
        searchMode = ConnectWifiFragment.WifiPage.SEARCH_WIFI;
        step = ConnectWifiFragment.ConfigStep.DEFAULT;
        deviceName = "";
    }

    public final MutableLiveData<ArrayList<WifiEntity>> getWifiList() {
        return wifiList;
    }

    public final String getTag() {
        return tag;
    }

    public final MutableLiveData<ConnectStatus> getViewState() {
        return viewState;
    }

    public final void setSelectedWifi(WifiEntity selectedWifi) {
        this.selectedWifi = selectedWifi;
    }

    public final WifiEntity getSelectedWifi() {
        return selectedWifi;
    }

    public final void setSsid(String ssid) {
        // A patched call leaves the field unchanged; the same hook guards each setter below.
        if (PatchProxy.proxy(new Object[]{ssid}, this, changeQuickRedirect, false, 17720, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.ssid = ssid;
    }

    public final String getSsid() {
        return ssid;
    }

    public final void setPassword(String password) {
        if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 17721, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.password = password;
    }

    public final String getPassword() {
        return password;
    }

    public final void setToken(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 17722, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.token = token;
    }

    public final String getToken() {
        return token;
    }

    public final void setSearchMode(ConnectWifiFragment.WifiPage searchMode) {
        if (PatchProxy.proxy(new Object[]{searchMode}, this, changeQuickRedirect, false, 17723, new Class[]{ConnectWifiFragment.WifiPage.class}, Void.TYPE).isSupported) {
            return;
        }
        this.searchMode = searchMode;
    }

    public final ConnectWifiFragment.WifiPage getSearchMode() {
        return searchMode;
    }

    public final void setStep(ConnectWifiFragment.ConfigStep step) {
        if (PatchProxy.proxy(new Object[]{step}, this, changeQuickRedirect, false, 17724, new Class[]{ConnectWifiFragment.ConfigStep.class}, Void.TYPE).isSupported) {
            return;
        }
        this.step = step;
    }

    public final ConnectWifiFragment.ConfigStep getStep() {
        return step;
    }

    public final Request<?> getRequest() {
        return request;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public final boolean isScanning() {
        return scanning;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final boolean isReady() {
        return ready;
    }

    /**
     * 更新wifi列表
     *
     * @param resultList 返回的扫描结果
     */
    public final void updateWifiList(List<ScanDevice> resultList) {
        if (PatchProxy.proxy(new Object[]{resultList}, this, changeQuickRedirect, false, 17726, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs the list size before merging, or null when the LiveData holds no list.
        BaseEquipmentFragment.Companion.getLogger().e(tag, "合并前，列表内容 = " + (wifiList.getValue() != null ? wifiList.getValue().size() : null) + ", 扫描结果，size = " + resultList.size());

        // 列表非空才更新
        if (!resultList.isEmpty()) {
            // 列表是否调整
            boolean listChanged = false;
            Iterator<ScanDevice> wifiRes = resultList.iterator();
            ScanDevice res;
            while (wifiRes.hasNext()) {
                res = wifiRes.next();

                // A fresh iterator per result sees networks added earlier in this call, so an SSID
                // repeated within one scan is added once, keeping the first result's signal.
                Iterator<WifiEntity> flag = wifiList.getValue().iterator();

                boolean wifiExists;
                do {
                    if (!flag.hasNext()) {
                        wifiExists = false;
                        break;
                    }

                    // Matching is by exact, case-sensitive SSID; an existing entry's signal and
                    // auth are not refreshed from the new scan.
                    if (flag.next().getSsid().equals(res.getSsid())) {
                        wifiExists = true;
                        break;
                    }
                } while (true);
                if (!wifiExists) {
                    BaseEquipmentFragment.Companion.getLogger().e(tag, "添加wifi，res = " + res);
                    listChanged = true;
                    // New networks take rssi and auth straight from the scan result.
                    wifiList.getValue().add(new WifiEntity(res.getSsid(), "", res.getRssi(), res.getAuth()));
                }
            }

            BaseEquipmentFragment.Companion.getLogger().e(tag, "合并后，列表内容 = " + (wifiList.getValue() != null ? wifiList.getValue().size() : null));
            // The list is sorted in place after every non-empty scan, even when nothing was added;
            // example: signals -70, -40, -55 become -40, -55, -70.
            CollectionsKt.sortWith(wifiList.getValue(), (o1, o2) -> compareByRssi(o1, o2));

            // 有变化时输出排序后的列表
            if (listChanged) {
                for (WifiEntity w : wifiList.getValue()) {
                    BaseEquipmentFragment.Companion.getLogger().e("BaseFragment", "列表变化，排序后，res=" + w);
                }
            }

        }

    }


    private static final int compareByRssi(WifiEntity o1, WifiEntity o2) {
        // Static hook: the patch gets a null receiver and isStatic true, and its integer result
        // replaces the comparison.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, null, changeQuickRedirect, true, 17730, new Class[]{WifiEntity.class, WifiEntity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // o2 minus o1 puts stronger signals first; for o1 = -70 and o2 = -40 the result is 30, so
        // o1 sorts after o2.
        return o2.getSignal() - o1.getSignal();
    }

    /**
     * 请求设备绑定token
     *
     * @param activity 当前页面
     * @param deviceId 设备ID
     * @param callback 请求结果回调
     */
    public final void requestToken(Activity activity, String deviceId, final ConnectResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, deviceId, callback}, this, changeQuickRedirect, false, 17727, new Class[]{Activity.class, String.class, ConnectResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 请求体
        SodiumDeviceToken.Input input = SodiumDeviceToken.Input.buildInput(deviceId);

        // Like checkBindStatus, the request is built from the device id alone.
        InputBase inputBase = input;
        BaseEquipmentFragment.Companion.getLogger().e(this.tag, buildLogPrefix() + "开始请求");

        // The handle is kept in request; the listeners run later, when the network result arrives.
        request = NetworkClient.sendRequest(activity, inputBase, new NetworkClient.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17736, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleTokenResponse((SodiumDeviceToken) response);
            }

            public void handleTokenResponse(SodiumDeviceToken response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17735, new Class[]{SodiumDeviceToken.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseEquipmentFragment.Companion.getLogger().e(tag, buildLogPrefix() + "请求成功");
                // 进入下一步
                ConnectWifiViewModel.this.setStep(ConnectWifiFragment.ConfigStep.SEND);
                // 存储token
                ConnectWifiViewModel.this.setToken(response.token);
                callback.onSuccess();
            }
        }, new NetworkClient.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 17737, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseEquipmentFragment.Companion.getLogger().e(tag, buildLogPrefix() + "请求失败 error = " + e.getErrorCode());
                // On failure the step and token stay as they were, and the callback gets the
                // numeric error code.
                callback.onFailed(e.getErrorCode().getCode());
            }
        });
    }

    /**
     * No patch hook here; selectedWifi, the Wi-Fi list, searchMode and the three flags are kept.
     */
    public final void reset() {
        ssid = "";
        password = "";
        token = "";
        step = ConnectWifiFragment.ConfigStep.DEFAULT;
    }

    private final String buildLogPrefix() {
        // A patched call supplies the whole prefix.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17729, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The prefix is the fixed label, the step's ordinal and name, then ", "; a step with
        // ordinal 1 named SEND gives the label followed by -1-SEND, .
        return "配网执行-" + step.ordinal() + "-" + step.name() + ", ";
    }
}

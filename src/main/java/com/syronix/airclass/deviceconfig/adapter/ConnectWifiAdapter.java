/*
 * Binds WifiEntity rows into a Wi-Fi list, showing each network's SSID, a three-level signal icon
 * and a lock icon for secured networks. convert forwards to bindItem once the Robust patch hook
 * declines the call. The adapter keeps no state of its own.
 */
package com.syronix.airclass.deviceconfig.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.entity.WifiEntity;
import com.dradenor.airclass.lib_hardware_device.R;

public final class ConnectWifiAdapter extends BaseQuickAdapter<WifiEntity, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ConnectWifiCompanion Companion = new ConnectWifiCompanion();

    public static final class ConnectWifiCompanion {
        private ConnectWifiCompanion() {
        }
    }

    public ConnectWifiAdapter() {
        super(R.layout.item_eqm_wifi);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, WifiEntity wifiEntity) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, wifiEntity}, this, changeQuickRedirect, false, 17243,
                new Class[]{BaseViewHolder.class, Object.class}, void.class).isSupported) {
            return;
        }
        bindItem(baseViewHolder, wifiEntity);
    }

    public void bindItem(BaseViewHolder baseViewHolder, WifiEntity wifiEntity) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, wifiEntity}, this, changeQuickRedirect, false, 17242,
                new Class[]{BaseViewHolder.class, WifiEntity.class}, void.class).isSupported) {
            return;
        }
        baseViewHolder.setText(R.id.tv_wifi_name, wifiEntity.getSsid());
        // The signal bands use strict comparisons: above -55 is high, above -70 is middle and
        // anything else is low. For example, -55 gives middle and -70 gives low.
        if (wifiEntity.getSignal() > -55) {
            baseViewHolder.setImageResource(R.id.iv_signal, R.drawable.code_wifi_high);
        } else if (wifiEntity.getSignal() > -70) {
            baseViewHolder.setImageResource(R.id.iv_signal, R.drawable.code_wifi_middle);
        } else {
            baseViewHolder.setImageResource(R.id.iv_signal, R.drawable.code_wifi_low);
        }
        // The lock icon is hidden only when getMAuth equals exactly the string OPEN. A null value
        // or different casing leaves it visible.
        baseViewHolder.setVisible(R.id.iv_encrypted, !"OPEN".equals(wifiEntity.getMAuth()));
    }
}

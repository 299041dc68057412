/*
 * Keeps one EquipmentInfo for a screen's lifetime with a plain getter and setter; nothing is
 * loaded or checked here, and the value stays null until setEquipmentInfo is called.
 */
package com.syronix.airclass.deviceconfig.vm;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;
import com.syronix.airclass.mvvm.viewmodel.BaseViewModel;

public final class DeviceViewModel extends BaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EquipmentInfo equipmentInfo;

    public final EquipmentInfo getEquipmentInfo() {
        return this.equipmentInfo;
    }

    public final void setEquipmentInfo(EquipmentInfo info) {
        this.equipmentInfo = info;
    }
}

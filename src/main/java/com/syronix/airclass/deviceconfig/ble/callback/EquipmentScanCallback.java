/*
 * Receives the equipment list that BleController builds from a non-empty scan pass.
 */
package com.syronix.airclass.deviceconfig.ble.callback;

import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;

import java.util.ArrayList;

public interface EquipmentScanCallback {

    void onEquipmentFound(ArrayList<EquipmentInfo> code);

}

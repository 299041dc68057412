/*
 * Declares one method that receives a list of WifiScanInfo entries.
 */
package com.syronix.airclass.deviceconfig.ble.callback;

import com.syronix.airclass.deviceconfig.ble.model.WifiScanInfo;

import java.util.ArrayList;

public interface WifiScanCallback {

        void onWifiFound(ArrayList<WifiScanInfo> list);

}

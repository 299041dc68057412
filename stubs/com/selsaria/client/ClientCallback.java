/* Stand-in for the BLE Wi-Fi board's client library (com.selsaria.client): its event interface. */
package com.selsaria.client;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.selsaria.client.response.DeviceStatus;
import com.selsaria.client.response.DeviceVersion;
import com.selsaria.client.response.ScanDevice;

import java.util.List;

public interface ClientCallback {
    void onCharacteristicsDiscovered(SelsariaClient client, BluetoothGatt gatt, BluetoothGattService gattService,
                                     BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar);

    void onPostConfigure(SelsariaClient client, int status);

    void onDeviceStatus(SelsariaClient client, int status, DeviceStatus response);

    void onDeviceScanResult(SelsariaClient client, int status, List<ScanDevice> results);

    void onDeviceVersion(SelsariaClient client, int status, DeviceVersion response);

    void onPostCustomData(SelsariaClient client, int status, byte[] data);

    void onCustomDataReceived(SelsariaClient client, int status, byte[] data);

    void onError(SelsariaClient client, int errCode);
}

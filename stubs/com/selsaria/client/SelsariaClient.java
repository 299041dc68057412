/*
 * Stand-in for the BLE Wi-Fi board's client library (com.selsaria.client, not served): the
 * members the app calls. It opens a GATT link to the device and talks to the board stand-in
 * (standin.board.BleBoard) at that address in place of the radio; events come on the main looper.
 */
package com.selsaria.client;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selsaria.client.protocol.SelsariaPacket;
import com.selsaria.client.protocol.SelsariaUuids;
import com.selsaria.client.response.DeviceStatus;

import standin.board.BleBoard;

public class SelsariaClient {
    private static final long STEP = 200;
    private final Context context;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGattCallback gattCallback;
    private ClientCallback clientCallback;
    private BluetoothGatt gatt;
    private BleBoard board;
    private boolean closed;

    public SelsariaClient(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public void setNotifyEnabled(boolean enabled) {
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        gattCallback = callback;
    }

    public void setClientCallback(ClientCallback callback) {
        clientCallback = callback;
    }

    public void setGattWriteTimeout(long ms) {
    }

    public void setPacketLengthLimit(int limit) {
    }

    public void connect() {
        if (device == null) {
            post(() -> clientCallback.onError(this, -1));
            return;
        }
        gatt = device.connectGatt(context, false, gattCallback);
        board = BleBoard.at(device.getAddress());
        if (board == null) {
            post(() -> gattCallback.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED));
            return;
        }
        post(() -> {
            gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            BluetoothGattService service = new BluetoothGattService(SelsariaUuids.UUID_SERVICE,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(SelsariaUuids.UUID_CHAR_WRITE,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(SelsariaUuids.UUID_CHAR_NOTIFICATION,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            notify.addDescriptor(new BluetoothGattDescriptor(SelsariaUuids.UUID_CHAR_CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
            gattCallback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
            clientCallback.onCharacteristicsDiscovered(this, gatt, service, write, notify);
        });
    }

    public void startSession() {
    }

    public void requestWifiScan() {
        post(() -> clientCallback.onDeviceScanResult(this, 0, board.scanWifi()));
    }

    public void configure(SelsariaPacket packet) {
        board.configure(packet.getOpMode(), packet.getSsid(), packet.getPassword());
        post(() -> clientCallback.onPostConfigure(this, 0));
    }

    public void postCustomData(byte[] data) {
        post(() -> clientCallback.onPostCustomData(this, 0, data));
        BleBoard target = board;
        new Thread(() -> {
            Object reply = target.onToken(data);
            post(() -> {
                if (reply instanceof DeviceStatus) {
                    clientCallback.onDeviceStatus(this, 0, (DeviceStatus) reply);
                } else {
                    clientCallback.onCustomDataReceived(this, 0, (byte[]) reply);
                }
            });
        }).start();
    }

    public void close() {
        closed = true;
        main.removeCallbacksAndMessages(null);
        if (gatt != null) {
            gatt.close();
        }
    }

    private void post(Runnable event) {
        main.postDelayed(() -> {
            if (!closed) {
                event.run();
            }
        }, STEP);
    }
}

/*
 * Binds a BLE board end to end: scan for it by name prefix, connect, list its Wi-Fi networks, then
 * send network settings with a token from the backend. Afterwards the backend is asked to list the
 * user's devices. The connection, scan, status and reset callbacks all append to one events list,
 * so each assertion checks the order of events across them. tearDown powers the board off before
 * it finishes the activities.
 */
package com.selsaria.esp32;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.baidu.homework.common.net.model.v1.SodiumDeviceList;
import com.baidu.homework.common.net.model.v1.SodiumDeviceToken;
import com.selsaria.client.response.DeviceStatus;
import com.selsaria.client.response.ScanDevice;
import com.selsaria.esp32.callback.ConnectionCallback;
import com.selsaria.esp32.callback.ScanListener;
import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.board.BleBoard;

/** The board client against the board stand-in: scan by name prefix, connect, Wi-Fi scan, configure. */
@RunWith(RobolectricTestRunner.class)
public class SelsariaClientManagerTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        BleBoard.powerOffAll();
        driver.finishAll();
    }

    @Test
    public void bindsBoardOverBleAndTheBackendListsIt() {
        driver.signIn("13800000021");
        // Board A1B2C3 offers "home" with a password and "cafe" with none.
        BleBoard.powerOn("A1B2C3", "11:22:33:44:55:66").addNetwork("home", "12345678", -40).addNetwork("cafe", null, -70);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SelsariaClientManager manager = new SelsariaClientManager(AppDriver.app());
        manager.setFilterNames("小程H1");
        // The two other advertised names lack the "小程H1" prefix, so the scan is expected to find
        // only the powered board, named with that prefix and its id.
        AppDriver.advertiseBoards("小程X1-9", "Speaker");
        List<no.nordicsemi.android.support.v18.scanner.ScanResult> found = new ArrayList<>();
        manager.startScanWithListener(new ScanListener() {
            @Override
            public void onFilteredScanResults(List<no.nordicsemi.android.support.v18.scanner.ScanResult> results) {
                found.addAll(results);
            }
        });
        driver.run(1000);
        manager.stopScanWithListener();
        assertEquals(1, found.size());
        assertEquals("小程H1-A1B2C3", found.get(0).getDevice().getName());

        List<String> events = new ArrayList<>();
        manager.setConnectionCallback(new ConnectionCallback() {
            public void onDeviceConnected(BluetoothDevice device) {
                events.add("connected");
            }

            public void onDeviceDisconnected(BluetoothDevice device) {
                events.add("disconnected");
            }

            public void onError(BluetoothDevice device, int errorCode) {
                events.add("error " + errorCode);
            }
        });
        // The scan result callback stops the Wi-Fi scan after the first list it gets.
        manager.setScanResultCallback(list -> {
            for (ScanDevice d : list) events.add(d.getSsid() + " " + d.getAuth());
            manager.stopScan();
        });
        manager.setStatusCallback(status -> events.add("status " + status.getErrorCode()));
        manager.setResetCallback(() -> events.add("set"));
        manager.connect(found.get(0).getDevice());
        driver.run(500);
        manager.startScan();
        driver.run(500);
        assertEquals(List.of("connected", "cafe OPEN", "home WPA2_PSK"), events);

        events.clear();
        // The configure token for device A1B2C3 is fetched from the backend.
        String token = ((SodiumDeviceToken) driver.send(SodiumDeviceToken.Input.buildInput("A1B2C3"))).token;
        // The wrong password goes first; the assertion below expects it to add no event at all.
        manager.postConfigure("home", "wrong", token);
        driver.run(1000);
        manager.postConfigure("home", "12345678", token);
        // Waits until the status and the reset have both arrived.
        driver.runUntil(() -> events.size() >= 2);
        assertEquals(List.of("status 15", "set"), events);
        SodiumDeviceList list = (SodiumDeviceList) driver.send(SodiumDeviceList.Input.buildInput());
        // The bound board is expected first in the backend's device list.
        assertEquals("A1B2C3", list.list.get(0).deviceId);
        manager.closeConnection();
    }
}

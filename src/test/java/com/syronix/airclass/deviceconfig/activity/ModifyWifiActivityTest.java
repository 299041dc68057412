/*
 * Checks the modify Wi-Fi page end to end. With two boards powered on, only the board named by
 * PARAM_DEVICE_ID is listed, and choosing it and then a new network makes that board join the
 * network. The test signs in, records A1B2C3 in DeviceRoutes as owned by that user, and tearDown
 * closes the pages and powers the boards off.
 */
package com.syronix.airclass.deviceconfig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;
import standin.backend.DeviceRoutes;
import standin.board.BleBoard;

/** Modify Wi-Fi: only the device of PARAM_DEVICE_ID is listed, and it joins the new network. */
@RunWith(RobolectricTestRunner.class)
public class ModifyWifiActivityTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
        BleBoard.powerOffAll();
    }

    private void waitFor(String text) {
        for (int i = 0; i < 200 && driver.find(text) == null; i++) {
            driver.run(100);
        }
        assertNotNull(text, driver.find(text));
    }

    @Test
    public void listsOnlyTheGivenDeviceAndMovesItToTheNewNetwork() {
        driver.signIn("13800000062");
        driver.finishAll();
        long uid = BackendServer.state().usersByPhone.get("13800000062").uid;
        DeviceRoutes.Device device = new DeviceRoutes.Device();
        device.deviceId = "A1B2C3";
        device.deviceNickName = "小程H1-B2C3";
        device.icon = "";
        // The device is registered and given to the signed-in uid before the page opens.
        DeviceRoutes.devices.put("A1B2C3", device);
        DeviceRoutes.owners.put("A1B2C3", uid);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A second board, D4E5F6, is on the same network, so there is a board the id filter must
        // leave out.
        BleBoard.powerOn("D4E5F6", "11:22:33:44:55:77").addNetwork("home", "12345678", -40);
        BleBoard board = BleBoard.powerOn("A1B2C3", "11:22:33:44:55:66").addNetwork("home", "12345678", -40)
                .addNetwork("cafe", null, -70);
        AppDriver.advertiseBoards();

        driver.start(new Intent(AppDriver.app(), ModifyWifiActivity.class).putExtra("PARAM_DEVICE_ID", "A1B2C3"), 1000);
        driver.click("tv_open_eqm_next", 500);
        waitFor("text:ID：A1B2C3");
        // After the board shows up, another 1.5 s lets the scan add any other board before the
        // list is counted.
        driver.run(1500);
        assertEquals(1, ((RecyclerView) driver.find("rvConnectDevices")).getAdapter().getItemCount());
        driver.click("text:ID：A1B2C3", 500);
        waitFor("text:cafe");
        // cafe is an open network, so no password is typed before confirming.
        driver.click("text:cafe", 500);
        driver.click("tvConnectSure", 500);
        waitFor("text:Wi-Fi修改成功");
        // The simulated board records which network it joined, and it must be cafe.
        assertEquals("cafe", board.joined);
    }
}

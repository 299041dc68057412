/*
 * Drives the bind wizard through AppDriver up to its Wi-Fi step and checks what that step shows
 * and does. Each test starts from setUp's state: a signed-in user, no open pages, granted
 * Bluetooth permissions, an enabled adapter and one powered board that offers two networks, the
 * first with a password and the second open. tearDown closes the pages and powers the boards off,
 * so no board or page carries into the next test. toWifiStep must run before any check of the
 * step, and waitFor polls the driver's clock because the scan and the board's answers arrive
 * later.
 */
package com.syronix.airclass.deviceconfig.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syronix.airclass.AppDriver;
import com.syronix.airclass.deviceconfig.activity.BindingEqmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.backend.DeviceRoutes;
import standin.board.BleBoard;

/** The bind wizard's Wi-Fi step: the phone's network, the board's scan list, Bluetooth turned off. */
@RunWith(RobolectricTestRunner.class)
public class ConnectWifiFragmentTest {
    /**
     * One driver per test instance; JUnit builds a new instance for every test, so nothing held
     * here is shared between tests.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        driver.signIn("13800000063");
        driver.finishAll();
        // Both permissions are granted before any page opens, so the wizard's Bluetooth calls
        // already find them held.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // One board, id A1B2C3 at address 11:22:33:44:55:66, with two networks: home with password
        // 12345678 at -40 and cafe with none at -70; the tests below pick these networks by name.
        BleBoard.powerOn("A1B2C3", "11:22:33:44:55:66").addNetwork("home", "12345678", -40).addNetwork("cafe", null, -70);
        AppDriver.advertiseBoards();
    }

    @After
    public void tearDown() {
        driver.finishAll();
        BleBoard.powerOffAll();
    }

    /**
     * Runs the driver 100 ms at a time until the text is found, for at most 200 rounds, so about
     * 20 s of clock; the assertion is named after the text, so a timeout says what was missing.
     */
    private void waitFor(String text) {
        for (int i = 0; i < 200 && driver.find(text) == null; i++) {
            driver.run(100);
        }
        assertNotNull(text, driver.find(text));
    }

    /** Opens the wizard and taps the board: the Wi-Fi step comes once it is connected. */
    private void toWifiStep() {
        driver.start(new Intent(AppDriver.app(), BindingEqmActivity.class), 1000);
        driver.click("tv_open_eqm_next", 500);
        // The board's name is listed only after the scan finds it, so the tap waits for it.
        waitFor("text:小程H1");
        driver.click("text:小程H1", 500);
    }

    @Test
    public void thePhonesNetworkIsPickedWithoutItsQuotes() {
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network together with connection info for SSID cafe is the
        // phone network the step reads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // WifiInfo.getSSID returns a UTF-8 name wrapped in double quotes, so seeing plain cafe in
        // the field shows the step strips them.
        WifiInfo info = new WifiInfo.Builder().setSsid("cafe".getBytes()).build();
        shadowOf((WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        toWifiStep();
        waitFor("tvConnectSure");
        assertEquals("cafe", ((TextView) driver.find("tvWifiSSID")).getText().toString());
    }

    @Test
    public void eachNetworkIsListedOnceOverSeveralScans() {
        toWifiStep();
        waitFor("text:home");
        // Three more seconds let several scans report the same two networks; a count of 2 shows
        // that repeats are merged rather than appended.
        driver.run(3000);
        assertEquals(2, ((RecyclerView) driver.find("rvConnectWifi")).getAdapter().getItemCount());
    }

    @Test
    public void bluetoothTurnedOffShowsItsView() {
        toWifiStep();
        waitFor("rvConnectWifi");
        // The broadcast is sent by hand so the page's receiver hears the STATE_OFF change after
        // the adapter is turned off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        AppDriver.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        driver.run(500);
        assertNotNull(driver.find("text:搜索失败，请打开蓝牙"));
    }

    @Test
    public void aWrongPasswordIsToldAndTheBoardStaysUnbound() {
        toWifiStep();
        waitFor("text:home");
        driver.click("text:home", 500);
        ((TextView) driver.find("EtWifiPsd")).setText("wrong");
        // The typed password, wrong, does not match home's 12345678, so the board's join fails.
        driver.click("tvConnectSure", 500);
        // Polls the latest toast up to 100 times at 100 ms, since the board's answer arrives some
        // time after the tap.
        for (int i = 0; i < 100 && !"Wi-Fi密码错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
            driver.run(100);
        }
        assertEquals("Wi-Fi密码错误", ShadowToast.getTextOfLatestToast());
        // No owner recorded for A1B2C3 means no bind request succeeded after the failed join.
        assertEquals(null, DeviceRoutes.owners.get("A1B2C3"));
    }

    @Test
    public void aBoardBoundToAnotherUserShowsItsView() {
        // Registers the device and records owner -5, an id other than the signed-in user's, so the
        // bind finds the board already taken.
        DeviceRoutes.Device device = new DeviceRoutes.Device();
        device.deviceId = "A1B2C3";
        DeviceRoutes.devices.put("A1B2C3", device);
        DeviceRoutes.owners.put("A1B2C3", -5L);
        toWifiStep();
        waitFor("text:cafe");
        // cafe has no password, so confirming straight away joins it and moves on to the bind
        // request.
        driver.click("text:cafe", 500);
        driver.click("tvConnectSure", 500);
        waitFor("text:设备已被其他账号绑定");
    }
}

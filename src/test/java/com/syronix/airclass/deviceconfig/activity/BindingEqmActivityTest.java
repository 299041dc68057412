/*
 * Robolectric tests of the board bind wizard, driven by AppDriver taps against the local backend
 * and a simulated BLE board. setUp signs in a fixed phone number, grants the Bluetooth scan and
 * connect permissions, enables the adapter, powers on board A1B2C3 with two networks and
 * advertises one more name. tearDown closes all pages and powers every board off, so no state
 * carries into the next test. The tests check the full bind and its listing, the order of the
 * steps and the exit dialog.
 */
package com.syronix.airclass.deviceconfig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import com.syronix.airclass.deviceconfig.fragment.CompleteEqmFragment;
import com.syronix.airclass.deviceconfig.fragment.ConnectEqmFragment;
import com.syronix.airclass.deviceconfig.fragment.OpenEqmFragment;

import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;
import standin.backend.DeviceRoutes;
import standin.board.BleBoard;

/** The bind wizard: open, connect, Wi-Fi, done; then My devices lists the board. */
@RunWith(RobolectricTestRunner.class)
public class BindingEqmActivityTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        driver.signIn("13800000061");
        driver.finishAll();
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Board A1B2C3 offers "home" with password 12345678 at -40 and the open network "cafe" at
        // -70. The name 小程X1-9 is advertised beside it.
        BleBoard.powerOn("A1B2C3", "11:22:33:44:55:66").addNetwork("home", "12345678", -40).addNetwork("cafe", null, -70);
        AppDriver.advertiseBoards("小程X1-9");
    }

    @After
    public void tearDown() {
        driver.finishAll();
        BleBoard.powerOffAll();
    }

    /**
     * Polls up to 200 times with 100 ms of app time each, 20 s in all, and fails with the missing
     * text as its message.
     */
    private void waitFor(String text) {
        for (int i = 0; i < 200 && driver.find(text) == null; i++) {
            driver.run(100);
        }
        assertNotNull(text, driver.find(text));
    }

    @Test
    public void bindsTheBoardThroughTheFourStepsThenMyDevicesListsIt() {
        // The path is: the open step, then the board, then the home network, then its password,
        // then confirm.
        driver.start(new Intent(AppDriver.app(), BindingEqmActivity.class), 1000);
        driver.click("tv_open_eqm_next", 500);
        waitFor("text:小程H1");
        driver.click("text:小程H1", 500);
        waitFor("text:home");
        driver.click("text:home", 500);
        ((TextView) driver.find("EtWifiPsd")).setText("12345678");
        driver.click("tvConnectSure", 500);
        waitFor("text:设备绑定成功");
        // The bind is checked at the backend: the board's owner must be the uid of the signed-in
        // phone.
        long uid = BackendServer.state().usersByPhone.get("13800000061").uid;
        assertEquals(Long.valueOf(uid), DeviceRoutes.owners.get("A1B2C3"));
        driver.click("btComplete", 500);

        // My devices is opened as its own page and must show 小程H1- followed by B2C3, the last four
        // characters of A1B2C3.
        driver.start(new Intent(AppDriver.app(), MyEquipmentActivity.class), 500);
        waitFor("tv_dev_name");
        assertEquals("小程H1-B2C3", ((TextView) driver.find("tv_dev_name")).getText().toString());
    }

    /** Each step hands on to the next in order; a restart goes back to the first step. */
    @Test
    public void stepsFollowOpenConnectWifiDoneAndRestartGoesBackToOpen() {
        // start returns the page, which is cast to BaseBindActivity so the test can read its
        // current fragment.
        BaseBindActivity activity = (BaseBindActivity) driver.start(new Intent(AppDriver.app(), BindingEqmActivity.class), 1000);
        assertTrue(activity.getCurrentFragment() instanceof OpenEqmFragment);
        driver.click("tv_open_eqm_next", 500);
        assertTrue(activity.getCurrentFragment() instanceof ConnectEqmFragment);
        // The connect step's title uses code_binding_title while that step is current and
        // code_subheading again after a restart.
        assertEquals(activity.getColor(com.dradenor.airclass.lib_hardware_device.R.color.code_binding_title),
                ((TextView) driver.find("tvConnectDevice")).getCurrentTextColor());
        activity.restartSteps();
        driver.run(500);
        assertTrue(activity.getCurrentFragment() instanceof OpenEqmFragment);
        assertEquals(activity.getColor(com.dradenor.airclass.lib_hardware_device.R.color.code_subheading),
                ((TextView) driver.find("tvConnectDevice")).getCurrentTextColor());
        // From the open step, three showNextStep calls reach the complete step, one call per step.
        activity.showNextStep();
        activity.showNextStep();
        activity.showNextStep();
        assertTrue(activity.getCurrentFragment() instanceof CompleteEqmFragment);
    }

    @Test
    public void backShowsTheExitDialogAndExitLeaves() {
        driver.start(new Intent(AppDriver.app(), BindingEqmActivity.class), 1000);
        // Back on the first step opens the exit dialog. 继续 keeps the wizard open, and 退出 finishes
        // it.
        driver.front().onBackPressed();
        driver.run(300);
        assertNotNull(driver.find("text:确定退出绑定吗？"));
        driver.click("text:继续", 300);
        assertTrue(driver.front() instanceof BindingEqmActivity);
        driver.front().onBackPressed();
        driver.run(300);
        driver.click("text:退出", 300);
        // Passes if no page is left or if the wizard is finishing.
        assertTrue(driver.front() == null || driver.front().isFinishing());
    }
}

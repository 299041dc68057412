package com.syronix.airclass.deviceconfig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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

/** My devices: the bound boards, unbind, the empty and the error views. */
@RunWith(RobolectricTestRunner.class)
public class MyEquipmentActivityTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private static void bind(String deviceId, long uid) {
        DeviceRoutes.Device device = new DeviceRoutes.Device();
        device.deviceId = deviceId;
        device.deviceNickName = "小程H1-" + deviceId;
        device.icon = "";
        DeviceRoutes.devices.put(deviceId, device);
        DeviceRoutes.owners.put(deviceId, uid);
    }

    /** Opens My devices and lets it load. */
    private void open() {
        driver.start(new Intent(AppDriver.app(), MyEquipmentActivity.class), 500);
        waitFor("rvDevices");
    }

    private void waitFor(String text) {
        for (int i = 0; i < 100 && driver.find(text) == null; i++) {
            driver.run(100);
        }
    }

    /** A tap that leaves for a page not in this build: the intent the page sends. */
    private Intent leaveBy(String id) {
        driver.find(id).performClick();
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }

    @Test
    public void listsTheBoardsAndUnbindReloadsToGoBind() {
        driver.signIn("13800000051");
        driver.finishAll();
        long uid = BackendServer.state().usersByPhone.get("13800000051").uid;
        bind("A1B2C3", uid);
        bind("FFEE01", uid + 1);
        open();
        waitFor("tv_dev_name");
        RecyclerView list = (RecyclerView) driver.find("rvDevices");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("小程H1-A1B2C3", ((TextView) driver.find("tv_dev_name")).getText().toString());

        driver.click("tv_dev_name", 500);
        driver.click("tv_unbind_dialog", 500);
        driver.click("text:解绑", 500);
        waitFor("text:你还没有绑定设备");
        assertEquals(null, DeviceRoutes.owners.get("A1B2C3"));
        assertEquals("你还没有绑定设备", ((TextView) driver.find("tv_tips")).getText().toString());

        Intent next = leaveBy("text:去绑定");
        assertEquals("com.syronix.airclass.deviceconfig.activity.BindingEqmActivity", next.getComponent().getClassName());
    }

    @Test
    public void modifyOpensTheWifiPageOfThatBoard() {
        driver.signIn("13800000052");
        driver.finishAll();
        bind("A1B2C3", BackendServer.state().usersByPhone.get("13800000052").uid);
        open();
        waitFor("tv_dev_name");
        driver.click("tv_dev_name", 500);
        Intent next = leaveBy("tv_modify_wifi_dialog");
        assertEquals("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivity", next.getComponent().getClassName());
        assertEquals("A1B2C3", next.getStringExtra("PARAM_DEVICE_ID"));
    }

    @Test
    public void noServerShowsRetryAndRetryLoads() {
        driver.signIn("13800000053");
        driver.finishAll();
        bind("A1B2C3", BackendServer.state().usersByPhone.get("13800000053").uid);
        String host = System.getProperty("airclass.host");
        System.setProperty("airclass.host", "http://127.0.0.1:1");
        open();
        waitFor("text:重试");
        assertEquals("重试", ((TextView) driver.find("btn_refresh")).getText().toString());
        System.setProperty("airclass.host", host);
        driver.click("btn_refresh", 500);
        waitFor("tv_dev_name");
        assertEquals(1, ((RecyclerView) driver.find("rvDevices")).getAdapter().getItemCount());
    }
}

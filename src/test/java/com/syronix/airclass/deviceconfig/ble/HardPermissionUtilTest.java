package com.syronix.airclass.deviceconfig.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.baidu.homework.base.BaseApplication;
import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Bluetooth permission request that other pages make. */
@RunWith(RobolectricTestRunner.class)
public class HardPermissionUtilTest {
    private final AppDriver driver = new AppDriver();
    private final List<String> answers = new ArrayList<>();
    private final HardPermissionUtil.PermissionCallback callback = new HardPermissionUtil.PermissionCallback() {
        public void onGranted() {
            answers.add("granted");
        }

        public void onResult(boolean isJump) {
            answers.add("denied " + isJump);
        }
    };

    @After
    public void tearDown() {
        driver.finishAll();
    }

    @Test
    public void grantedScanAndConnectAnswerGranted() {
        driver.signIn("13800000041");
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        HardPermissionUtil.INSTANCE.requestBluetoothPermissions(callback);
        driver.run(500);
        assertEquals(List.of("granted"), answers);
    }

    @Test
    public void withNoScreenInFrontItIsAPlainDenial() {
        // screens that earlier tests of the run left open
        for (Activity left; (left = BaseApplication.getTopActivity()) != null; ) {
            left.finish();
        }
        HardPermissionUtil.INSTANCE.requestBluetoothPermissions(callback);
        assertEquals(List.of("denied false"), answers);
    }
}

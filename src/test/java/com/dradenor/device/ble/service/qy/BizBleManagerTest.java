/*
 * Drives BizBleManager.connect on a started IndexActivity and checks the JSON answers it sends
 * back through a JsCallback. The callback records each answer in order. One test grants all five
 * Bluetooth and location permissions. It expects a single code 0 answer and both BLE_AUTHORITY
 * stat logs. The other test denies every requested permission twice, first with the rationale flag
 * set and then cleared, and expects 1103 and then 1102 in that order.
 */
package com.dradenor.device.ble.service.qy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The learning device's connect: support, permissions (1102/1103), Bluetooth on, then the link. */
@RunWith(RobolectricTestRunner.class)
public class BizBleManagerTest {
    private static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final AppDriver driver = new AppDriver();
    private final List<String> answers = new ArrayList<>();
    /**
     * Collects each answer string in arrival order. Assertions compare the whole list, so an extra
     * or repeated answer fails the test.
     */
    private final HybridWebView.JsCallback callback = new HybridWebView.JsCallback("onAnswer", null) {
        @Override
        public void call(String data) {
            answers.add(data);
        }
    };

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private FragmentActivity page() {
        // Bluetooth is enabled on the shadow adapter before the page starts, so the Bluetooth-on
        // step is already met in every test that opens a page.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return (FragmentActivity) driver.start(new Intent().setComponent(new ComponentName(AppDriver.app(), IndexActivity.class)), 500);
    }

    @Test
    public void grantedAndBluetoothOnConnectsAndLogsThePermissionEvents() {
        shadowOf(AppDriver.app()).grantPermissions(PERMISSIONS);
        BizBleManager.Companion.getInstance().connect(page(), callback);
        driver.run(300);
        assertEquals(List.of("{\"code\":0}"), answers);
        String stats = ShadowLog.getLogsForTag("Stat").toString();
        assertTrue(stats, stats.contains("BLE_AUTHORITY_01") && stats.contains("BLE_AUTHORITY_02"));
    }

    @Test
    public void aDenialAnswersOnce1103OrWhenDeniedForGood1102() {
        // The first denial runs with the rationale flag true. The page is then finished, so the
        // second connect runs on a fresh page with the flag false.
        deny(page(), true);
        driver.finishAll();
        deny(page(), false);
        assertEquals(List.of("{\"code\":1103}", "{\"code\":1102}"), answers);
    }

    /** The user denies every permission asked; askAgain: the system would ask again later. */
    private void deny(FragmentActivity page, boolean askAgain) {
        for (String permission : PERMISSIONS) {
            // The rationale flag is set for each permission on the shadow of the page's package
            // manager. True means the system may ask again; false means the permission counts as
            // denied for good.
            shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
        }
        BizBleManager.Companion.getInstance().connect(page, callback);
        driver.run(300);
        // Reads back the request that connect just made. It then answers with PERMISSION_DENIED
        // for as many permissions as were requested, by calling onRequestPermissionsResult
        // directly with the same request code.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        driver.run(300);
    }
}

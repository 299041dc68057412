/*
 * Checks which advertised names the connect step lists, on both the bind page and the modify page.
 * listed opens the page, taps past the open step and waits up to 10 s for the expected entry. It
 * then waits another 1.5 s, so later scan results have time to arrive before the adapter count is
 * read.
 */
package com.syronix.airclass.deviceconfig.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syronix.airclass.AppDriver;
import com.syronix.airclass.deviceconfig.activity.BindingEqmActivity;
import com.syronix.airclass.deviceconfig.activity.ModifyWifiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which boards the connect step lists: names with the app's prefix; in modify, the one id. */
@RunWith(RobolectricTestRunner.class)
public class ConnectEqmFragmentTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        driver.signIn("13800000064");
        driver.finishAll();
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private int listed(Intent intent, String shown) {
        driver.start(intent, 1000);
        driver.click("tv_open_eqm_next", 500);
        for (int i = 0; i < 100 && driver.find(shown) == null; i++) {
            driver.run(100);
        }
        assertNotNull(shown, driver.find(shown));
        driver.run(1500);
        return ((RecyclerView) driver.find("rvConnectDevices")).getAdapter().getItemCount();
    }

    @Test
    public void onlyNamesWithThePrefixAreListed() {
        // Only 小程H1-A1B2C3 counts: 小程X1 is a different prefix, 小程h1 differs in case, and H1-555555
        // has no 小程 part.
        AppDriver.advertiseBoards("小程X1-9", "小程h1-777777", "H1-555555", "小程H1-A1B2C3");
        assertEquals(1, listed(new Intent(AppDriver.app(), BindingEqmActivity.class), "text:ID：A1B2C3"));
    }

    @Test
    public void modifyListsTheIdWholeOrByItsLastSix() {
        // With PARAM_DEVICE_ID A1B2C3, 小程H1-A1B2C4 differs in its last character and is left out,
        // while 小程H1-99A1B2C3 ends in A1B2C3, so exactly one board is listed.
        AppDriver.advertiseBoards("小程H1-A1B2C4", "小程H1-99A1B2C3");
        assertEquals(1, listed(new Intent(AppDriver.app(), ModifyWifiActivity.class).putExtra("PARAM_DEVICE_ID", "A1B2C3"),
                "text:ID：A1B2C3"));
    }
}

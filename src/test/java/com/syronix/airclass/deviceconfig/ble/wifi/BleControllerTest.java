/*
 * Exercises BleController and WifiProvisioner directly against simulated board A1B2C3, which
 * offers "home" (password 12345678) and the open network "cafe". Callbacks add strings to events,
 * and await runs the app in 50 ms steps until the list reaches a count or 20 s have passed.
 * connect has to run first: it searches, links to the board, and returns the provisioner that the
 * scan and provision calls use. tearDown destroys the controller before it powers the boards off.
 */
package com.syronix.airclass.deviceconfig.ble.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.baidu.homework.common.net.model.v1.SodiumDeviceList;
import com.baidu.homework.common.net.model.v1.SodiumDeviceToken;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.deviceconfig.ble.callback.ConnectCallback;
import com.syronix.airclass.deviceconfig.ble.model.WifiScanInfo;
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.board.BleBoard;

/** The BLE calls that other pages make: search and connect a board, scan its Wi-Fi, provision it. */
@RunWith(RobolectricTestRunner.class)
public class BleControllerTest {
    private final AppDriver driver = new AppDriver();
    private final BleController controller = new BleController();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        driver.signIn("13800000031");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleBoard.powerOn("A1B2C3", "11:22:33:44:55:66").addNetwork("home", "12345678", -40).addNetwork("cafe", null, -70);
    }

    @After
    public void tearDown() {
        controller.destroy();
        BleBoard.powerOffAll();
        driver.finishAll();
    }

    /**
     * await never fails on timeout; a missing event shows up in the assert that follows, as a
     * wrong list or a missing index.
     */
    private void await(int count) {
        for (int i = 0; i < 400 && events.size() < count; i++) {
            driver.run(50);
        }
    }

    /** Searches, connects the board by its name and returns a provisioner on that link. */
    private WifiProvisioner connect() {
        AppDriver.advertiseBoards("小程X1-9");
        // The search uses the 小程H1 prefix with 15 as its second argument, so the 小程X1-9
        // advertisement must not be the first event; each event holds the name, then the id.
        controller.startSearch("小程H1", 15, list -> {
            for (EquipmentInfo info : list) events.add(info.getName() + " " + info.getId());
        });
        await(1);
        assertEquals("小程H1-A1B2C3 A1B2C3", events.get(0));
        events.clear();
        controller.connect("小程H1-A1B2C3", 20, new ConnectCallback() {
            public void onConnected() {
                events.add("connected");
            }

            public void onError(int errorCode) {
                events.add("error " + errorCode);
            }
        });
        await(1);
        assertEquals(List.of("connected"), events);
        // events is cleared so the caller starts with an empty list.
        events.clear();
        return new WifiProvisioner();
    }

    private String provision(WifiProvisioner provisioner, String ssid, String password, String token) {
        events.clear();
        // Each result code is recorded as a string, and because events is cleared first, the first
        // entry is this call's code.
        provisioner.startProvision(ssid, password, token, code -> events.add(String.valueOf(code)));
        await(1);
        return events.get(0);
    }

    @Test
    public void searchConnectScanAndProvisionBindsTheBoard() {
        WifiProvisioner provisioner = connect();
        provisioner.startScan(15, list -> {
            for (WifiScanInfo info : list) events.add(info.getSsid() + " " + info.getAuth());
        });
        await(2);
        // The networks arrive as cafe, then home, and the network without a password reports OPEN.
        assertEquals(List.of("cafe OPEN", "home ENCRYPTED"), events);

        // A token the backend issues for A1B2C3 lets the board bind; after that, the first entry
        // in the device list is that board.
        String token = ((SodiumDeviceToken) driver.send(SodiumDeviceToken.Input.buildInput("A1B2C3"))).token;
        assertEquals("0", provision(provisioner, "home", "12345678", token));
        assertEquals("A1B2C3", ((SodiumDeviceList) driver.send(SodiumDeviceList.Input.buildInput())).list.get(0).deviceId);
    }

    @Test
    public void provisionerMapsTheBoardsAnswersToItsCodes() {
        WifiProvisioner provisioner = connect();
        provisioner.startScan(15, list -> events.add("found"));
        await(1);
        String token = ((SodiumDeviceToken) driver.send(SodiumDeviceToken.Input.buildInput("A1B2C3"))).token;
        // The expected codes are 1400 for a wrong password, 1402 for the unknown SSID office, and
        // 1500 for a token the backend never issued; the first test gets 0 for the good case.
        assertEquals("1400", provision(provisioner, "home", "wrong", token));
        assertEquals("1402", provision(provisioner, "office", "12345678", token));
        assertEquals("1500", provision(provisioner, "home", "12345678", "used-or-unknown-token"));
    }

    @Test
    public void connectingAnUnseenNameFailsAtOnce() {
        controller.startSearch("小程H1", 15, list -> { });
        controller.connect("小程H1-FFFFFF", 20, new ConnectCallback() {
            public void onConnected() {
                events.add("connected");
            }

            public void onError(int errorCode) {
                events.add("error " + errorCode);
            }
        });
        // There is no await here, so the -100 error must be reported inside connect itself, for a
        // name the search never found.
        assertEquals(List.of("error -100"), events);
    }
}

/*
 * Checks the hardware service the app registers for Flutter pages, called through
 * FlutterHardwareChannel, which returns the list of JSON answers a call produced. code expects
 * exactly one answer and reads its code; 0 is the code for an accepted call here and 400 for a
 * rejected argument. The first test opens a fragment host so the Bluetooth turn-on event has a
 * page to reach, while the second calls the channel with no page open.
 */
package com.syronix.airclass.serviceimpl.flutterhardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syronix.airclass.AppDriver;
import com.syronix.airclass.flutter.activity.fragment.YKFlutterFragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.flutter.FlutterHardwareChannel;

/** The Flutter pages' hardware calls, through the service the app registers. */
@RunWith(RobolectricTestRunner.class)
public class FlutterHardwareImplTest {
    private final AppDriver d = new AppDriver();

    @After
    public void finish() {
        d.finishAll();
    }

    /**
     * Fails with the answers printed when a call gives none or several, so a missing or doubled
     * reply shows up.
     */
    private static int code(List<JSONObject> answers) throws Exception {
        assertEquals(answers.toString(), 1, answers.size());
        return answers.get(0).getInt("code");
    }

    @Test
    public void bluetoothStateAnswersAndTheOpenPageHearsItTurnOn() throws Exception {
        Activity page = d.start(new Intent(AppDriver.app(), YKFlutterFragmentActivity.class).putExtra("url", "flutter://device"), 300);
        // All four permissions are granted after the page opens and before any call.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) AppDriver.app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter is turned off so that getBleState reports open as false and openBle has to
        // ask the system.
        adapter.disable();

        JSONObject state = FlutterHardwareChannel.call("getBleState").get(0);
        assertEquals(0, state.getInt("code"));
        assertEquals(false, state.getJSONObject("data").getBoolean("open"));
        // off: the system is asked to turn it on, and the page is told when it is on
        assertEquals(1002, code(FlutterHardwareChannel.call("openBle", "1")));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(AppDriver.app()).getNextStartedActivity().getAction());
        adapter.enable();
        // The STATE_ON broadcast is sent by hand, and the page's text then ends with a
        // searchFinished event with value 0.
        AppDriver.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        d.run(100);
        TextView flutter = (TextView) ((android.view.ViewGroup) page.findViewById(page.getResources()
                .getIdentifier("container", "id", page.getPackageName()))).getChildAt(0);
        assertTrue(flutter.getText().toString(), flutter.getText().toString().endsWith("{\"event\":\"searchFinished\",\"value\":0}"));
    }

    @Test
    public void badArgumentsAndStopsAnswerToo() throws Exception {
        // Each of these four calls carries an argument the service rejects, and each answers with
        // 400 rather than giving no answer.
        assertEquals(400, code(FlutterHardwareChannel.call("connectDevice", "0", "board")));
        assertEquals(400, code(FlutterHardwareChannel.call("connectDeviceAfterCheck", "", "5")));
        assertEquals(400, code(FlutterHardwareChannel.call("scanWifi", "0")));
        assertEquals(400, code(FlutterHardwareChannel.call("connectWifi", "home", "", "token")));
        // Stop and close answer 0 even though no scan is running.
        assertEquals(0, code(FlutterHardwareChannel.call("stopScan")));
        assertEquals(0, code(FlutterHardwareChannel.call("closeBle")));
    }
}

/*
 * Exercises the motion_* actions a HybridWebView page calls, using Robolectric's shadow
 * SensorManager in place of hardware. Each call runs an action with callback name cb and reads
 * back the JavaScript the web view evaluated last. One test adds a gyroscope, checks availability,
 * registers for gyro notifications and starts updates. It then feeds one sensor event, expects an
 * onGyroscopeChange call, and stops updates expecting no listener left. The other test adds no
 * sensor and expects code 1101.
 */
package com.dradenor.device.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.airclass.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The page's gyroscope actions (motion_*) through the web view's finders, on the shadow sensor. */
@RunWith(RobolectricTestRunner.class)
public class GyroActionsTest {
    private final AppDriver driver = new AppDriver();
    private final SensorManager sensors = (SensorManager) AppDriver.app().getSystemService(Context.SENSOR_SERVICE);

    @After
    public void tearDown() {
        // The sensor manager is a singleton shared by all tests, so it is stopped after each test
        // before the activities finish.
        LiveSensorManager.Companion.getInstance().stop();
        driver.finishAll();
    }

    private HybridWebView page() {
        // Clears the singleton's sensor service before a page is built, so a service from an
        // earlier test does not carry over.
        LiveSensorManager.Companion.getInstance().setISensorService(null);
        Activity activity = driver.signIn("13800000061");
        HybridWebView webView = new HybridWebView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(webView);
        return webView;
    }

    private String call(HybridWebView webView, String action, JSONObject params) {
        webView.callAction(action, params, "cb");
        driver.run(100);
        // Returns the last JavaScript the web view evaluated, which carries the action's answer.
        // An action that evaluates nothing leaves an earlier string here.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void registeredPageGetsGyroReadingsUntilStopped() throws Exception {
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        HybridWebView webView = page();
        assertTrue(call(webView, "motion_checkGyroAvailable", null).contains("{\"code\":0}"));
        call(webView, "motion_registerNotify", new JSONObject().put("registerGyro", true));
        assertTrue(call(webView, "motion_startGyroUpdates", new JSONObject().put("frequency", "game")).contains("{\"code\":0}"));
        // Starting updates registers exactly one listener with the shadow manager. The count drops
        // to 0 after motion_stopGyroUpdates.
        assertEquals(1, shadowOf(sensors).getListeners().size());

        // A single event with x at 0.5 and y and z at zero goes to every registered listener. The
        // page's onGyroscopeChange payload is then expected to begin with x 0.5.
        SensorEvent event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                new float[]{0.5f, 0f, 0f}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        driver.run(100);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("onGyroscopeChange({\"x\":0.5"));

        call(webView, "motion_stopGyroUpdates", null);
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void withNoGyroscopeThePageIsTold1101() {
        HybridWebView webView = page();
        assertTrue(call(webView, "motion_checkGyroAvailable", null).contains("{\"code\":1101}"));
    }
}

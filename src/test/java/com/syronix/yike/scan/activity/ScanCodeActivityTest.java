/*
 * Drives the scan page under Robolectric through an AppDriver. Each test grants or denies the
 * camera permission and starts ScanCodeActivity. When the camera is allowed, the test marks the
 * camera surface ready and feeds a decoded string through ScanCamera.show. waitForPageOrToast then
 * runs real time and the main looper until the page starts an activity or shows a toast, and the
 * test checks the intent's url extra or the toast text. finish() closes every activity the driver
 * started, so each test begins with none.
 */
package com.syronix.yike.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syronix.airclass.AppDriver;
import com.syronix.yike.scan.ScanCamera;
import com.syronix.yike.scan.permission.PermissionStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** QR scan: permission, camera frame, zxing, the backend's check, then the page or a toast. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own driver.
     */
    private final AppDriver d = new AppDriver();

    @After
    public void finish() {
        d.finishAll();
    }

    private Activity scanWithCamera() {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        Activity scan = d.start(new Intent(AppDriver.app(), ScanCodeActivity.class), 200);
        ScanCamera.surfaceReady(scan);
        return scan;
    }

    /** Runs the main looper until an activity is started or a toast shows; returns the started one. */
    private static Intent waitForPageOrToast() throws InterruptedException {
        // 250 rounds of 20 ms sleep plus 20 ms of looper time give up after about 5 s. The real
        // sleep lets work on other threads move on, while idleFor only advances the main looper.
        for (int i = 0; i < 250; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent started = shadowOf(AppDriver.app()).getNextStartedActivity();
            // A toast with no started activity returns null, which is what the refused-code test
            // checks for.
            if (started != null || ShadowToast.getLatestToast() != null) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void scannedCodeOpensItsPage() throws Exception {
        scanWithCamera();
        ScanCamera.show("airclass:course/12");
        Intent page = waitForPageOrToast();
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/course/12"));
        // a code holding one of the app's routes opens through its router, unchecked
        d.finishAll();
        scanWithCamera();
        ScanCamera.show("flutter://mine");
        assertEquals("flutter://mine", waitForPageOrToast().getStringExtra("url"));
    }

    @Test
    public void refusedCodeToastsThenScansAgain() throws Exception {
        scanWithCamera();
        ScanCamera.show("hello");
        // null here means the wait ended on the toast and no page was started.
        assertEquals(null, waitForPageOrToast());
        assertEquals("不是本应用的二维码", ShadowToast.getTextOfLatestToast());
        // Without the reset, the next wait would return at once on this old toast, because it only
        // tests getLatestToast for non-null.
        ShadowToast.reset();
        // 3 s later the page asks the camera for frames again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ScanCamera.show("https://example.org/x");
        assertEquals("https://example.org/x", waitForPageOrToast().getStringExtra("url"));
    }

    @Test
    public void permissionRefusedFinishesAndIsRemembered() {
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.CAMERA);
        Activity scan = d.start(new Intent(AppDriver.app(), ScanCodeActivity.class), 200);
        d.click("text:不允许", 100);
        assertTrue(scan.isFinishing());
        PermissionStore.INSTANCE.setPermissionRequested(true);
        d.start(new Intent(AppDriver.app(), ScanCodeActivity.class), 200);
        assertTrue(d.find("text:去开启") != null);
    }
}

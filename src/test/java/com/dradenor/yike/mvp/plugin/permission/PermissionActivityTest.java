/*
 * Covers the camera and microphone permission page that opens when a room is entered from the
 * index page's dispatcher. The helper starts the index page, waits out the dispatcher's repeat
 * guard and asks EnterRoomCaller to enter, returning the page that comes up. The tests then read
 * the per-permission state texts, the leave statistic logged on back, and the route to system
 * settings when a camera request is refused for good.
 */
package com.dradenor.yike.mvp.plugin.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.baidu.homework.activity.index.IndexActivity;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.EnterRoomCaller;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /**
     * The 300 ms runs after start and after enter let the page settle and the dispatcher launch
     * its target before driver.run returns the front activity.
     */
    private Activity openFromTheDispatcher() {
        driver.start(IndexActivity.createIntent(AppDriver.app()), 300);
        try {
            Thread.sleep(1100); // past the dispatcher's repeat guard
        } catch (InterruptedException ignored) {
        }
        // 2001 and 3001 are passed through to the room entry; 3001 later appears as the lessonId
        // in the leave statistic.
        EnterRoomCaller.enter(driver, 2001, 3001, "test");
        return driver.run(300);
    }

    @Test
    public void statesShowAndBackReportsTheLeave() {
        // Only the microphone is granted, so the page should show the camera as not opened and the
        // microphone as opened.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity page = openFromTheDispatcher();
        assertTrue(page instanceof PermissionActivity);
        assertNotNull(driver.find("text:摄像头：未开启"));
        assertNotNull(driver.find("text:麦克风：已开启"));

        // Back finishes the page and logs exactly one ENTER_ROOM_LEAVE line under the Stat tag,
        // carrying lessonId 3001 and stage 5.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(1, ShadowLog.getLogsForTag("Stat").stream().filter(l -> l.msg.startsWith("ENTER_ROOM_LEAVE")
                && l.msg.contains("lessonId, 3001, stage, 5")).count());
    }

    @Test
    public void aCameraRefusedForGoodOpensTheSettings() {
        Activity page = openFromTheDispatcher();
        // Tapping the camera's open button issues a runtime request, and the test answers that
        // same request code with a denial.
        driver.click("lr_enter_permission_camera_open", 0);
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // refused with no rationale to show: refused for good
        Intent settings = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}

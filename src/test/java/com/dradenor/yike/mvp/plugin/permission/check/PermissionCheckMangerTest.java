/*
 * Tests how PermissionCheckManger reports camera and microphone state to its listeners. A
 * recording IPermissionChange writes each callback into heard as text, so one list comparison
 * checks both the order and the values. check reads the current grants from the page and reports
 * both states. openMicPermission goes through a request and then checks again, marking the
 * all-open report as coming from that request.
 */
package com.dradenor.yike.mvp.plugin.permission.check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.baidu.homework.activity.index.IndexActivity;
import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckMangerTest {

    private final AppDriver driver = new AppDriver();
    /**
     * Callbacks are recorded as "camera N", "audio N" and "all true/false" so that the order of
     * calls is part of the assertion.
     */
    private final List<String> heard = new ArrayList<>();

    private final IPermissionChange listener = new IPermissionChange() {
        @Override
        public void cameraStatusChange(int status) {
            heard.add("camera " + status);
        }

        @Override
        public void audioStatusChange(int status) {
            heard.add("audio " + status);
        }

        @Override
        public void allPermissionOpen(boolean fromRequest) {
            heard.add("all " + fromRequest);
        }
    };

    @After
    public void tearDown() {
        driver.finishAll();
    }

    @Test
    public void statesReachListenersAndAllOpenIsToldOnce() {
        Activity room = driver.start(IndexActivity.createIntent(AppDriver.app()), 500);
        PermissionCheckManger manager = new PermissionCheckManger();
        manager.registerListener(listener);
        // Registering null alongside a real listener must not break later checks; the expected
        // lists show only the real listener's calls.
        manager.registerListener(null);
        manager.check(room);
        // With nothing granted, both states are reported as 0 and no all-open call follows.
        assertEquals(List.of("camera 0", "audio 0"), heard);

        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        heard.clear();
        manager.check(room);
        // The second check with both grants reports camera and audio again but no second "all
        // false", so the all-open news is given only once.
        manager.check(room);
        assertEquals(List.of("camera 1", "audio 1", "all false", "camera 1", "audio 1"), heard);
    }

    @Test
    public void grantedRequestRechecksAndTellsItCameFromTheRequest() {
        Activity room = driver.start(IndexActivity.createIntent(AppDriver.app()), 500);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PermissionCheckManger manager = new PermissionCheckManger();
        manager.registerListener(listener);
        // Both permissions are already granted, so the request resolves to a recheck that reports
        // 1 and 1 and then all-open with fromRequest true.
        manager.openMicPermission(room);
        driver.run(100);
        assertEquals(List.of("camera 1", "audio 1", "all true"), heard);
    }
}

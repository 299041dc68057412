/*
 * Walks the offline screens end to end. A signed-in user opens course 1001's lesson list and
 * downloads lesson 3001 until its VideoInfoManager task is finished. The user then finds it under
 * its course on the offline course screen, plays it in LivePlaybackActivity and deletes it in
 * manage mode. A second test downloads another lesson and checks that the downloaded list shows it
 * as expired. Each test signs in with its own phone number and grants every permission the package
 * requests.
 */
package com.dradenor.yike.mvp.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity;
import com.dradenor.yike.mvp.offline.downloaded.OfflineDownloadedLessonListActivity;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.playback.LivePlaybackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Offline screens: choose and download a lesson, find it under its course, play it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class OfflineScreensTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /**
     * Reads the permissions the installed package declares from its PackageInfo and grants them
     * all. requestedPermissions is null when nothing is declared, so that case grants nothing.
     */
    private void grantAll() throws PackageManager.NameNotFoundException {
        String[] all = AppDriver.app().getPackageManager().getPackageInfo(AppDriver.app().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (all != null) shadowOf(AppDriver.app()).grantPermissions(all);
    }

    @Test
    public void downloadFindPlayAndDeleteALesson() throws Exception {
        Activity home = driver.signIn("13800000051");
        grantAll();
        OfflineLessonListActivity.Companion.jump(home, 1001, null);
        driver.runUntil(() -> driver.find("text:认识图形") != null);
        // The list shows both the download prompt and an expired mark before anything is
        // downloaded.
        assertTrue(driver.find("text:选择下载章节") != null);
        assertTrue(driver.find("text:已过期") != null);
        driver.click("text:下载", 0);
        // The task for 3001 exists only once the download has begun, so null is checked before its
        // state.
        driver.runUntil(() -> VideoInfoManager.getInstance().getTask("3001") != null
                && VideoInfoManager.getInstance().getTask("3001").state == VideoInfo.STATE_FINISHED);
        // Closes the list screens so the course screen opens on its own.
        driver.finishAll();

        OfflineCourseActivity.Companion.jump(home);
        driver.runUntil(() -> driver.find("text:数学思维课") != null);
        assertTrue(driver.find("text:离线课程") != null);
        driver.click("text:数学思维课", 500);
        assertTrue(driver.front() instanceof OfflineDownloadedLessonListActivity);
        assertTrue(driver.find("text:数学思维课") != null);

        driver.click("text:认识图形", 0);
        // Waits until the playback screen is in front and its player field is set, since the
        // screen can be in front before the player exists.
        LivePlaybackActivity replay = (LivePlaybackActivity) driver.runUntil(() -> driver.front() instanceof LivePlaybackActivity
                && ((LivePlaybackActivity) driver.front()).player != null);
        driver.run(1500);
        // The downloaded playlist is 30 s long, so this duration shows the local copy is the one
        // playing.
        assertEquals("plays the downloaded 30 s list", 30000, replay.player.videoPlayer.getDuration());
        replay.finish();
        driver.run(100);

        // Manage mode, select the lesson, delete. Then the task is gone, the empty view shows, and
        // the right text button is disabled.
        driver.click("text:管理", 100);
        driver.click("text:认识图形", 100);
        driver.click("offline_delete", 300);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(VideoInfoManager.getInstance().getTask("3001"));
        assertTrue(driver.find("offline_empty") != null);
        assertFalse(((OfflineDownloadedLessonListActivity) driver.front()).getRightTextView().isEnabled());
    }

    @Test
    public void aLessonPastItsReplayDateIsExpiredInTheDownloadedList() throws Exception {
        Activity home = driver.signIn("13800000052");
        grantAll();
        OfflineLessonListActivity.Companion.jump(home, 1001, null);
        driver.runUntil(() -> driver.find("text:趣味测量") != null);
        // Starts this lesson's download from the list, with 500 ms to run.
        driver.click("text:趣味测量", 500);
        driver.finishAll();

        OfflineCourseActivity.Companion.jump(home);
        driver.runUntil(() -> driver.find("text:数学思维课") != null);
        driver.click("text:数学思维课", 500);
        assertTrue(driver.find("text:趣味测量") != null);
        // The downloaded list marks this lesson as expired.
        assertTrue(driver.find("text:已过期") != null);
        VideoInfoManager.getInstance().removeTask("3004"); // the manager outlives the test
    }
}

/*
 * Drives the download course list and course detail list pages. download() starts tasks through
 * VideoInfoManager and waits until each reaches STATE_FINISHED; the tests then open the lists,
 * play a video into LivePlaybackActivity, and delete videos in manage mode. Deleting two videos
 * asks for confirmation in an alert dialog, while deleting one goes straight through, and a
 * logged-out user gets a toast and the list page leaves the front.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.text.Html;
import android.widget.TextView;

import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.playback.LivePlaybackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The download lists: courses, a course's videos, play, manage and delete with its confirm rule. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListsTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private void download(String... videoIds) {
        for (String id : videoIds) {
            // as the lesson chooser adds them: video 300x is lesson 200x's replay
            String link = "approuter://www.study.example/live/native/playback?courseId=1001&lessonId=200" + id.charAt(3);
            // Each task uses course 1001 and the same course title, so all downloads group under
            // the one course the test clicks by that title.
            VideoInfoManager.getInstance().startTask(id, 0, "视频" + id, 0, 1001, 1, "数学思维课", "",
                    link, "", "", "", 0, 0, null, null);
        }
        // Waits for every given id; a task missing from the manager or not yet finished keeps the
        // wait going.
        driver.runUntil(() -> {
            for (String id : videoIds) {
                VideoInfo task = VideoInfoManager.getInstance().getTask(id);
                if (task == null || task.state != VideoInfo.STATE_FINISHED) return false;
            }
            return true;
        });
    }

    @Test
    public void loggedOutPageCloses() {
        driver.start(new android.content.Intent(AppDriver.app(), DownloadCourseListActivity.class), 300);
        assertEquals("尚未登录,无法开启该功能", ShadowToast.getTextOfLatestToast());
        assertFalse(driver.front() instanceof DownloadCourseListActivity);
    }

    @Test
    public void courseVideosPlayAndDeleteWithTheConfirmForSeveral() {
        driver.signIn("13800000061");
        download("3001", "3002");
        DownloadCourseListActivity.toHere(AppDriver.app(), "3001");
        driver.run(500);
        assertTrue(driver.front() instanceof DownloadCourseListActivity);
        driver.click("text:数学思维课", 500);
        assertTrue(driver.front() instanceof DownloadCourseDetailListActivity);
        // The detail list opens with mCourseId 1001, the course id given to startTask.
        assertEquals(1001, ((DownloadCourseDetailListActivity) driver.front()).mCourseId);

        driver.click("text:视频3001", 0);
        LivePlaybackActivity replay = (LivePlaybackActivity) driver.runUntil(() -> driver.front() instanceof LivePlaybackActivity
                && ((LivePlaybackActivity) driver.front()).player != null);
        driver.run(1000);
        assertEquals(30000, replay.player.videoPlayer.getDuration());
        replay.finish();
        driver.run(100);

        driver.click("text:管理", 100);
        driver.click("senior_download_manager_delete_btn", 100);
        // Pressing delete with nothing selected answers with a prompt toast.
        assertEquals("请选择要删除的视频", ShadowToast.getTextOfLatestToast());
        driver.click("senior_download_manager_delete_all", 100);
        // Select-all puts the selected count, here 2, into the delete button's label.
        assertEquals("删除(2)", ((TextView) driver.find("senior_download_manager_delete_btn")).getText().toString());
        driver.click("senior_download_manager_delete_btn", 100);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The message is compared after Html.fromHtml drops the font tag, so only the visible text
        // with the count 2 is checked.
        assertEquals(Html.fromHtml("确定删除共<font color=\"#ff3c37\">2</font>个视频吗？").toString(),
                ((TextView) confirm.findViewById(com.syronix.airclass.R.id.iknow_alert_dialog_message)).getText().toString());
        confirm.findViewById(com.syronix.airclass.R.id.iknow_alert_dialog_button1).performClick();
        // The deletion is awaited through the success toast before the tasks are checked gone.
        driver.runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(VideoInfoManager.getInstance().getTask("3001"));
        assertNull(VideoInfoManager.getInstance().getTask("3002"));
    }

    @Test
    public void oneVideoIsDeletedWithoutAsking() {
        driver.signIn("13800000062");
        download("3001");
        DownloadCourseDetailListActivity.toHere(AppDriver.app(), 1001, false);
        driver.run(500);
        assertTrue(driver.front() instanceof DownloadCourseDetailListActivity);
        driver.click("text:管理", 100);
        driver.click("text:视频3001", 100);
        // With a single video selected, delete goes through without a dialog.
        driver.click("senior_download_manager_delete_btn", 0);
        driver.runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("no confirm for one video", ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(VideoInfoManager.getInstance().getTask("3001"));
    }
}

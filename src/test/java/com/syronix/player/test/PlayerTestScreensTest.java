/*
 * Drives the two player test pages through their buttons and reads the results from the views,
 * from toasts, and from the page's rtcEngine. The video test plays a backend media URL, then
 * checks the position printed in the info text as the driver advances time. The stream tests check
 * the guards against acting before init or with empty input, then a join, push, pull, mute, volume
 * and release, and finally that a failed init re-enables the engine choice.
 */
package com.syronix.player.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** The player test pages: the video player's controls and the RTC engine's room, push and pull. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTestScreensTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        // Finishes every activity a test started, so the next test does not see them.
        driver.finishAll();
    }

    private String info() {
        // The status line that the range checks and shown() both read.
        return ((TextView) driver.find("tv_video_test_info")).getText().toString();
    }

    /** The position the page shows, in ms. */
    private long shown() {
        // Takes the digits after the time label, e.g. "…当前播放时间:2300…" gives 2300. With no match it
        // returns -1, which fails every range check below.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("当前播放时间:(\\d+)").matcher(info());
        return m.find() ? Long.parseLong(m.group(1)) : -1;
    }

    @Test
    public void videoPageStartsPausesSeeksAndCaptures() {
        driver.start(VideoTestActivity.createIntent(AppDriver.app()), 100);
        ((TextView) driver.find("et_video_test_url")).setText(
                System.getProperty(BackendServer.HOST_PROPERTY) + "/playback/media?videoId=3001");
        // Clicks start and runs 2600. The check then allows a shown position from 2000 to 2600,
        // leaving up to 600 for start-up.
        driver.click("bt_video_test_start_soft", 2600);
        assertTrue(info(), info().startsWith("播放状态:播放中") && shown() >= 2000 && shown() <= 2600);
        driver.click("bt_video_test_pause", 600);
        // While paused, another 1000 of run time must leave the position unchanged.
        long paused = shown();
        driver.run(1000);
        assertEquals(paused, shown());

        ((TextView) driver.find("et_video_test_time")).setText("abc");
        // A time that is not numeric is rejected with a toast and does not seek.
        driver.click("bt_video_test_seek", 100);
        assertEquals("输入合法时间", ShadowToast.getTextOfLatestToast());
        ((TextView) driver.find("et_video_test_time")).setText("20000");
        driver.click("bt_video_test_seek", 100);
        driver.click("bt_video_test_200", 0);
        driver.click("bt_video_test_resume", 1000);
        // The resume starts from the 20000 seek. After 1000 of run time, the position must be past
        // 20000 and at most 22000.
        assertTrue(info(), shown() > 20000 && shown() <= 22000);

        FrameLayout content = driver.front().findViewById(android.R.id.content);
        // Counts the content frame's children before capture, so the capture must add exactly one
        // view.
        int views = content.getChildCount();
        driver.click("bt_video_test_capture", 100);
        assertEquals(views + 1, content.getChildCount());
    }

    @Test
    public void streamPageJoinsPushesAndPullsBehindItsGuards() {
        driver.start(StreamTestActivity.createIntent(AppDriver.app()), 100);
        // Preview before init is refused with the "未初始化" toast.
        driver.click("bt_stream_test_preview", 100);
        assertEquals("未初始化", ShadowToast.getTextOfLatestToast());
        ((TextView) driver.find("et_stream_uid")).setText("");
        // An empty uid stops init with its own toast.
        driver.click("bt_stream_test_init", 100);
        assertEquals("uid为空", ShadowToast.getTextOfLatestToast());

        ((TextView) driver.find("et_stream_uid")).setText("10000001");
        // A valid uid joins the room: one view goes into the own-avatar frame and the engine
        // reports a push.
        driver.click("bt_stream_test_init", 200);
        StreamTestActivity page = (StreamTestActivity) driver.front();
        assertEquals(1, ((FrameLayout) page.findViewById(com.syronix.player.R.id.fl_own_avatar)).getChildCount());
        assertTrue(page.rtcEngine.isStreamStatusInPush());

        driver.click("bt_stream_test_pull", 200);
        // Pulling creates a stream status for uid 10000002, and the mute, volume and release steps
        // below act on that status.
        assertNotNull(page.rtcEngine.getStreamStatus("10000002"));
        driver.click("bt_stream_test_mute_audio", 100);
        assertTrue(page.rtcEngine.getStreamStatus("10000002").audioMuted);
        driver.click("bt_stream_test_low_volume", 100);
        // The toast shows the volume that the engine's stream status holds after the click.
        assertEquals("音量" + page.rtcEngine.getStreamStatus("10000002").volume, ShadowToast.getTextOfLatestToast());
        driver.click("bt_stream_test_release", 100);
        // Release removes the stream status, so the lookup returns null.
        assertEquals(null, page.rtcEngine.getStreamStatus("10000002"));
    }

    @Test
    public void aFailedInitFreesTheEngineChoiceAgain() {
        driver.start(StreamTestActivity.createIntent(AppDriver.app()), 100);
        ((TextView) driver.find("et_stream_room_id")).setText("");
        driver.click("bt_stream_test_init", 200);
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.find("check_new_btn").isEnabled());
    }
}

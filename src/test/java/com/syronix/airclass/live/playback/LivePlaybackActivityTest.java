/*
 * Checks the lesson replay pages against the local backend: LivePlaybackActivity for a lesson id
 * and LivePlaybackUrlActivity for a PlayInfo with an address. open starts the id page and waits
 * until its player exists, and the tests then read the player's position to see that playback
 * moves on, survives a recreate and ends on back. tearDown closes every page so no dialog or
 * player is left running for the next test.
 */
package com.syronix.airclass.live.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.homework.livecommon.model.PlayInfo;
import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** The lesson replay pages: play, keep the position, ask to finish on back. */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackActivityTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private LivePlaybackActivity open(int from) {
        // The from value is the start second: 20 in the first test, where 3 s of play must then
        // reach at least 22.
        driver.start(LivePlaybackActivity.createIntent(AppDriver.app(), 3001, 0, 1001, 2001, false, true, "test", 0, from, 0), 0);
        // Waits on the player field instead of a fixed time, because that field is set only once
        // the page has loaded.
        return (LivePlaybackActivity) driver.runUntil(() -> driver.front() instanceof LivePlaybackActivity
                && ((LivePlaybackActivity) driver.front()).player != null);
    }

    @Test
    public void playsKeepsItsPlaceAndAsksOnceToFinish() {
        LivePlaybackActivity page = open(20);
        driver.run(3000);
        int at = page.player.currentPosition;
        assertTrue("plays on from 20 s, at " + at, at >= 22);
        assertNull("the loading cover is gone", driver.find("ss_playback_main_status"));

        // Recreating the page must hand the position over: both the new page's curPos and its
        // player equal the value read before.
        LivePlaybackActivity again = (LivePlaybackActivity) driver.recreateFront();
        assertEquals(at, again.curPos);
        driver.runUntil(() -> again.player != null);
        assertEquals(at, again.player.currentPosition);

        // After starting at 20 s, back asks for confirmation, and the positive button finishes the
        // page.
        again.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.run(100);
        assertTrue(again.isFinishing());

        // Started at 0, back finishes the page at once: the latest dialog is still the earlier
        // one, so no new one was shown.
        LivePlaybackActivity second = open(0);
        second.onBackPressed();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertTrue(second.isFinishing());
    }

    @Test
    public void addressReplayNeedsItsPlayInfo() {
        // Without a PlayInfo the page either does not start or does not stay in front.
        Intent none = LivePlaybackUrlActivity.createIntent(AppDriver.app(), null, false, true, "test", 0);
        assertTrue(driver.start(none, 100) == null || !(driver.front() instanceof LivePlaybackUrlActivity));

        PlayInfo info = new PlayInfo();
        info.courseId = 1001;
        info.lessonId = "2001";
        // The address points at the local backend's media route for video 3001.
        info.playUrl = System.getProperty(BackendServer.HOST_PROPERTY) + "/playback/media?videoId=3001";
        driver.start(LivePlaybackUrlActivity.createIntent(AppDriver.app(), info, false, true, "test", 0), 2000);
        LivePlaybackUrlActivity page = (LivePlaybackUrlActivity) driver.front();
        assertEquals(2001, page.lessonId);
        assertTrue(page.player.currentPosition >= 1);
        assertEquals("the address's list: three 10 s segments", 30000, page.player.videoPlayer.getDuration());

        // A lessonId of 0 makes the page leave again, so no new replay page stays in front.
        info.lessonId = "0";
        driver.start(LivePlaybackUrlActivity.createIntent(AppDriver.app(), info, false, true, "test", 0), 100);
        assertFalse(driver.front() instanceof LivePlaybackUrlActivity && driver.front() != page);
    }

    @Test
    public void anAddressThatCannotBeFetchedShowsThePlayerError() {
        PlayInfo info = new PlayInfo();
        info.courseId = 1001;
        info.lessonId = "2001";
        info.playUrl = "http://127.0.0.1:1/x.m3u8"; // nothing listens there
        driver.start(LivePlaybackUrlActivity.createIntent(AppDriver.app(), info, false, true, "test", 0), 0);
        // Waits on the player's load-failure text rather than a fixed time, since the failed fetch
        // is reported later.
        driver.runUntil(() -> driver.find("text:视频加载失败") != null);
        assertNotNull(driver.find("text:视频加载失败"));
    }
}

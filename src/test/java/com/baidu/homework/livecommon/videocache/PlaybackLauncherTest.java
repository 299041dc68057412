/*
 * Drives the replay entry path under Robolectric. A router link opens LivePlaybackActivity with
 * extras parsed from its query, and the tests check how the query's numbers are parsed and when a
 * replay counts as expired. They also check how markExpired writes the expiry state into the
 * schedule table, and how the part-list and cache tables answer lookups. Each test works through
 * its own AppDriver, which tearDown empties afterwards. The signed-in home page is created on the
 * first route call and reused by later calls in the same test.
 */
package com.baidu.homework.livecommon.videocache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.utils.TimeUtils;
import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.db.table.VideoCacheTable;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.router.AppRouter;
import com.db.model.HasPlaybackSchedulePartListHelper;
import com.db.model.PlaybackScheduleModel;
import com.db.table.PlaybackScheduleTable;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.playback.LivePlaybackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Opening a replay from its link, the link's rules, expiry, and the replay tables. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackLauncherTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own driver and
     * its own home field.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        // Closes the pages a test left open, so the next test does not find a replay page already
        // in front.
        driver.finishAll();
    }

    /**
     * Stays null until the first route call signs in; later routes in the same test reuse it, so a
     * test that opens two links signs in only once.
     */
    private Activity home;

    /** Opens the replay link through the app's router (its route table), on the signed-in home. */
    private void route(String query) {
        if (home == null) {
            home = driver.signIn("13800000041");
        }
        // The query is appended exactly as the test wrote it, so malformed values such as "abc" or
        // an over-long number reach the app's parser unchanged.
        AppRouter.open(home, "approuter://www.study.example/live/native/playback?" + query, null);
    }

    /**
     * Routes the link, waits for the replay page and keeps its launch intent. It then finishes
     * that page and runs the driver with zero delay so the finish is processed before the next
     * link opens. The intent stays readable after the page is gone.
     */
    private Intent openLink(String query) {
        route(query);
        Activity replay = driver.runUntil(() -> driver.front() instanceof LivePlaybackActivity);
        Intent intent = replay.getIntent();
        replay.finish();
        driver.run(0);
        return intent;
    }

    @Test
    public void routerOpensTheLessonReplay() {
        // The link carries no video id; the expected 3002 for lesson 2002 comes from the lesson's
        // data, not from the query, while seekToCurrentTime becomes INPUT_CUR_POS and liveRoomId
        // stays a string.
        route("courseId=1001&lessonId=2002&seekToCurrentTime=12&liveRoomId=77");
        LivePlaybackActivity page = (LivePlaybackActivity) driver.runUntil(() -> driver.front() instanceof LivePlaybackActivity);
        Intent replay = page.getIntent();
        assertEquals(1001L, replay.getLongExtra("INPUT_COURSE_ID", 0));
        assertEquals(2002L, replay.getLongExtra("INPUT_LESSON_ID", 0));
        assertEquals(3002, replay.getIntExtra("INPUT_VIDEO_ID", 0));
        assertEquals(12, replay.getIntExtra("INPUT_CUR_POS", 0));
        assertEquals("77", replay.getStringExtra("liveRoomId"));
        // For this link the opened page runs in room mode 1.
        assertEquals(1, page.roomMode);
    }

    @Test
    public void linkNumbersFollowThePlayType() {
        // a signed seek time counts only for play type 1; other bad numbers become 0
        assertEquals(-5, openLink("courseId=1001&lessonId=2001&playType=1&seekToCurrentTime=-5").getIntExtra("INPUT_CUR_POS", 9));
        // With playType=x, both the seek time and the play type fall back to 0; the default of 9
        // in the getters shows the extras were written as 0, not left out.
        Intent replay = openLink("courseId=1001&lessonId=2001&playType=x&seekToCurrentTime=-5");
        assertEquals(0, replay.getIntExtra("INPUT_CUR_POS", 9));
        assertEquals(0, replay.getIntExtra("INPUT_PLAYTYPE", 9));
    }

    @Test
    public void badIdsBecomeZeroAndTooLongOnesOpenNothing() {
        // courseId=abc parses to 0, and a zero course shows the missing-lesson toast instead of
        // opening the replay.
        route("courseId=abc&lessonId=2001");
        driver.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("课节不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(driver.front() instanceof LivePlaybackActivity);
        // Clears the first toast so the null check below concerns the second link only.
        ShadowToast.reset();
        // A twenty-digit lessonId does not fit in a long; this link shows no toast and opens no
        // page, and the 2000 ms run gives either one time to appear.
        route("courseId=1001&lessonId=99999999999999999999");
        driver.run(2000);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(driver.front() instanceof LivePlaybackActivity);
    }

    @Test
    public void expiryRules() {
        // isExpiredAt(state, time): with state 1 a time a minute ahead still counts as expired,
        // while with state 0 only a past time does (now-60000 expired, now+60000 not).
        long now = TimeUtils.getCurrentTime();
        assertTrue(PlaybackLauncher.isExpiredAt(1, now + 60000));
        assertTrue(PlaybackLauncher.isExpiredAt(0, now - 60000));
        assertFalse(PlaybackLauncher.isExpiredAt(0, now + 60000));
        VideoInfo info = new VideoInfo();
        // A null info and a fresh VideoInfo with no expDate set are both treated as not expired.
        assertFalse(PlaybackLauncher.isExpired(null));
        assertFalse(PlaybackLauncher.isExpired(info));
        info.expDate = now + 60000;
        assertFalse(PlaybackLauncher.isExpired(info));
        info.expDate = now - 60000;
        assertTrue(PlaybackLauncher.isExpired(info));
    }

    @Test
    public void markExpiredWritesStateFiveOnce() {
        driver.signIn("13800000042");
        VideoInfo info = new VideoInfo();
        info.resourceId = "3009";
        info.state = VideoInfo.STATE_FINISHED;
        info.expDate = TimeUtils.getCurrentTime() - 1000;
        // Seeds the schedule row for video 3009 under the signed-in user, since the queries below
        // filter on both videoId and userid.
        PlaybackScheduleTable.insert(info.transferVideoInfoModel());
        String user = LiveCommonHelper.getAccountService().getUserId();

        // The first call sets the in-memory state to STATE_EXPIRED and writes 5 into the row's
        // expDateState.
        PlaybackLauncher.markExpired(info);
        assertEquals(VideoInfo.STATE_EXPIRED, info.state);
        assertEquals(5, PlaybackScheduleTable.query("videoId=? and userid=?", "3009", user).get(0).expDateState);

        // Puts the row back to finished (4) while info already holds STATE_EXPIRED. The second
        // markExpired leaves the row at 4, so the table write happens only when the state changes.
        PlaybackScheduleModel row = info.transferVideoInfoModel();
        row.expDateState = VideoInfo.STATE_FINISHED;
        PlaybackScheduleTable.insert(row);
        PlaybackLauncher.markExpired(info);
        assertEquals(4, PlaybackScheduleTable.query("videoId=? and userid=?", "3009", user).get(0).expDateState);
    }

    @Test
    public void partListAndCachedFiles() {
        driver.signIn("13800000043");
        List<String> parts = new ArrayList<>();
        // With no row yet, the lookup returns false and adds nothing to parts; the next check
        // finds only one entry in the list.
        assertFalse(HasPlaybackSchedulePartListHelper.hasVideoPartList("3010", parts));

        VideoInfo info = new VideoInfo();
        info.resourceId = "3010";
        PlaybackScheduleTable.insert(info.transferVideoInfoModel());
        // A row without a part list still returns false, but puts the resource id itself into
        // parts.
        assertFalse(HasPlaybackSchedulePartListHelper.hasVideoPartList("3010", parts));
        assertEquals(List.of("3010"), parts);

        info.videoPartList = List.of("p1", "p2");
        PlaybackScheduleTable.insert(info.transferVideoInfoModel());
        parts.clear();
        // parts is cleared so the check holds only this call's entries; with p1 and p2 stored, the
        // lookup returns true and keeps their order.
        assertTrue(HasPlaybackSchedulePartListHelper.hasVideoPartList("3010", parts));
        assertEquals(List.of("p1", "p2"), parts);

        info.isRhLesson = 1;
        PlaybackScheduleTable.insert(info.transferVideoInfoModel());
        parts.clear();
        // isRhLesson=1 outweighs the stored part list: the lookup returns false and adds nothing.
        assertFalse(HasPlaybackSchedulePartListHelper.hasVideoPartList("3010", parts));
        assertTrue(parts.isEmpty());

        // Two cache rows under resource 3010: p1 with status 4 and p2 with status 1, each with its
        // own realVideoId.
        VideoCacheModel done = new VideoCacheModel();
        done.videoId = "p1";
        done.realVideoId = "r1";
        done.resourceId = "3010";
        done.status = 4;
        VideoCacheTable.insert(done);
        VideoCacheModel running = new VideoCacheModel();
        running.videoId = "p2";
        running.realVideoId = "r2";
        running.resourceId = "3010";
        running.status = 1;
        VideoCacheTable.insert(running);
        // With false, the second argument is matched as videoId, and only the status-4 row comes
        // back. With true, it is matched as realVideoId (r1 finds p1), and another resource id
        // finds nothing.
        assertEquals(1, HasPlaybackSchedulePartListHelper.getVideoCacheList("3010", "p1", false).size());
        assertEquals(0, HasPlaybackSchedulePartListHelper.getVideoCacheList("3010", "p2", false).size());
        assertEquals("p1", HasPlaybackSchedulePartListHelper.getVideoCacheList("3010", "r1", true).get(0).videoId);
        assertEquals(0, HasPlaybackSchedulePartListHelper.getVideoCacheList("3011", "r1", true).size());
    }
}

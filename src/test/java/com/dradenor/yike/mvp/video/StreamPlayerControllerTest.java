/*
 * Drives MvpVideoPlayerPresenter against the RTC engine inside a playback page. openRoom starts
 * PlayActivity on the test backend's media URL, builds the presenter on the front activity with a
 * fresh UserStatusManager, and records init, publish, first-frame and reset callbacks into events.
 * The tests cover preview, publish and subscribe reaching the engine and raising the backend's
 * user status, calls made before init being dropped, muting all audio with or without the teacher,
 * and destroy releasing listeners and keeping a pending reload from rejoining.
 */
package com.dradenor.yike.mvp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.LiveroomStreamJobs;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;
import com.syronix.player.rtc.RtcStateListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;
import standin.backend.LiveroomStreamRoutes;

@RunWith(RobolectricTestRunner.class)
public class StreamPlayerControllerTest {
    private static final String TEACHER = LiveroomStreamJobs.TEACHER;
    private final AppDriver driver = new AppDriver();
    /**
     * Assertions compare the whole list, so an extra or reordered callback fails a test.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private MvpVideoPlayerPresenter openRoom() {
        // The media URL points at the test backend's host, read from a system property, for video
        // 3002.
        String media = System.getProperty(BackendServer.HOST_PROPERTY) + "/playback/media?videoId=3002";
        driver.start(PlayActivity.createIntent(AppDriver.app(), media, "认识图形", "", "0", 1, 0, "test"), 500);
        MvpVideoPlayerPresenter presenter = LiveroomStreamJobs.build((LiveBaseActivity) driver.front(), new UserStatusManager());
        presenter.addListeners(1, new VideoListenerImpl() {
            @Override
            public void onInitSuccess() {
                events.add("init");
            }

            @Override
            public void onPublishSuccess(String streamId) {
                events.add("publish");
            }

            @Override
            public void onFirstFrame(String streamId) {
                events.add("frame " + streamId);
            }

            @Override
            public void resetView() {
                events.add("reset");
            }
        });
        return presenter;
    }

    @Test
    public void previewPublishSubscribeMuteVolumeAndReloadReachTheEngineAndTheStatusGoesUp() {
        driver.signIn("13800000001");
        MvpVideoPlayerPresenter presenter = openRoom();
        // 300 ms lets the engine's init callback arrive; before it, startPreview answers null, as
        // everyCallDoesNothingBeforeInit shows.
        driver.run(300);
        assertNotNull(presenter.startPreview());
        presenter.startPublish(true);
        assertNotNull(presenter.subscribeStreamId(TEACHER, "", StreamPlayerController.Clarity.HD, true));
        driver.run(300);
        assertEquals(List.of("init", "publish", "frame " + TEACHER), events);
        // Waits until the backend's lesson table shows its first user with stream status 1; that
        // user's online status must then be 1 as well.
        driver.runUntil(() -> LiveroomStreamRoutes.USERS.containsKey(LiveroomStreamJobs.LESSON)
                && LiveroomStreamRoutes.USERS.get(LiveroomStreamJobs.LESSON).values().iterator().next().streamStatus == 1);
        assertEquals(1, LiveroomStreamRoutes.USERS.get(LiveroomStreamJobs.LESSON).values().iterator().next().onlineStatus);

        presenter.muteId(true, TEACHER, 1);
        presenter.setPlayVolume(TEACHER, 40);
        assertTrue(presenter.getStreamStatus(TEACHER).audioMuted);
        assertEquals(40, presenter.getStreamStatus(TEACHER).volume);

        // reload clears the stream statuses at once, so the teacher's is null; within 1500 ms the
        // view is reset and init arrives again.
        presenter.reload();
        assertNull(presenter.getStreamStatus(TEACHER));
        driver.run(1500);
        assertEquals(List.of("init", "publish", "frame " + TEACHER, "reset", "init"), events);
    }

    @Test
    public void everyCallDoesNothingBeforeInit() {
        MvpVideoPlayerPresenter presenter = openRoom();
        // No time has run since openRoom, so init has not arrived: preview and subscribe answer
        // null and the publish, mute and mic calls are dropped.
        assertNull(presenter.startPreview());
        assertNull(presenter.subscribeStreamId(TEACHER, ""));
        presenter.startPublish(true);
        presenter.muteId(true, TEACHER, 1);
        presenter.startPublishMic();
        driver.run(300);
        assertEquals(List.of("init"), events);
        assertFalse(presenter.isStreamStatusInPush());
        assertFalse(presenter.getStreamAudioMuteStatus(TEACHER));
        assertEquals(0, presenter.getCurrentMicPushStatus());
    }

    @Test
    public void muteAllAudioLeavesTheTeachersRecordWhenTheTeacherIsLeftOut() {
        MvpVideoPlayerPresenter presenter = openRoom();
        driver.run(300);
        presenter.subscribeStreamId(TEACHER, "");
        presenter.subscribeStreamId("student_7", "");
        presenter.muteId(false, TEACHER, 1);
        presenter.muteId(false, "student_7", 1);

        // true as the second argument leaves the teacher's stream out of the mute; false includes
        // it.
        presenter.muteAllAudio(true, true);
        assertFalse(presenter.getStreamAudioMuteStatus(TEACHER));
        assertTrue(presenter.getStreamAudioMuteStatus("student_7"));

        presenter.muteAllAudio(true, false);
        assertTrue(presenter.getStreamAudioMuteStatus(TEACHER));
    }

    @Test
    public void destroyReleasesTheEngineListeners() {
        MvpVideoPlayerPresenter presenter = openRoom();
        driver.run(300);
        presenter.addVideoListener(new RtcStateListener() {
            @Override
            public void onReleaseSuccess() {
                events.add("released");
            }
        });
        // onDestroy removes the listener added above, so released never appears even after 300 ms
        // more.
        presenter.onDestroy();
        driver.run(300);
        assertEquals(List.of("init"), events);
    }

    @Test
    public void aReloadPendingAtDestroyDoesNotJoinTheEngineAgain() {
        MvpVideoPlayerPresenter presenter = openRoom();
        driver.run(300);
        // The reload is still pending when onDestroy runs; after 1500 ms it must not have rejoined
        // the engine.
        presenter.reload();
        presenter.onDestroy();
        driver.run(1500);
        // a joined engine would pull the teacher's stream
        assertNull(presenter.getVideoImpl().subscribeStream(TEACHER, "", null, true));
    }
}

/*
 * Drives a live room's video presenter and lesson status from console jobs, printing each result
 * as a "== ..." line. build caches a TeachingInit for course 2001, lesson 3001 and room 4001, then
 * constructs an MvpVideoPlayerPresenter on a StreamConfig with the same room and teacher stream.
 * stream makes one pass over that presenter: preview, publish, subscribe the teacher, mute,
 * volume, screenshot, mic, a backend status read, reload and destroy. lessonStatus and stopPreview
 * instead act on the room already in front, so they need enterLiveRoom (or another way into
 * LiveRoomActivity) first. The driver.run calls between steps give queued callbacks and network
 * replies app time to arrive before the next print.
 */
package com.syronix.airclass;

import android.view.SurfaceView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.syronix.player.base.CaptureCallback;
import com.syronix.player.rtc.model.StreamConfig;

import java.io.File;

import standin.backend.LiveroomStreamRoutes;

/**
 * The start command's -Dapp.liveroom=stream job: what a live room's controller does with its
 * stream controller (no screen of the build builds one yet), on the front room page. The lesson
 * is course 2001, lesson 3001, in RTC room 4001 with the teacher's stream "teacher_4001".
 */
public final class LiveroomStreamJobs {
    /**
     * COURSE and LESSON form the key of the InitCache entry, and build passes the same pair to the
     * presenter.
     */
    public static final long COURSE = 2001;
    public static final long LESSON = 3001;
    /**
     * The same id serves as the init answer's teacherStreamId, as the StreamConfig's
     * teacherStreamId and in every per-stream call in stream.
     */
    public static final String TEACHER = "teacher_4001";

    private LiveroomStreamJobs() {
    }

    /** The mixed-screen lesson, whose live room page (LiveRoomActivity) the live service opens. */
    public static final long LIVE_LESSON = 3003;

    /** Enters the mixed-screen lesson from the front page as its enter button does; returns its live room page. */
    public static AbsLiveRoomActivity enterLiveRoom(AppDriver driver) {
        try {
            // This is a real-time sleep; an interruption is ignored and the enter goes ahead at
            // once.
            Thread.sleep(1100); // past the dispatcher's repeat guard
        } catch (InterruptedException ignored) {
        }
        // Enters LIVE_LESSON (3003), not LESSON (3001), so the room opened here is a different
        // lesson from the one build caches; "console" is passed as given.
        EnterRoomCaller.enter(driver, COURSE, LIVE_LESSON, "console");
        // runUntil keeps running the app until the front page is a LiveRoomActivity, and the
        // result is then narrowed to AbsLiveRoomActivity.
        return (AbsLiveRoomActivity) driver.runUntil(() -> driver.front() instanceof com.dradenor.yike.mvp.live.LiveRoomActivity);
    }

    /** Caches the lesson's init answer (its room and teacher stream), then builds the room's video presenter. */
    public static MvpVideoPlayerPresenter build(LiveBaseActivity room, UserStatusManager users) {
        // Only the course, lesson, room id and teacher stream are filled in; every other field
        // keeps its default.
        TeachingInit init = new TeachingInit();
        init.courseId = COURSE;
        init.lessonId = LESSON;
        init.roomInfo.liveRoomId = 4001;
        init.roomInfo.teacherStreamId = TEACHER;
        InitCache.getInstance().put(COURSE, LESSON, init);
        // The config repeats the room as the string "4001" and names the same teacher stream, so
        // it matches the cached init.
        StreamConfig config = new StreamConfig();
        config.roomId = "4001";
        config.teacherStreamId = TEACHER;
        return new MvpVideoPlayerPresenter(room, COURSE, LESSON, config, users, null);
    }

    static void stream(AppDriver driver) {
        // The front page must be a LiveBaseActivity or the cast throws; it supplies the
        // presenter's context and the screenshot's cache dir.
        LiveBaseActivity room = (LiveBaseActivity) driver.front();
        MvpVideoPlayerPresenter presenter = build(room, new UserStatusManager());
        // The listener is added under key 1 before any start call, so it can see events raised by
        // the steps below; each override only prints.
        presenter.addListeners(1, new VideoListenerImpl() {
            @Override
            public void onInitSuccess() {
                System.out.println("== stream: init success");
            }

            @Override
            public void onPublishSuccess(String streamId) {
                System.out.println("== stream: publishing " + streamId);
            }

            @Override
            public void onFirstFrame(String streamId) {
                System.out.println("== stream: first frame of " + streamId);
            }

            @Override
            public void onMicPushSuccess() {
                System.out.println("== stream: mic pushed");
            }

            @Override
            public void resetView() {
                System.out.println("== stream: reload");
            }
        });
        // Calling startPreview before the driver has run even once shows what the presenter
        // returns before init; its raw value is printed.
        System.out.println("== stream: preview before init -> " + presenter.startPreview());
        driver.run(500);
        // After 500 ms of app time startPreview is called a second time, and only whether the view
        // is null is printed.
        SurfaceView preview = presenter.startPreview();
        System.out.println("== stream: preview -> " + (preview != null));
        presenter.startPublish(true);
        // Subscribes TEACHER in HD with an empty second argument; the returned view is checked
        // only for null.
        SurfaceView teacher = presenter.subscribeStreamId(TEACHER, "", StreamPlayerController.Clarity.HD, true);
        System.out.println("== stream: subscribed teacher -> " + (teacher != null));
        driver.run(500);
        // The teacher's stream is muted by id, then muteAllAudio(false, false) runs; both prints
        // read getStreamAudioMuteStatus, so they show whether unmuting everything also clears the
        // per-stream mute.
        presenter.muteId(true, TEACHER, 1);
        System.out.println("== stream: teacher muted -> " + presenter.getStreamAudioMuteStatus(TEACHER));
        presenter.muteAllAudio(false, false);
        System.out.println("== stream: all unmuted, teacher muted -> " + presenter.getStreamAudioMuteStatus(TEACHER));
        // The volume of 40 is read back through getStreamStatus(TEACHER).volume.
        presenter.setPlayVolume(TEACHER, 40);
        System.out.println("== stream: teacher volume -> " + presenter.getStreamStatus(TEACHER).volume);
        // The capture is written under the room's cache dir in "screenshot"; success prints the
        // file path and failure prints the message.
        presenter.takeRemoteScreenShot(TEACHER, new CaptureCallback() {
            @Override
            public void onSuccess(String filePath, String thumbImgPath) {
                System.out.println("== stream: screenshot " + filePath);
            }

            @Override
            public void onFailed(ErrorCode error, String errorMsg) {
                System.out.println("== stream: screenshot failed " + errorMsg);
            }
        }, new File(room.getCacheDir(), "screenshot").getAbsolutePath());
        presenter.startPublishMic();
        driver.run(500);
        // LiveroomStreamRoutes.USERS is keyed by LESSON (3001); when it holds no entry, describe
        // prints the sign-in hint instead.
        System.out.println("== stream: status at the backend -> " + describe(LiveroomStreamRoutes.USERS.get(LESSON)));
        // reload is given 2 s of app time, so resetView can print before onDestroy ends the
        // presenter.
        presenter.reload();
        driver.run(2000);
        presenter.onDestroy();
    }

    /** lessonstatus:status — the backend's lesson takes that status; the room's own poll (3 s after it opens, then every 60 s) brings it into its UserStatusManager. */
    static void lessonStatus(AppDriver driver, int status) {
        AbsLiveRoomActivity room = (AbsLiveRoomActivity) driver.front();
        // The status is stored under the room's own lessonId, which is the key the room's poll
        // reads.
        LiveroomStreamRoutes.LESSON_STATUS.put(room.getData().lessonId, status);
        UserStatusManager users = room.getData().mUserStatusManager;
        users.addChangeListener(new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
            @Override
            public void onLessonStatusUpdate() {
                System.out.println("== lesson status: " + users.liveStatus);
            }
        });
        // Runs at most 1300 steps of 50 ms, 65 s of app time, which covers the first poll at 3 s
        // and one repeat at 60 s. The loop stops as soon as liveStatus equals status.
        for (int i = 0; i < 1300 && users.liveStatus != status; i++) {
            driver.run(50);
        }
        // Another half second passes before the check, so the teacher stream has time to follow
        // the new status.
        driver.run(500);
        // When the service is absent the job prints that fact; otherwise a non-null surface for
        // ANY counts as playing.
        com.dradenor.yike.mvp.mix.service.teacher.IMixTeacherStreamService teacher = com.baidu.homework.livecommon.baseroom.component.service.manager
                .ComponentServiceManager.getInstance().getService(com.dradenor.yike.mvp.mix.service.teacher.IMixTeacherStreamService.class);
        System.out.println("== teacher's stream: " + (teacher == null ? "no teacher stream service"
                : teacher.getSurface(com.dradenor.yike.mvp.mix.service.teacher.IMixTeacherStreamService.ANY) != null ? "playing" : "not pulled"));
    }

    /** stoppreview — the router's stop-preview action on the room's stream controller: it stops what the room started (e.g. after preview:granted). */
    static void stopPreview(AppDriver driver) {
        AbsLiveRoomActivity room = (AbsLiveRoomActivity) driver.front();
        MvpVideoPlayerPresenter video = room.getPresenter().getVideoPresenter();
        // Preview and push state are printed both before and after the call, so the two lines show
        // what routerStopPreviewVideo changed.
        System.out.println("== preview " + video.isPreviewSuccess() + ", publishing " + video.isStreamStatusInPush());
        // ARouter looks up LiveMVPActionService by its class, and the room is handed to the stop
        // action.
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .navigation(com.baidu.homework.router.service.LiveMVPActionService.class).routerStopPreviewVideo(room);
        System.out.println("== after routerStopPreviewVideo: preview " + video.isPreviewSuccess() + ", publishing " + video.isStreamStatusInPush());
    }

    /**
     * Lists uid, online and stream status for each user, separated by spaces; a null map gives the
     * sign-in hint, and an empty map gives an empty string.
     */
    private static String describe(java.util.Map<Long, LiveroomStreamRoutes.UserState> users) {
        if (users == null) {
            return "none (sign in with -Dapp.signin)";
        }
        StringBuilder text = new StringBuilder();
        for (LiveroomStreamRoutes.UserState user : users.values()) {
            text.append("uid ").append(user.uid).append(" online ").append(user.onlineStatus)
                    .append(" stream ").append(user.streamStatus).append(' ');
        }
        return text.toString().trim();
    }
}

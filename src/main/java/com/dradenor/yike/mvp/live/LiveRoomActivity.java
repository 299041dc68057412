/*
 * onCreate checks the room data and either finishes at once or builds the controller. Building
 * copies the cached room info into both MvpData and the stream config. It then installs the room
 * services into one registry, with the video presenter and the course area shared among them, and
 * starts the status poll last. onDestroy releases the poll, the H5 plugin controller and the video
 * presenter before the superclass teardown.
 */
package com.dradenor.yike.mvp.live;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.data.room.RoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.animation.LivingRoomComponentAnimExecutorDispatchComponentServiceImpl;
import com.dradenor.yike.mvp.common.videolistener.MathOwnerPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.container.signal.v2.service.SignalDriverInstallComponentServiceImpl;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.mix.service.teacher.MixTeacherStreamServiceImpl;
import com.dradenor.yike.mvp.page.node.BizServiceInstalledEndComponentServiceImpl;
import com.dradenor.yike.mvp.record.uiconfig.ClassRoomContainerServiceImpl;
import com.dradenor.yike.mvp.students.me.math.service.OwnerComponentServiceImpl;
import com.dradenor.yike.mvp.util.LessonStatusChecker;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;
import com.syronix.player.rtc.model.StreamConfig;
import com.syronix.plugin.H5PluginController;

/**
 * The live room page of a mixed-screen lesson (opened by the live service, ILiveService): the
 * room's stream controller in the lesson's RTC room; its areas (the course, the own avatar); the
 * teacher's stream in the course area, shown once the lesson status poll finds the class on; the
 * own camera in preview mode in the own avatar; the signal driver (the room's long connection to
 * its containers); and the poll itself.
 */
public class LiveRoomActivity extends AbsLiveRoomActivity {
    /** the stream controller's key of the own camera's listener */
    private static final int OWN_CAMERA = 3;
    /**
     * Created only in buildOrRebuildController, so it is null when onCreate finished early; hence
     * the checks in onDestroy.
     */
    private LessonStatusChecker lessonStatusChecker;
    private H5PluginController h5PluginController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Invalid data ends the page before anything is built here.
        if (isDataInvalid()) {
            finish();
            return;
        }
        buildOrRebuildController();
    }

    @Override
    public void buildOrRebuildController() {
        MvpData data = getData();
        mPresenter = new MvpController(this, data);
        // The registry opened on this page; every service below installs into it.
        ComponentServiceManager manager = ComponentServiceManager.getInstance().open(this);
        RoomCache room = RoomCache.get(data.courseId, data.lessonId);
        StreamConfig config = new StreamConfig();
        // Without cached room info, the data's liveRoomId and groupId and the config's room and
        // teacher stream ids keep whatever values they had.
        if (room.roomInfo != null) {
            data.liveRoomId = room.roomInfo.liveRoomId;
            // Assumes groupInfos is present whenever roomInfo is.
            data.groupId = room.roomInfo.groupInfos.groupId;
            config.roomId = String.valueOf(room.roomInfo.liveRoomId);
            config.teacherStreamId = room.roomInfo.teacherStreamId;
        }
        MvpVideoPlayerPresenter video = new MvpVideoPlayerPresenter(this, data.courseId, data.lessonId, config, data.mUserStatusManager, null);
        mPresenter.setVideoPresenter(video);
        FrameLayout courseArea = new FrameLayout(this);
        // The course area fills the root and is added before the own avatar, so the avatar draws
        // above it.
        getRoomRoot().addView(courseArea, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TeacherVideoAvatarView ownAvatar = new TeacherVideoAvatarView(this);
        // The own avatar is 320 by 240 pixels, pinned to the bottom-end corner.
        getRoomRoot().addView(ownAvatar, new FrameLayout.LayoutParams(320, 240, Gravity.END | Gravity.BOTTOM));
        new ClassRoomContainerServiceImpl(manager, courseArea, ownAvatar).install();
        new OwnerComponentServiceImpl(manager).install();
        new LivingRoomComponentAnimExecutorDispatchComponentServiceImpl(manager).install();
        // The teacher stream draws into the course area, using the id copied from the room info
        // above.
        new MixTeacherStreamServiceImpl(manager, video, courseArea, config.teacherStreamId).install();
        // The preview listener is registered with the video presenter under key OWN_CAMERA (3).
        video.addListeners(OWN_CAMERA, new MathOwnerPreviewModeStudentVideoListenerImpl(this, video, data.mUserStatusManager, data.courseId, data.lessonId));
        // Kept in a field so onDestroy can release it; it is also passed to the signal driver.
        h5PluginController = new H5PluginController(this);
        new SignalDriverInstallComponentServiceImpl(manager, video, h5PluginController, data.courseId, data.lessonId,
                RoomData.isMixRoom(data.courseId, data.lessonId)).install();
        new BizServiceInstalledEndComponentServiceImpl(manager).install();
        lessonStatusChecker = new LessonStatusChecker(this, data.liveType);
        // The poll starts only after every service above has been installed.
        lessonStatusChecker.startTimer();
    }

    @Override
    protected void onDestroy() {
        if (lessonStatusChecker != null) {
            lessonStatusChecker.release();
        }
        if (h5PluginController != null) {
            h5PluginController.release();
        }
        // The video presenter is torn down before super.onDestroy runs.
        if (mPresenter != null && mPresenter.getVideoPresenter() != null) {
            mPresenter.getVideoPresenter().onDestroy();
        }
        super.onDestroy();
    }
}

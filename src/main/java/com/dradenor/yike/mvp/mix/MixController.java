package com.dradenor.yike.mvp.mix;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.data.room.RoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.syronix.player.rtc.model.StreamConfig;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.container.signal.v2.service.SignalDriverInstallComponentServiceImpl;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.mix.quickreply.QuickReplyPresenter;
import com.dradenor.yike.mvp.mix.service.branch.service.BranchStatusSyncServiceImpl;
import com.dradenor.yike.mvp.mix.service.teacher.MixTeacherStreamServiceImpl;
import com.dradenor.yike.mvp.page.node.BizServiceInstalledEndComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.player.PlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchContentView;
import com.dradenor.yike.mvp.record.service.controlbar.RecordControlBarComponentServiceImpl;
import com.dradenor.yike.mvp.util.LessonStatusChecker;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * The controller of a mix (recorded) room: init() opens the room's service registry on the page
 * and installs the room's services in order: the player, the teacher's stream (video presenter),
 * in a live mix room the teacher's stream view and the lesson status poll, the signal driver,
 * the branch card's sync, the control bar with its seek bar, the quick-reply card, and last the marker that all business services are in; then the lesson plays.
 */
public class MixController extends MvpController {
    private final MvpData data;
    private PlayControllerComponentService playControllerComponentService;
    private H5PluginController h5PluginController;
    private QuickReplyPresenter quickReplyPresenter;
    private LessonStatusChecker lessonStatusChecker;

    public MixController(Activity activity, MvpData data) {
        super(activity, data);
        this.data = data;
    }

    @Override
    public void init() {
        long courseId = data.courseId;
        long lessonId = data.lessonId;
        ComponentServiceManager manager = ComponentServiceManager.getInstance().open(mActivity);
        FrameLayout root = ((AbsLiveRoomActivity) mActivity).getRoomRoot();
        root.removeAllViews();

        playControllerComponentService = new PlayControllerComponentService(manager, courseId, lessonId, data.mUserStatusManager).install();
        root.addView(playControllerComponentService.getMainPlayerView(),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        StreamConfig streamConfig = new StreamConfig();
        RoomCache roomCache = RoomCache.get(courseId, lessonId);
        long liveRoomId = RoomData.getLiveRoomId(courseId, lessonId);
        streamConfig.roomId = String.valueOf(liveRoomId);
        if (roomCache.roomInfo != null) {
            streamConfig.teacherStreamId = roomCache.roomInfo.teacherStreamId;
        }
        MvpVideoPlayerPresenter videoPresenter = new MvpVideoPlayerPresenter((LiveBaseActivity) mActivity, courseId, lessonId,
                streamConfig, data.mUserStatusManager, null);
        setVideoPresenter(videoPresenter);
        if (RoomData.isMixRoom(courseId, lessonId)) {
            // a live mix room: the teacher's stream, shown once the status poll finds the class on
            new MixTeacherStreamServiceImpl(manager, videoPresenter, root, streamConfig.teacherStreamId).install();
            lessonStatusChecker = new LessonStatusChecker(mActivity, data.liveType);
            lessonStatusChecker.startTimer();
        }

        h5PluginController = new H5PluginController(mActivity);
        new SignalDriverInstallComponentServiceImpl(manager, videoPresenter, h5PluginController, courseId, lessonId,
                RoomData.isMixRoom(courseId, lessonId)).install();
        FrameLayout branchArea = new FrameLayout(mActivity);
        root.addView(branchArea, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new BranchStatusSyncServiceImpl(manager, videoPresenter, new BranchContentView(branchArea, courseId, lessonId, liveRoomId),
                courseId, lessonId).install();
        new RecordControlBarComponentServiceImpl(manager, courseId, lessonId, root).install();
        quickReplyPresenter = new QuickReplyPresenter(root);
        new BizServiceInstalledEndComponentServiceImpl(manager).install();

        playControllerComponentService.startPlay();
    }

    public PlayControllerComponentService getPlayControllerComponentService() {
        return playControllerComponentService;
    }

    @Override
    public void onDestroy() {
        if (lessonStatusChecker != null) {
            lessonStatusChecker.release();
        }
        if (quickReplyPresenter != null) {
            quickReplyPresenter.release();
        }
        if (h5PluginController != null) {
            h5PluginController.release();
        }
    }
}

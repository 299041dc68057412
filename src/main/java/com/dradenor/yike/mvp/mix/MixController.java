/*
 * init clears the room root and rebuilds the room. Each service installs into the registry opened
 * on the page. Views stack on the root in the order they are added, so later ones draw above
 * earlier ones. A single video presenter, built from the cached room info, is shared by the
 * teacher stream, capture, mic-link, signal driver and branch sync services. As the network
 * notice's NetRequest, the controller supplies the no-Wi-Fi dialog, asks for stream quality checks
 * and recreates the page on refresh. onDestroy releases the helpers this class created directly.
 */
package com.dradenor.yike.mvp.mix;

import android.app.Activity;
import android.view.Gravity;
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
import com.dradenor.yike.mvp.mix.service.branch.BranchSignalConsumer;
import com.dradenor.yike.mvp.mix.service.branch.service.BranchStatusSyncServiceImpl;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.mix.service.teacher.MixTeacherStreamServiceImpl;
import com.dradenor.yike.mvp.page.node.BizServiceInstalledEndComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.player.PlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchContentView;
import com.dradenor.yike.mvp.record.service.controlbar.RecordControlBarComponentServiceImpl;
import com.dradenor.yike.mvp.util.LessonStatusChecker;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.mix.service.CourseAreaStreamServiceImpl;
import com.dradenor.yike.mvp.plugin.ad.ADComponentService;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarInfo;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarRequestImpl;
import com.dradenor.yike.mvp.plugin.interactresult.InteractResultServiceImpl;
import com.dradenor.yike.mvp.plugin.lianmai.MixVideoInteractComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.net.input.NetInfo;
import com.dradenor.yike.mvp.plugin.net.input.NetRequest;
import com.dradenor.yike.mvp.plugin.net.ui.NetNotifyPresenter;
import com.dradenor.yike.mvp.plugin.net.ui.NoWifiDialog;
import com.dradenor.yike.mvp.plugin.player.AvatarPlayerComponentService;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ContainerCaptureComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.service.CourseWareComponentServiceImpl;
import com.dradenor.yike.mvp.record.uiconfig.ClassRoomContainerServiceImpl;
import com.dradenor.yike.mvp.students.me.math.service.OwnerComponentServiceImpl;
import com.dradenor.yike.mvp.students.others.hx.service.GroupStudentsComponentServiceImpl;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * The controller of a mix (recorded) room: init() opens the room's service registry on the page
 * and installs the room's services in order: the player, the teacher's stream (video presenter),
 * in a live mix room the teacher's stream view and the lesson status poll, the room's areas
 * (course, own avatar, classmates, courseware, the course area's teacher video), the avatar
 * player, capture, mic-link avatars, interaction results, the brand ad, the signal driver, the
 * branch card's sync, the control bars (the live bar, hidden until a tap on the room; the record
 * bar with its seek bar, shown with it), the quick-reply card, and last the marker that all business
 * services are in; then the lesson plays. The room is its network notice's NetRequest.
 */
public class MixController extends MvpController implements NetRequest {
    /**
     * The same MvpData passed to the superclass; kept here for the ids and the user status
     * manager.
     */
    private final MvpData data;
    /**
     * Set in init; null until init runs.
     */
    private PlayControllerComponentService playControllerComponentService;
    private H5PluginController h5PluginController;
    private QuickReplyPresenter quickReplyPresenter;
    /**
     * Created only in a live mix room; otherwise it stays null, hence the check in onDestroy.
     */
    private LessonStatusChecker lessonStatusChecker;
    private LiveControlBar liveControlBar;
    private NetNotifyPresenter netNotifyPresenter;

    public MixController(Activity activity, MvpData data) {
        super(activity, data);
        this.data = data;
    }

    @Override
    public void init() {
        long courseId = data.courseId;
        long lessonId = data.lessonId;
        ComponentServiceManager manager = ComponentServiceManager.getInstance().open(mActivity);
        // The page must be an AbsLiveRoomActivity, or this cast throws.
        FrameLayout root = ((AbsLiveRoomActivity) mActivity).getRoomRoot();
        // Clearing first keeps a repeated init from stacking a second set of views on the old
        // ones.
        root.removeAllViews();

        // The main player view is added first, so it lies beneath every later view.
        playControllerComponentService = new PlayControllerComponentService(manager, courseId, lessonId, data.mUserStatusManager).install();
        root.addView(playControllerComponentService.getMainPlayerView(),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        StreamConfig streamConfig = new StreamConfig();
        RoomCache roomCache = RoomCache.get(courseId, lessonId);
        // The live room id comes from RoomData even without cached room info; only the teacher
        // stream id needs room info.
        long liveRoomId = RoomData.getLiveRoomId(courseId, lessonId);
        streamConfig.roomId = String.valueOf(liveRoomId);
        if (roomCache.roomInfo != null) {
            streamConfig.teacherStreamId = roomCache.roomInfo.teacherStreamId;
        }
        // The page must also be a LiveBaseActivity.
        MvpVideoPlayerPresenter videoPresenter = new MvpVideoPlayerPresenter((LiveBaseActivity) mActivity, courseId, lessonId,
                streamConfig, data.mUserStatusManager, null);
        setVideoPresenter(videoPresenter);
        // In a mix room that is not live, neither the teacher stream service nor the poll is
        // created.
        if (RoomData.isMixRoom(courseId, lessonId)) {
            // a live mix room: the teacher's stream, shown once the status poll finds the class on
            new MixTeacherStreamServiceImpl(manager, videoPresenter, root, streamConfig.teacherStreamId).install();
            lessonStatusChecker = new LessonStatusChecker(mActivity, data.liveType);
            lessonStatusChecker.startTimer();
        }

        FrameLayout courseArea = new FrameLayout(mActivity);
        root.addView(courseArea, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout avatarArea = new FrameLayout(mActivity);
        // The avatar area is 320 by 240 pixels at the top-end corner; the own avatar below has the
        // same size at the bottom-end corner.
        root.addView(avatarArea, new FrameLayout.LayoutParams(320, 240, Gravity.END | Gravity.TOP));
        TeacherVideoAvatarView ownAvatar = new TeacherVideoAvatarView(mActivity);
        root.addView(ownAvatar, new FrameLayout.LayoutParams(320, 240, Gravity.END | Gravity.BOTTOM));
        new ClassRoomContainerServiceImpl(manager, courseArea, ownAvatar).install();
        new CourseWareComponentServiceImpl(manager).install();
        new CourseAreaStreamServiceImpl(manager, 1, avatarArea).install();
        new OwnerComponentServiceImpl(manager).install();
        new GroupStudentsComponentServiceImpl(manager).install();
        // The avatar player, the course area stream and the mic-link service all draw into the
        // same avatar area.
        new AvatarPlayerComponentService(manager, avatarArea, data.mUserStatusManager, courseId, lessonId).install();
        new ContainerCaptureComponentServiceImpl(manager, videoPresenter, root, data.mUserStatusManager, courseId, lessonId).install();
        new MixVideoInteractComponentServiceImpl(manager, videoPresenter, avatarArea, data.mUserStatusManager, courseId, lessonId).install();
        new InteractResultServiceImpl(manager, courseId, lessonId).install();
        new ADComponentService(manager, root, data.mUserStatusManager, courseId, lessonId).install();

        // Kept in a field so onDestroy can release it; it is also passed to the signal driver.
        h5PluginController = new H5PluginController(mActivity);
        new SignalDriverInstallComponentServiceImpl(manager, videoPresenter, h5PluginController, courseId, lessonId,
                RoomData.isMixRoom(courseId, lessonId)).install();
        FrameLayout branchArea = new FrameLayout(mActivity);
        // Added after the service areas, so branch cards draw above them; the control bars added
        // later draw above the branch cards.
        root.addView(branchArea, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BranchStatusSyncServiceImpl branch = new BranchStatusSyncServiceImpl(manager, videoPresenter,
                new BranchContentView(branchArea, courseId, lessonId, liveRoomId), courseId, lessonId).install();
        // Registers with the container manager singleton, so branch signals reach the sync service
        // installed just above.
        new BranchSignalConsumer(ContainerManager.getInstance(), branch).register();
        LiveControlBarInfo barInfo = new LiveControlBarInfo((LiveBaseActivity) mActivity, courseId, lessonId);
        // Without course info, the bar keeps its own defaults for name, start and total time.
        if (roomCache.initRoom != null && roomCache.initRoom.courseInfo != null) {
            barInfo.mCourseName = roomCache.initRoom.courseInfo.lessonName;
            barInfo.mStartTime = roomCache.initRoom.courseInfo.startTime;
            // Scaled by 1000, e.g. 2700 becomes 2700000; the long literal makes the product a
            // long.
            barInfo.mTotalTime = roomCache.initRoom.courseInfo.duration * 1000L;
        }
        liveControlBar = new LiveControlBar(barInfo, new LiveControlBarRequestImpl(mActivity), root);
        new RecordControlBarComponentServiceImpl(manager, courseId, lessonId, root, liveControlBar).install();
        // This controller is the NetRequest; the notice's checker runs until onDestroy releases
        // it.
        netNotifyPresenter = new NetNotifyPresenter(this, new NetInfo(mActivity, 300, 2));
        netNotifyPresenter.startChecker();
        quickReplyPresenter = new QuickReplyPresenter(root);
        // Installed after every other service and just before playback.
        new BizServiceInstalledEndComponentServiceImpl(manager).install();

        // Playback starts only once every service above is in place.
        playControllerComponentService.startPlay();
    }

    public PlayControllerComponentService getPlayControllerComponentService() {
        return playControllerComponentService;
    }

    public LiveControlBar getLiveControlBar() {
        return liveControlBar;
    }

    @Override
    public NoWifiDialog generateDia() {
        return new NoWifiDialog();
    }

    @Override
    public boolean needCheckStreamQuality() {
        // Always asks the notice to check stream quality.
        return true;
    }

    @Override
    public void refreshRoom() {
        // Recreates the hosting activity.
        mActivity.recreate();
    }

    @Override
    public void onDestroy() {
        if (lessonStatusChecker != null) {
            lessonStatusChecker.release();
        }
        if (netNotifyPresenter != null) {
            netNotifyPresenter.release();
        }
        if (quickReplyPresenter != null) {
            quickReplyPresenter.release();
        }
        if (h5PluginController != null) {
            h5PluginController.release();
        }
    }
}

/*
 * Controls the local student's own camera tile in preview mode. It decides whether to open a
 * camera preview, whether to publish the captured stream, and which state the owner avatar view
 * shows, reacting to engine callbacks, room reconnects and permission results. Two observers on
 * the activity's LivingRoomViewModel connect it to shared state: fastMode either tears the own
 * stream down or reruns handleOwnAvatarStream, and cameraPermission starts the stream or shows
 * NO_PERMISSION_VIEW. The main path is handleOwnAvatarStream, then startStreamOption, then
 * startPublishStream, and release undoes what the constructor registers.
 */
package com.dradenor.yike.mvp.common.videolistener;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.livecommon.util.ActivityUtils;
import com.baidu.homework.router.service.PermissionResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.common.performance.ClassRoomCheck;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.LottieAnimationType;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * <p>
 * 预览模式学生端视频播放监听逻辑 数学学科
 */

public abstract class MathPreviewModeStudentVideoListenerImpl extends AbsPreviewModeStudentVideoListenerImpl<TeacherVideoAvatarView> {
    /**
     * Every method here first passes its arguments to PatchProxy.proxy with this field. When the
     * result reports isSupported, the method returns at once and none of its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 权限管理
     */
    private PermissionResultCallback permissionCallback = new PermissionResultCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPermissionSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40661, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Success is not acted on directly. Writing true to the shared cameraPermission
            // LiveData reaches cameraPermissionObserver, which calls startStreamOption. setValue
            // is the main-thread LiveData setter, so this callback must arrive on the main thread.
            LivingRoomViewModel.of((FragmentActivity) context).cameraPermission.setValue(true);
        }

        @Override
        public void onPermissionFail() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40662, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            L.e("permissionResult class", "camera deny");
            // Writing false makes cameraPermissionObserver switch the owner view to
            // NO_PERMISSION_VIEW.
            LivingRoomViewModel.of((FragmentActivity) context).cameraPermission.setValue(false);
        }

        @Override
        public void onHasAlwaysDeniedPermissionFail() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40663, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A permanent denial is treated the same as a single denial, so the tile ends in
            // NO_PERMISSION_VIEW either way.
            onPermissionFail();
        }
    };
    private UserStatusManager.UserStatusChangeListener previewUserStatusChangeListener;
    /**
     * Created once in the constructor and registered with userStatusManager. release removes this
     * same instance, so replacing the field in between would leave the first one registered.
     */
    private OwnerUserInteractResultListener ownerUserInteractResultListener;
    //低性能模式流开关变化
    private Observer<Boolean> fastModeObserver = new Observer<Boolean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged(Boolean canOpen) {
            if (PatchProxy.proxy(new Object[]{canOpen}, this, changeQuickRedirect, false, 40664, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // canOpen is unboxed here, so the LiveData must not hold null while observed. true
            // stops preview and publishing through dealOwnStreamFastMode, and false reruns the
            // full start path from handleOwnAvatarStream.
            if (canOpen) {
                dealOwnStreamFastMode();
            } else {
                handleOwnAvatarStream();
            }
        }
    };
    //摄像头权限的回调
    private Observer<Boolean> cameraPermissionObserver = new Observer<Boolean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged(Boolean canOpen) {
            if (PatchProxy.proxy(new Object[]{canOpen}, this, changeQuickRedirect, false, 40666, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // true may come from permissionCallback or any other writer of cameraPermission. false
            // only swaps the view and leaves any running preview alone.
            if (canOpen) {
                startStreamOption();
            } else {
                ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.NO_PERMISSION_VIEW);
            }
        }
    };
    /**
     * Passed to ClassRoomCheck.isInLowPerformanceOrFastMode in resetStreamStatus.
     */
    private long lessonId;
    private long courseId;

    /**
     * 初始化
     */
    public MathPreviewModeStudentVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter,
            UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(context, videoPlayerPresenter, userStatusManager);

        this.lessonId = lessonId;
        this.courseId = courseId;

        // context must be a LiveBaseActivity that is also a FragmentActivity and a LifecycleOwner,
        // or these casts and the later ones throw ClassCastException. Because the activity is the
        // lifecycle owner, the observers fire only while it is at least started. A value already
        // set on either LiveData is delivered once that happens, so an observer may run soon after
        // construction.
        LiveBaseActivity liveBaseActivity = (LiveBaseActivity) context;
        LivingRoomViewModel.of(liveBaseActivity).fastMode.observe(liveBaseActivity, fastModeObserver);
        LivingRoomViewModel.of(liveBaseActivity).cameraPermission.observe((LifecycleOwner) context, cameraPermissionObserver);
        ownerUserInteractResultListener = new OwnerUserInteractResultListener();
        userStatusManager.addInteractResultListener(ownerUserInteractResultListener);
    }

    @Override
    public void onInitSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInitSuccess();
        L.e(TAG, "onInitSuccess");
        // After a successful engine init the own tile is started. The fast-mode and permission
        // checks inside decide whether anything is opened.
        handleOwnAvatarStream();
    }

    @Override
    public void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.resetView();
        // The super call above runs for every instance, but the tile reset below is done only for
        // the local user.
        if (!isSelf()) {
            return;
        }
        if (ownerVideoAvatarView != null) {
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
            // The tile is left in DEFAULT_VIEW with the current own user info and with its surface
            // detached.
            ownerVideoAvatarView.updateOwnDefaultView(userStatusManager.getOwnUserInfo());
            ownerVideoAvatarView.removeSurfaceView();
        }
    }

    @Override
    public void onInitError(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 40638, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInitError(code, msg);
        L.e(TAG, "onInitError");
        // Any init error puts the tile back in DEFAULT_VIEW whatever the code and message are.
        ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
    }

    /*自己摄像头开启成功回调*/
    @Override
    public void onFirstFrameCaptured() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFirstFrameCaptured();
        // The first captured local frame is one of two triggers for publishing. The other is
        // startStreamOption when ownCameraStatus is 1.
        startPublishStream();
    }

    @Override
    public void onCameraOpenError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCameraOpenError();
        L.e(TAG, "onCameraOpenError");
        // Below API 23 (M), camera permission is granted at install time. On those versions an
        // open error stops the preview and shows NO_PERMISSION_VIEW. From API 23 on, the tile only
        // falls back to DEFAULT_VIEW and the preview is not stopped here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            videoPlayerPresenter.stopPreview();
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.NO_PERMISSION_VIEW);
        } else {
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
    }

    @Override
    public void onCameraDisconnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCameraDisconnect();
        L.e(TAG, "onCameraDisconnect");
        // A disconnect only resets the tile. The preview is not stopped or restarted here.
        ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
    }

    @Override
    public void onFirstFrame(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 40642, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFirstFrame(streamId);
    }

    /**
     * 拉流失败的回调
     */
    @Override
    public void onPlayFail(int code, String streamId) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), streamId}, this, changeQuickRedirect, false, 40643, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPlayFail(code, streamId);
        // Failures on other users' streams are left to the super class. Only the own stream turns
        // the tile to ERROR_VIEW, and only when the view exists.
        if (isSelf(streamId)) {
            L.e(TAG, "onPlayFail streamId:" + streamId);
            if (ownerVideoAvatarView != null) {
                ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.ERROR_VIEW);
            }
        }
    }

    /**
     * 房间连接状态变化的回调
     */
    @Override
    public void onRoomConnectStateChange(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 40644, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onRoomConnectStateChange(status);
        L.e(TAG, "onRoomConnectStateChange status:" + status);
        // Only status 2 is acted on, by calling resetStreamStatus with isLogout false. That puts a
        // tile with camera permission into LOADING_VIEW. Other status values have no effect beyond
        // the super call.
        if (status == 2) {
            resetStreamStatus(false);
        }
    }

    @Override
    public void onRemoteUserJoined(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 40645, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRemoteUserJoined(streamId);
        // Join, unpublish and offline events for the own stream all return the tile to
        // DEFAULT_VIEW. Events for other streams only reach the super class.
        if (isSelf(streamId) && ownerVideoAvatarView != null) {
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
    }

    @Override
    public void onRemoteUserPublish(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 40646, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only delegates to the super class. Publishing by a remote user does not change the own
        // tile.
        super.onRemoteUserPublish(streamId);

    }

    @Override
    public void onRemoteUserUnpublish(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 40647, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRemoteUserUnpublish(streamId);
        if (isSelf(streamId) && ownerVideoAvatarView != null) {
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
    }

    @Override
    public void onRemoteUserOffLine(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 40648, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRemoteUserOffLine(streamId);
        if (isSelf(streamId) && ownerVideoAvatarView != null) {
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
    }

    /**
     * 恢复学生状态的回调
     */
    @Override
    public void onRestoreStudentState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRestoreStudentState();
        // Restoring the student state reruns the same start path as onInitSuccess.
        handleOwnAvatarStream();
    }

    @Override
    public void onLcsStateChanged(String streamId, int state) {
        if (PatchProxy.proxy(new Object[]{streamId, new Integer(state)}, this, changeQuickRedirect, false, 40650, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLcsStateChanged(streamId, state);
        // Lcs state changes for other streams are ignored here. For the own stream the tile is
        // reset and the subscription is rebuilt, unsubscribing first so the same stream id is
        // pulled again.
        if (isSelf(streamId)) {
            L.e(TAG, "onLcsStateChanged streamId:" + streamId);
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
            /**退流再拉流*/
            videoPlayerPresenter.unsubscribeStreamId(streamId);
            videoPlayerPresenter.subscribeStreamId(streamId, "");
        }
    }

    /**
     * 强退回调
     */
    @Override
    public void onLogout(boolean isFromLCS) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFromLCS ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 40651, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLogout(isFromLCS);
        L.e(TAG, "onLogout isFromLcs:" + isFromLCS);
        // A logout resets the tile with isLogout true, so a tile with camera permission ends in
        // DEFAULT_VIEW instead of LOADING_VIEW.
        resetStreamStatus(true);
    }

    /**
     * 打开自己的流
     */
    public void handleOwnAvatarStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: with fast mode on and getFastmodeConf returning null as it does in this class,
        // the condition below is true and nothing is opened. An overriding config with preview set
        // to nonzero lets fast mode go on to the permission check.
        StyleConfigDTO.FastmodeOwnStreamDTO fastmodeOwnStream = getFastmodeConf();
        // 仅隐藏学生摄像头实际推流音视频，开启摄像头界面展示
        if (LivingRoomViewModel.isFastMode(context) &&
                (fastmodeOwnStream == null || fastmodeOwnStream.preview == 0)) {
            return;
        }
        // If the permission service cannot be resolved, this method does nothing: no preview and
        // no view change.
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        if (service != null) {
            boolean cameraPermission = service.hasPermissions(Manifest.permission.CAMERA);
            if (cameraPermission) {
                startStreamOption();
            } else {
                L.e("permissionResult class", "camera deny");
                /*状态2-3 无摄像头权限 开启摄像头*/
                ownerVideoAvatarView.setCameraClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 40660, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The permission is requested only when the camera area is tapped. Its
                        // result comes back through permissionCallback and then
                        // cameraPermissionObserver. context must be an Activity here.
                        PermissionHelper permissionHelper = new PermissionHelper((Activity) context);
                        permissionHelper.applyCameraPermissionWithDialog((Activity) context, permissionCallback);
                    }
                });
                ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.NO_PERMISSION_VIEW);
            }
        }
    }

    /**
     * 断线重连恢复视频流状态
     */
    public void resetStreamStatus(boolean isLogout) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLogout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 40653, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Instances that are not the local user return at once, so only the own tile is ever
        // reset.
        if (!isSelf()) {
            return;
        }
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        //有摄像头权限时移除surfaceview，重新更新显示状态
        if (service != null && service.hasPermissions(Manifest.permission.CAMERA)) {
            ownerVideoAvatarView.removeSurfaceView();
            //状态0
            if (isLogout) {
                ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
            } else { //状态1
                ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.LOADING_VIEW);
            }
        }
        // This check runs after the permission branch, so in low-performance or fast mode
        // DEFAULT_VIEW overrides LOADING_VIEW. Example: a reconnect with permission in fast mode
        // sets LOADING_VIEW and then DEFAULT_VIEW. It also applies when no permission is held.
        if (ClassRoomCheck.isInLowPerformanceOrFastMode((FragmentActivity) context, lessonId)) {
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
    }

    /**
     * 拉自己视频流的选项
     */
    public void startStreamOption() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //摄像头推流的设置
        StyleConfigDTO.FastmodeOwnStreamDTO fastmodeOwnStream = getFastmodeConf();
        // 仅隐藏学生摄像头实际推流音视频，开启摄像头界面展示
        if (LivingRoomViewModel.isFastMode(context) && (fastmodeOwnStream == null || fastmodeOwnStream.preview == 0)) { // 低性能
            return;
        }

        L.e("permissionResult class", "camera allow");
        // Without a presenter nothing below runs, including the publish check.
        if (videoPlayerPresenter != null) {
            // When the tile is not yet MAIN_VIEW, a new preview is started and attached here. When
            // it already is MAIN_VIEW, pushOwnStream starts the preview and falls back to
            // DEFAULT_VIEW if no surface comes back.
            if (ownerVideoAvatarView.currentType != TeacherVideoAvatarView.TeacherType.MAIN_VIEW) {
                //拉取自己的摄像头流情况
                /*状态0-2 有权限，开启摄像头，未发布流*/
                L.e("permissionResult", "startPreview");
                SurfaceView ownerSurfaceView = videoPlayerPresenter.startPreview();
                ownerVideoAvatarView.addSurfaceView(ownerSurfaceView);

                if (ownerSurfaceView != null) {
                    // Visibility follows the animation dispatch service. In normal screen status
                    // the surface is shown. Otherwise it is hidden unless its micing_tag holds
                    // Boolean true. The tag is read as an Object and unboxed, which is why a
                    // missing tag is tested for null first.
                    if (ComponentServiceManager.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class).isInNormalScreenStatus()) {
                        ownerSurfaceView.setVisibility(View.VISIBLE);
                    } else {
                        //不在连麦中时，surfaceview应该隐藏
                        if (ownerSurfaceView.getTag(R.id.micing_tag) == null || !((boolean) ownerSurfaceView.getTag(R.id.micing_tag))) {
                            ownerSurfaceView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                pushOwnStream();
            }
            // ownCameraStatus is read from the presenter. Only the value 1 publishes at once. For
            // any other value, publishing is left to onFirstFrameCaptured.
            if (videoPlayerPresenter.ownCameraStatus == 1) {
                startPublishStream();
            }
        }
    }

    /**
     * 拉取自己的流并展示
     */
    public void pullUserStream(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 40655, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the own stream id is subscribed here. Other ids are ignored.
        if (isSelf(streamId)) {
            SurfaceView surfaceView = videoPlayerPresenter.subscribeStreamId(streamId, "");
            L.e("pullUserStream", "subscribeStreamId:" + streamId);
            // The surface is attached, and the tile set to DEFAULT_VIEW, only when the view is not
            // showing. A tile that is already showing keeps its current surface, but the
            // subscription is still made.
            if (!ownerVideoAvatarView.isShowing()) {
                L.e("pullUserStream", "addSurfaceView DEFAULT_VIEW");
                ownerVideoAvatarView.addSurfaceView(surfaceView);
                ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
            }
        }
    }

    /**
     * 开启自己摄像头预览
     */
    private void pushOwnStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e("pushOwnStream", "addSurfaceView");
        SurfaceView surfaceView = videoPlayerPresenter.startPreview();
        // A null surface from startPreview leaves nothing attached and the tile in DEFAULT_VIEW.
        if (surfaceView != null) {
            ownerVideoAvatarView.addSurfaceView(surfaceView);
        } else {
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
    }

    /**
     * 开始发布流
     */
    public void startPublishStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "startPublishStream startPublish ");
        // MAIN_VIEW is set before the fast-mode check, so the tile switches even when nothing is
        // published below.
        ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.MAIN_VIEW);
        StyleConfigDTO.FastmodeOwnStreamDTO fastmodeOwnStream = getFastmodeConf();
        // 仅隐藏学生摄像头实际推流音视频
        if (LivingRoomViewModel.isFastMode(context) &&
                fastmodeOwnStream != null &&
                fastmodeOwnStream.video == 0 && fastmodeOwnStream.audio == 0) {
            // 无操作
            return;
        }
        // Example: fast mode with video 0 and audio 1 passes the check above, publishes, and then
        // mutes only local video. With both set to 0 the method has already returned. Outside fast
        // mode, or with no config, both stay unmuted.
        videoPlayerPresenter.startPublish(false);
        // publishVoice is a static on MvpController, so this reset is shared by every user of that
        // field.
        MvpController.publishVoice = false;
        if (fastmodeOwnStream != null && LivingRoomViewModel.isFastMode(context)) { // 仅隐藏学生摄像头实际推流音视频
            if (fastmodeOwnStream.video == 0) {
                // 站位不推流
                videoPlayerPresenter.muteLocalVideo(true);
            }
            if (fastmodeOwnStream.audio == 0) {
                videoPlayerPresenter.muteLocalAudio(true);
            }
        }
    }

    /**
     * 处理低性能模式流
     */
    public void dealOwnStreamFastMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The preview is stopped before the fast-mode publish is stopped. The view work below runs
        // whether or not the presenter exists.
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.stopPreview();
            videoPlayerPresenter.stopFastModePublish();
        }
        if (ownerVideoAvatarView != null) {
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
            ownerVideoAvatarView.updateOwnDefaultView(userStatusManager.getOwnUserInfo());
        }
        // The camera click listener is cleared so a tap can no longer start a permission request.
        // Then the surface is removed and the view released. A later false on fastMode reruns
        // handleOwnAvatarStream, which sets a new listener if permission is still missing.
        if (ownerVideoAvatarView != null) {
            ownerVideoAvatarView.setCameraClickListener(null);
            ownerVideoAvatarView.removeSurfaceView();
            ownerVideoAvatarView.release();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        // The observers are removed and cleared only when the page is still valid (ActivityUtils.isActivityInvalid is false). The permission
        // callback and interact listener are dropped either way.
        if (!ActivityUtils.isActivityInvalid((Activity) context)) {
            LivingRoomViewModel.of((FragmentActivity) context).fastMode.removeObserver(fastModeObserver);
            // Each observer is removed before its field is set to null, because removeObserver
            // must receive the same instance that observe was given.
            fastModeObserver = null;
            LivingRoomViewModel.of((FragmentActivity) context).cameraPermission.removeObserver(cameraPermissionObserver);
            cameraPermissionObserver = null;
        }
        permissionCallback = null;
        if (userStatusManager != null) {
            // The instance registered in the constructor is removed, so interaction results stop
            // reaching the owner view.
            userStatusManager.removeInteractResultListener(ownerUserInteractResultListener);
        }
    }

    /**
     * Receives answer-result events for the own tile from userStatusManager and maps each
     * animation type to an owner view animation. lottieAnimationType must be non-null, since both
     * the message and the switch dereference it.
     */
    public class OwnerUserInteractResultListener implements UserStatusManager.IUserInteractResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so instances come only from the outer class, which creates one in its
         * constructor.
         */
        private OwnerUserInteractResultListener() {
        }

        @Override
        public void notifyUserInteractResult(long uid, LottieAnimationType lottieAnimationType, boolean isAutoQuit) {
            if (PatchProxy.proxy(new Object[]{new Long(uid), lottieAnimationType, new Byte(isAutoQuit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 40668, new Class[]{Long.TYPE, LottieAnimationType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            L.e(TAG, "LottieAnimationType 执行作答动画 [自己的作答] uid:" + uid + "----Type:" + lottieAnimationType.name() + "----isAutoQuit:" + isAutoQuit);
            // Types not listed have no effect. Only RESULT_FINISH_VIEW compares uid with the
            // view's uid. The other three cases act for any uid, and RESULT_NO_FINISH_VIEW passes
            // isAutoQuit on.
            switch (lottieAnimationType) {
                case RESULT_NO_FINISH_VIEW:
                    //++++++++++ 底部作业未完成判题 +++++++++
                    ownerVideoAvatarView.showAnswerNoFinishAnimator(isAutoQuit);

                    break;
                case RESULT_FINISH_VIEW:
                    //++++++++++ 底部作业完成判题 +++++++++
                    if (ownerVideoAvatarView.uid == uid) {
                        ownerVideoAvatarView.showAnswerFinishAnimator();
                    }

                    break;
                case RESULT_EXIT_ANIMATOR:
                    //++++++++++ 底部作业退出页面 +++++++++
                    ownerVideoAvatarView.showQuitAnswerAnimator();

                    break;
                case RESULT_RESET_VIEW:
                    ownerVideoAvatarView.resetAnswerAnimatorStatus();
                    break;
            }
        }
    }

    /**
     * Returns null here, and every caller reads null as "no config". With null and
     * LivingRoomViewModel.isFastMode(context) true, handleOwnAvatarStream and startStreamOption return at
     * once. With null, startPublishStream publishes with audio and video left unmuted.
     */
    public StyleConfigDTO.FastmodeOwnStreamDTO getFastmodeConf() {
        return null;
    }
}

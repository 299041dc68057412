/*
 * Provides screen capture for a lesson room. Callers first put extra image layers onto the capture
 * controller's shared captureContext. They then call doCapture, which asks for storage permission
 * and runs network, teaching-status, courseware, branch and stream-area checks. If all pass, it
 * hands the container, a CaptureInfo and a CaptureRequest to ContainerCaptureController. The
 * CaptureRequest takes the teacher video either from the play controller service or from the video
 * presenter's remote screenshot. captureSuccess then moves to the main thread, reads the live
 * timestamp or playback position, and asks LiveBarLabelPlugin to show a lesson label with the
 * bitmap.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.service;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.baseroom.component.log.ComponentLog;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.permission.PermissionHelper;
import com.baidu.homework.livecommon.util.ActivityUtils;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.base.CaptureCallback;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.plugin.camerafull.service.ICameraFullScreenComponentService;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.branch.service.IBranchStatusSyncService;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureInfo;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureRequest;
import com.dradenor.yike.mvp.plugin.ppt.capture.label.LiveBarLabelPlugin;
import com.dradenor.yike.mvp.plugin.ppt.capture.label.MakeLabelRequest;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import org.json.JSONObject;

/**
 * Capture service bound to one course and lesson. Most methods first offer the call to PatchProxy
 * and return early when a patch handles it.
 */
@ServiceName("容器化截屏插件")
public class ContainerCaptureComponentServiceImpl extends AbsComponentService implements MakeLabelRequest, ICaptureComponentService {

    /**
     * Static hook that each PatchProxy.proxy call in this class receives; the anonymous classes
     * below declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    private ViewGroup container;
    private UserStatusManager userStatusManager;
    private long courseId;
    private long lessonId;
    private ContainerCaptureController plugin;
    /**
     * Written by the public doCapture before the permission prompt, and read later by the private
     * doCapture and by isMakeLabel.
     */
    boolean mMakeLabel;
    private LiveBarLabelPlugin liveBarLabelPlugin;

    public ContainerCaptureComponentServiceImpl(ControllerProvider controllerProvider,
                                                MvpVideoPlayerPresenter videoPlayerPresenter,
                                                ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(controllerProvider);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // The controller and the label plugin are created once; resetCapture releases the
        // controller but never replaces this field.
        plugin = new ContainerCaptureController();
        liveBarLabelPlugin = new LiveBarLabelPlugin();
    }


    @Override
    public void setCocosStyle(boolean isCocosUfo) {
        // The boolean is boxed as a byte for the patch check, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isCocosUfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 47863, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (plugin != null) {
            // Each setter writes into the same captureContext on the controller, so values persist
            // across calls until changed.
            plugin.captureContext.setCocosStyle(isCocosUfo);
        }
    }

    @Override
    public void setCocosImageBase64(String cocosImage) {
        if (PatchProxy.proxy(new Object[]{cocosImage}, this, changeQuickRedirect, false, 47864, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (plugin != null) {
            plugin.captureContext.setCocsBase64(cocosImage);
        }
    }

    @Override
    public void setPaintNotesBase64(String paintImage, String notesImage) {
        if (PatchProxy.proxy(new Object[]{paintImage, notesImage}, this, changeQuickRedirect, false, 47865, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (plugin == null) {
            return;
        }
        plugin.captureContext.setPaintBase64(paintImage);
    }

    @Override
    public void doCapture(boolean makeLabel) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(makeLabel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 47866, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first because the permission result arrives later, and the private doCapture
        // takes the label choice from this field rather than from a parameter.
        mMakeLabel = makeLabel;
        // An invalid activity ends the call silently, with mMakeLabel already updated.
        final Activity activity = getControllerProvider().getActivity();
        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        // Capture proceeds only through confirm. hasPermissions forwards to confirm, so an already
        // granted permission takes the same path as a newly granted one, and cancel only shows a
        // toast.
        PermissionHelper.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, activity.getString(R.string.permission_storage), new PermissionHelper.PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47878, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.hasPermissions();
                confirm();
            }

            @Override
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47879, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                ContainerCaptureComponentServiceImpl.this.doCapture(activity);
            }

            @Override
            public void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47880, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.cancel();
                ToastUtils2.showMessage("要开启存储权限才能截图哦~");
            }
        });
    }

    private void doCapture(Activity activity) {
        String streamId;
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47867, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        final ICourseWareComponentService courseWareService = getControllerProvider().getService(ICourseWareComponentService.class);
        // False when the courseware service is absent, and that stops the capture below with a
        // toast.
        final boolean canCapture = courseWareService != null && courseWareService.isCanCapture();
        // A label request needs a network. In a live room it also needs checkLivingStatus to pass;
        // that method shows its own toast, and the empty branch then skips the capture.
        if (mMakeLabel && !NetworkUtils.isNetworkConnected()) {
            ToastUtils2.showToast(com.baidu.homework_livecommon.R.string.live_playbak_lable_nonetwork);
        } else if (mMakeLabel && isLive() && !checkLivingStatus()) {
        } else {
            // The checks run in order: courseware, branch sync, capture already running, then the
            // stream-area service. Each failure shows a toast and returns.
            if (!canCapture) {
                ToastUtils2.showToast("当前不能截图");
                return;
            }
            // Errors while asking the branch service are printed and ignored, so the capture
            // continues.
            try {
                IBranchStatusSyncService service = ComponentServiceManager.getInstance().getService(IBranchStatusSyncService.class);
                if (service != null && service.provideBranchOpen()) {
                    ToastUtils2.showToast("当前不能截图");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stops a second capture from starting while the controller is still busy.
            if (plugin.isCapturing()) {
                ComponentLog.info("CaptureComponentServiceImpl", "正在截图");
                ToastUtils2.showToast("正在截图中...");
                return;
            }
            if (courseWareService == null) {
                streamId = "streamId_ufo_>>>";
            } else {
                streamId = courseWareService.getStreamIdWhenStreamRenderMode();
            }
            ComponentLog.info("CaptureComponentServiceImpl", "设置截图流id： " + streamId);
            final boolean withCourseware = true;
            final ICameraFullScreenComponentService cameraFullScreenService = ComponentServiceManager.getInstance().getService(ICameraFullScreenComponentService.class);
            // True for a half-type enter type or for a mix room; passed to the controller with the
            // capture.
            boolean halfOrMixRoom = RoomData.isHalfType(RoomData.getEnterType(this.courseId, this.lessonId)) || RoomData.isMixRoom(this.courseId, this.lessonId);
            ICourseAreaStreamService iCourseAreaStreamService = ComponentServiceManager.getInstance().getService(ICourseAreaStreamService.class);
            // Stays 2 when the stream-area service is missing, which selects the remote-screenshot
            // request below.
            int teacherVideoType = 2;
            if (iCourseAreaStreamService != null) {
                teacherVideoType = iCourseAreaStreamService.teacherVideoType();
                if (!iCourseAreaStreamService.canCapture()) {
                    ToastUtils2.showToast("当前不能截图");
                    return;
                }
            }
            // Teacher video type 1 captures through the play controller, otherwise through the remote video player
            CaptureRequest captureRecord2 = teacherVideoType == 1 ? ((fileName, callback, traceId) -> {
                if (PatchProxy.proxy(new Object[]{fileName, callback, traceId}, null, changeQuickRedirect, true, 47875, new Class[]{String.class, CaptureCallback.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The service is looked up when the request runs, not when it is built. With no
                // service and a null callback, the failure is not reported.
                IPlayControllerComponentService service2 = ComponentServiceManager.getInstance().getService(IPlayControllerComponentService.class);
                if (service2 != null) {
                    service2.capture(fileName, callback);
                } else if (callback != null) {
                    callback.onFailed(CaptureCallback.ErrorCode.ERROR_PLAYER, "找不到播放服务");
                }
            }) : (fileName, callback, traceId) -> {
                if (PatchProxy.proxy(new Object[]{fileName, callback, traceId}, this, changeQuickRedirect, false, 47874, new Class[]{String.class, CaptureCallback.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the directory of fileName is passed: for "/a/b/shot.jpg" the presenter gets
                // "/a/b", together with the stream id chosen above.
                videoPlayerPresenter.takeRemoteScreenShot(streamId, callback, new java.io.File(fileName).getParent());
            };
            // The second CaptureInfo flag is true only when liveStatus is 1, and the third only
            // when full-screen camera is open. This service is passed as the MakeLabelRequest.
            this.plugin.doCapture(this.container, activity, new CaptureInfo(withCourseware, this.userStatusManager.liveStatus == 1, cameraFullScreenService != null && cameraFullScreenService.isOpenCameraFullScreen(), PluginType.MATH_LIVE, streamId), halfOrMixRoom, captureRecord2, this);
        }
    }

    /**
     * Returns true for any liveStatus other than 0, 2 and 4, for example 1 or 3. The values 2 and
     * 4 share one toast, 0 shows another, and each returns false.
     */
    private boolean checkLivingStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47868, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.userStatusManager.liveStatus == 2 || this.userStatusManager.liveStatus == 4) {
            ToastUtils2.showToast("老师授课状态下才能标记哦");
            return false;
        } else if (this.userStatusManager.liveStatus != 0) {
            return true;
        } else {
            ToastUtils2.showToast("到正式开课时间点后才能标记哦");
            return false;
        }
    }

    @Override
    public void setCocosImagePath(String path, int width, int height) {
        // Returns early when patched, or when the controller or its context is null.
        if (PatchProxy.proxy(new Object[]{path, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 47869, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || plugin == null || plugin.captureContext == null) {
            return;
        }
        plugin.captureContext.setCaptureTempPath(path, width, height);
    }

    @Override
    public void resetCapture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releasing keeps the same controller in place for later captures.
        ContainerCaptureController containerCaptureController = this.plugin;
        if (containerCaptureController != null) {
            containerCaptureController.release();
        }
    }

    @Override
    public void setZhibo(boolean isZhibo) {
    }

    @Override
    public boolean isMakeLabel() {
        return mMakeLabel;
    }

    /**
     * Receives the captured bitmap and posts the label work to the main looper, so view changes
     * run on the UI thread whatever thread delivered the bitmap.
     */
    @Override
    public void captureSuccess(Bitmap capture) {
        if (PatchProxy.proxy(new Object[]{capture}, this, changeQuickRedirect, false, 47871, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        final Bitmap bitmap = capture;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                IPlayControllerComponentService iPlayControllerComponentService;
                long currentPosition;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47881, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int liveType;
                // Live rooms use the presenter's current timestamp. Playback uses the play
                // controller position divided by 1000 (125000 becomes 125) and stops with an error
                // log when that service is missing.
                if (isLive()) {
                    currentPosition = ContainerCaptureComponentServiceImpl.this.videoPlayerPresenter.getCurrentTimeStamp();
                    liveType = LiveBarLabelPlugin.IS_LIVE_TYPE;
                } else {
                    iPlayControllerComponentService = ComponentServiceManager.getInstance().getService(IPlayControllerComponentService.class);
                    if (iPlayControllerComponentService == null) {
                        ComponentLog.error("CaptureComponentServiceImpl", "服务为空！不能截图");
                        return;
                    }
                    currentPosition = iPlayControllerComponentService.getCurrentPosition() / 1000;
                    liveType = LiveBarLabelPlugin.IS_PLAYBACK_TYPE;
                }
                // The label needs the presenter's activity; without a presenter the controller is
                // released instead.
                if (ContainerCaptureComponentServiceImpl.this.videoPlayerPresenter != null) {
                    ContainerCaptureComponentServiceImpl.this.liveBarLabelPlugin.showLessonLabel(bitmap, ContainerCaptureComponentServiceImpl.this.videoPlayerPresenter.activity, ContainerCaptureComponentServiceImpl.this.container, currentPosition, ContainerCaptureComponentServiceImpl.this.lessonId, ContainerCaptureComponentServiceImpl.this.courseId, liveType);
                } else {
                    ContainerCaptureComponentServiceImpl.this.plugin.release();
                }
            }
        });
    }

    /**
     * A room counts as live only when liveScene equals 1 in the room's extra-info JSON. Any
     * exception, such as a missing cache entry or malformed JSON, is logged and treated as not
     * live.
     */
    private boolean isLive() {
        boolean live = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47872, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            TeachingInit value = InitCache.getInstance().getValue(this.courseId, this.lessonId);
            if (new JSONObject(RoomData.getCurrentRoominfo(this.courseId, this.lessonId, value.roomInfo.liveRoomId).liveRoomExtraInfo).optInt("liveScene") == 1) {
                live = true;
            }
            return live;
        } catch (Exception ex) {
            ComponentLog.error("CaptureComponentServiceImpl", "异常:" + Log.getStackTraceString(ex));
            return false;
        }
    }
}

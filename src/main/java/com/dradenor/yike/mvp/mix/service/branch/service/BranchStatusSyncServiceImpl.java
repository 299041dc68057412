/*
 * Exposes opening and closing of the teacher's spoken-explanation mode as a component service. It
 * coordinates BranchConcernPlugin for state and the content card, BranchStatusSyncHelperPlugin for
 * player audio, and the teacher avatar view from ITeacherAvatarComponentService. The constructor
 * stores the course and lesson ids, builds both plugins, and reopens the mode if the cached
 * restore signal says it was open. Opening is gated on the room's isBranchSwitch flag; closing is
 * not. onDestroy drops the plugins, detaches the avatar views and clears the global mute flag.
 */
package com.dradenor.yike.mvp.mix.service.branch.service;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.mix.service.branch.BranchStatusSyncHelperPlugin;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchConcernPlugin;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchContentView;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchStatusManage;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;
import com.dradenor.yike.mvp.plugin.plugin.branch.service.IBranchStatusSyncService;
import com.dradenor.yike.mvp.plugin.plugin.branch.utils.BranchLog;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * 口播状态同步对外服务提供
 **/
@ServiceName(value = "\u53e3\u64ad\u72b6\u6001\u540c\u6b65")
public class BranchStatusSyncServiceImpl extends AbsComponentService implements IBranchStatusSyncService {
    private long mCourseId;
    private long mLessonId;
    /**
     * Null until init succeeds and again after onDestroy. openBranchView and closeBranchView do
     * nothing while it is null.
     */
    private BranchConcernPlugin concernPlugin;
    /**
     * Same lifetime as concernPlugin. onOpenBranch and onCloseBranch skip the audio step while it
     * is null.
     */
    private BranchStatusSyncHelperPlugin pluginHelper;
    public static ChangeQuickRedirect changeQuickRedirect;

    public BranchStatusSyncServiceImpl(ControllerProvider provider, MvpVideoPlayerPresenter vPlayerPresenter,
                                       BranchContentView mCurrentView, long courseId, long lessonId) {
        super(provider);
        // Both ids are stored before init runs, because init reaches isBranchSwitch through
        // recoverIfNeed, and isBranchSwitch reads these fields.
        this.mCourseId = courseId;
        mLessonId = lessonId;
        init(vPlayerPresenter, mCurrentView, courseId, lessonId);
    }

    /**
     * 创建 插拔 2个插件
     */
    private void init(MvpVideoPlayerPresenter vPlayerPresenter, BranchContentView mCurrentView, long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{vPlayerPresenter, mCurrentView, new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 43161, new Class[]{MvpVideoPlayerPresenter.class, BranchContentView.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The cast throws if the activity is not a LiveBaseActivity. The catch below only logs
            // it, and both plugins stay null.
            LiveBaseActivity activity = ((LiveBaseActivity) getControllerProvider().getActivity());
            // Returning here leaves both plugins null, so later openBranchView and closeBranchView
            // calls do nothing.
            if (activity == null || vPlayerPresenter == null) {
                BranchLog.log.e("BranchStatusSyncServiceImpl", "init activity is null or videoPlayerPresenter is null ");
                return;
            }
            ITeacherAvatarComponentService service = ComponentServiceManager.getInstance().getService(ITeacherAvatarComponentService.class);
            // A missing service, or an avatar view that is not a TeacherVideoAvatarView, skips the
            // attach step without stopping plugin creation.
            if (service != null) {
                BaseVideoAvatarView videoAvatarView = service.queryTeacherVideoAvatarView();
                if (videoAvatarView != null && videoAvatarView instanceof TeacherVideoAvatarView) {
                    ((TeacherVideoAvatarView) videoAvatarView).attachViewToParent();
                }
            }
            BranchLog.log.e("BranchStatusSyncServiceImpl", "init");
            float radius = onConfigRadiusDp();
            // Both plugins are built before recoverIfNeed. A restore goes through openBranchView,
            // which needs concernPlugin, and through onOpenBranch, which needs pluginHelper to
            // mute audio.
            pluginHelper = new BranchStatusSyncHelperPlugin(activity, vPlayerPresenter);
            concernPlugin = new BranchConcernPlugin(activity, mCurrentView, courseId, lessonId, radius);
            recoverIfNeed(courseId, lessonId);
        } catch (Exception e) {
            BranchLog.log.e("BranchStatusSyncServiceImpl", "init exception");
        }
    }

    /**
     * 如果掉线前开启了口播,
     * 需要恢复口播
     */
    private void recoverIfNeed(final long course, final long lesson) {
        if (PatchProxy.proxy(new Object[]{new Long(course), new Long(lesson)}, this, changeQuickRedirect, false, 43162, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            BranchLog.log.e("", "recoverIfNeed !");
            // Looks up the restore signal cached for this course and lesson. A null entry means
            // there is nothing to restore.
            Signalrestore restore = SignalCache.getInstance().getValue(course, lesson);
            if (restore != null) {
                // Every level may be missing. No restore, switch off, no featureStatus or no
                // branchStatusContinue each end the method without changes.
                if (isBranchSwitch()) {
                    Signalrestore.FeatureStatus status = restore.featureStatus;
                    if (status != null) {
                        Signalrestore.FeatureStatus.BranchStatusContinue statusContinue = status.branchStatusContinue;
                        if (statusContinue != null) {
                            BranchData data = new BranchData(statusContinue.picUrl, statusContinue.opType, statusContinue.bgcolor);
                            // Only opType 1 (open) is restored. A cached close or any other type
                            // leaves the view closed, and the BranchData built above goes unused.
                            // The radius is recomputed here rather than reusing the value from
                            // init.
                            if (statusContinue.opType == 1) {
                                openBranchView(data, onConfigRadiusDp());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            BranchLog.log.e("recoverIfNeed", "exception !");
        }


    }

    /**
     * 打开口播
     * 口播打开后要做：
     * 1.处理口播状态
     * 2.老师头像 特殊处理并静音
     * 3.打开口播卡片
     */
    @Override
    public void openBranchView(BranchData data, float radius) {
        if (PatchProxy.proxy(new Object[]{data, new Float(radius)}, this, changeQuickRedirect, false, 43163, new Class[]{BranchData.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            boolean isSwitch=isBranchSwitch();
            // Opening needs the concern plugin, the room switch and non-null data. If any of them
            // is missing, the call is dropped without a log.
            if (concernPlugin != null&&isSwitch&&data!=null) {
                // The caller's data object is changed in place to opType 1, so processOpType
                // always receives an open state, whatever was passed in.
                if(data.getOpType()!=1){
                    data.setOpType(1);
                }
                concernPlugin.processOpType(data);
                // The avatar and audio are switched after processOpType and before the card opens.
                // The helper's mute decision reads the optype from BranchStatusManage at that
                // moment.
                onOpenBranch(data.getBgcolor());
                concernPlugin.openBranchContentView(data, radius);
            }
        } catch (Exception e) {
            BranchLog.log.d("BranchServiceImpl", "showBranchView exception");
        }
    }

    /**
     * 是否口播可用
     */
    private boolean isBranchSwitch(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43164, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Uses the ids stored by the constructor. The switch is on only when
            // courseInfo.isBranchSwitch equals 1; a missing room or courseInfo counts as off.
            TeachingInitroom room=InitRoomCache.getInstance().getValue(mCourseId,mLessonId);
            if (room != null&&room.courseInfo!=null){
                return room.courseInfo.isBranchSwitch==1?true:false;
            }
            return false;
        }
    }

    /**
     * 关闭口播
     * 关闭口播后：
     * 1.处理口播状态
     * 2.老师头像恢复并解除静音
     * 3.关闭口播卡片
     */
    @Override
    public void closeBranchView(BranchData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 43165, new Class[]{BranchData.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Unlike opening, closing has no switch check and no null check on data. A null data
            // throws inside the try and is only logged at debug level.
            if (concernPlugin != null) {
                if (data.getOpType() != 5) {
                    // Forced in place to 5 (closed), the mirror of the open path, before
                    // processOpType and onCloseBranch run.
                    data.setOpType(5);
                }
                concernPlugin.processOpType(data);
                // The avatar branch views are hidden and audio is unmuted before the card closes.
                // The helper unmutes only if BranchStatusManage already reports 5.
                onCloseBranch();
                concernPlugin.closeBranchContentView(data);

            }
        } catch (Exception e) {
            BranchLog.log.d("BranchServiceImpl", "hideBranchView exception");
        }
    }

    /**
     * 开启口播
     */
    @Override
    public void onOpenBranch(String colorStr) {
        if (PatchProxy.proxy(new Object[]{colorStr}, this, changeQuickRedirect, false, 43166, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The avatar service is looked up on every call, not cached. A missing service or a
            // non-teacher avatar view skips only the avatar step.
            ITeacherAvatarComponentService service = ComponentServiceManager.getInstance().getService(ITeacherAvatarComponentService.class);
            if (service != null) {
                BaseVideoAvatarView videoAvatarView = service.queryTeacherVideoAvatarView();
                if (videoAvatarView != null && videoAvatarView instanceof TeacherVideoAvatarView) {
                    ((TeacherVideoAvatarView) videoAvatarView).showBranchView();
                }
            }
            // The audio step runs even when the avatar step was skipped. It mutes only if the
            // optype is 1 at this point.
            if (pluginHelper != null) {
                pluginHelper.onOpenBranch();
            }
        } catch (Exception e) {
            BranchLog.log.e("BranchStatusSyncServiceImpl", "onOpenBranch exception");
        }
    }

    /**
     * 关闭口播
     */
    @Override
    public void onCloseBranch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            ITeacherAvatarComponentService service = ComponentServiceManager.getInstance().getService(ITeacherAvatarComponentService.class);
            if (service != null) {
                BaseVideoAvatarView videoAvatarView = service.queryTeacherVideoAvatarView();
                if (videoAvatarView != null && videoAvatarView instanceof TeacherVideoAvatarView) {
                    ((TeacherVideoAvatarView) videoAvatarView).hideBranchViewsFromParent();
                }
            }
            // The audio step runs even when the avatar step was skipped. It unmutes only if the
            // optype is 5 at this point.
            if (pluginHelper != null) {
                pluginHelper.onCloseBranch();
            }

        } catch (Exception e) {
            BranchLog.log.e("BranchStatusSyncServiceImpl", "onCloseBranch exception");
        }
    }


    /**
     * 是/否开启口播
     */
    @Override
    public boolean provideBranchOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43168, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Same test as in the helper plugin. Any optype other than 1 or 5 makes both
            // provideBranchOpen and provideBranchClose return false.
            return BranchStatusManage.getInstance().provideOptype() == 1 ? true : false;
        }
    }

    @Override
    public boolean provideBranchClose() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43169, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return BranchStatusManage.getInstance().provideOptype() == 5 ? true : false;
        }
    }

    @Override
    public float onConfigRadiusDp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43170, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        } else {
            try {
                // The corner radius comes from the PPT size config. A null size or any exception
                // falls back to 5.
                Size energyBamBooRect = RcdInClassSizeUtils.getInstance().getPPtSize();
                if (energyBamBooRect != null) {
                    return energyBamBooRect.corner;
                }
                return 5f;
            } catch (Exception e) {
                BranchLog.log.e("BranchStatusSyncServiceImpl", "onConfigRadiusDp exception");
                return 5f;
            }
        }
    }


    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 43171, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // The plugins are dropped before the avatar cleanup, so open or close calls that arrive
        // after destroy do nothing for the card and the helper's audio step.
        pluginHelper = null;
        concernPlugin = null;
        try {
            ITeacherAvatarComponentService service = ComponentServiceManager.getInstance().getService(ITeacherAvatarComponentService.class);
            if (service != null) {
                BaseVideoAvatarView videoAvatarView = service.queryTeacherVideoAvatarView();
                if (videoAvatarView != null && videoAvatarView instanceof TeacherVideoAvatarView) {
                    ((TeacherVideoAvatarView) videoAvatarView).detachBranchViewsFromParent();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the global mute flag is cleared even if detaching the avatar
        // views throws.
        com.syronix.player.audio.PlayerMuteState.getInstance().setMuted(false);
    }
}

/*
 * Runs the steps a student goes through before entering a class: an optional permission page, then
 * sign-in and group pages chosen by the lesson's mixRoomStepType, then the resource download page,
 * and finally either the three-split-screen room or the fused room. enterMixRoomDispatchPage is
 * the entry point and hands routing to pageDispatcher; signInPageNextGo, groupPageNextGo and
 * downloadPageNextGo move the chain on from the page passed in and then finish that activity. One
 * shared instance keeps the begin times used for the permission, sign-in and group duration
 * statistics, plus the last known "from" value that is reported when the room is opened.
 */
package com.dradenor.yike.mvp.enterroom;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.utils.TimeUtils;
import com.baidu.homework.livecommon.baseroom.enterroom.c.EnterStepStat;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLog;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.util.EnterRepeatGuard;
import com.baidu.homework.livecommon.baseroom.util.EnterStepTimer;
import com.baidu.homework.livecommon.baseroom.util.EnterStep;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.syronix.airclass.services.in.screen.ILiveService;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.plugin.group.GroupActivity;
import com.dradenor.yike.mvp.plugin.permission.PermissionActivity;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;
import com.dradenor.yike.mvp.record.signals.RecordSignalManager;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.mvp.resourcedown.mix.MixDownData;
import com.dradenor.yike.mvp.resourcedown.mix.MixIntentBuilder;
import com.dradenor.yike.mvp.util.LessonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 签到分组流程分发页面
 */
public class MixPageDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Step types read from RoomDownInfoList.mixRoomStepType: 0 and 1 go straight to download, 2 is
     * sign-in then download, 3 is group then download, and 4 is sign-in, then group, then
     * download.
     */
    public static final int TYPE_SIGN_GROUP_ROOM = 4;
    private static final int TYPE_SIGN_ROOM = 2;
    private static final int TYPE_GROUP_ROOM = 3;
    private static final int TYPE_ROOM = 1;
    private static final int TYPE_DEFAULT = 0;
    /**
     * Wall-clock time in ms at which the permission page was last started; it is not cleared after
     * use, so a later call with from "permission" measures from the most recent launch.
     */
    private long permissionBeginTime;
    /**
     * Start times of the sign-in and group pages, taken from TimeUtils.getCurrentTime(); the
     * record methods reset them to 0 once a duration has been stored.
     */
    private long signBeginTime;
    private long groupBeginTime;
    /**
     * Source label sent with the room-jump statistic; enterMixRoom overwrites it from the cached
     * StepInfo when that has one, otherwise it keeps its last value, starting from the empty
     * string.
     */
    private String from = "";

    //静态内部类实现单例共享实例
    public static class SingletonHolder {
        static MixPageDispatcher mixPageDispatcher = new MixPageDispatcher();

        private SingletonHolder() {
        }
    }

    public static MixPageDispatcher getInstance() {
        return SingletonHolder.mixPageDispatcher;
    }

    /**
     * 进教室流程分发入口，频繁调用会被拦截
     *
     * @param activity 入口页面
     * @param courseId
     * @param lessonId
     * @param from     哪里来的
     */
    public void enterMixRoomDispatchPage(Activity activity, long courseId, long lessonId, String from) {
        // A repeated dispatch returns before any logging of statistics, preload lookup or page
        // launch.
        if (EnterRepeatGuard.isDispatchRepeated()) {
            EnterRoomLog.warn("enterMixRoomDispatcherPage 频繁调用拦截 from:" + from);
            return;
        }

        EnterRoomLog.info("enterMixRoomDispatchPage被调用，上个页面：" + activity.getClass().getSimpleName() + "|from：" + from);

        // The permission duration is reported only when control comes back tagged "permission" and
        // a launch time was recorded; for example, a launch at 1000 ms and a call at 4500 ms send
        // spendTime "3500".
        if ("permission".equals(from) && permissionBeginTime > 0) {
            long spendTime = System.currentTimeMillis() - permissionBeginTime;
            com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStat.statEvent(com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStat.ENTER_ROOM_PERMISSION,
                    courseId, lessonId, "spendTime", "" + spendTime);

        }

        //预下载信息
        RoomDownInfoList roomDownInfoList = RoomDownInfoConverter.createPreloadData(courseId, lessonId);
        // A null result, a null inner list and an empty inner list are all treated the same way:
        // the error is logged, the log record is ended and no page is opened.
        if (roomDownInfoList == null || roomDownInfoList.downInfoList == null || roomDownInfoList.downInfoList.isEmpty()) {
            EnterRoomLog.error("数据中无此房间课件信息 进教室失败");
            LessonUtils.endLogRecord("数据中无此房间课件信息!");
            return;
        }

        // 处理权限
        if (RoomData.isMixScreen(courseId, lessonId) || !needShowPermission(activity, courseId, lessonId, from, roomDownInfoList)) {
            pageDispatcher(activity, courseId, lessonId, roomDownInfoList, from);
        }
    }

    /**
     * 需要手动拉起权限页面
     *
     * @param activity
     * @param courseId
     * @param lessonId
     * @param from
     * @return
     */
    private boolean needShowPermission(Activity activity, long courseId, long lessonId, String from, RoomDownInfoList roomDownInfoList) {
        // Shows the permission page only when permission is still needed, no permission dialog has
        // been recorded for this course and lesson, and the room's liveScene is not 2. Launching
        // the page also saves the record, so the next call for the same lesson returns false.
        boolean needPermission = PermissionActivity.isEnterPermission(activity);
        boolean hasShownPermission = PermissionCheckUtil.hashShownPermissionDialog(courseId, lessonId);
        EnterRoomLog.info("是否展现权限弹窗" + (!hasShownPermission && needPermission) + " needPermission:" + needPermission + " hasShownPermission:" + hasShownPermission + " from:" + from);

        boolean forbiddenViewDestroy = false;
        // liveScene 为 2 时不弹权限页
        try {
            TeachingInit initData = InitCache.getInstance().getValue(courseId, lessonId);
            // Any failure here, such as a missing init entry, missing roomInfo or extra info that
            // is not valid JSON, is caught and leaves the flag false, so the permission page is
            // not suppressed.
            JSONObject jsonObject = new JSONObject(initData.roomInfo.liveRoomExtraInfo);
            // Both capitalizations of the key are accepted, and optInt yields 0 when the value is
            // absent; for example, {"LiveScene":2} picks "LiveScene", reads 2 and suppresses the
            // page.
            String key = jsonObject.has("liveScene") ? "liveScene" : "LiveScene";
            int liveScene = jsonObject.optInt(key);
            if (liveScene == 2) forbiddenViewDestroy = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 没有看过弹窗&需要申请权限
        if (!hasShownPermission && needPermission && !forbiddenViewDestroy) {
            // Stored so that the statistic in enterMixRoomDispatchPage can measure time spent on
            // the permission page when the dispatch is called with from "permission".
            permissionBeginTime = System.currentTimeMillis();
            EnterStepTimer.mark(lessonId, EnterStep.JUMP_PER_START);
            activity.startActivity(MixIntentBuilder.buildIntent(activity, PermissionActivity.class, lessonId, courseId, roomDownInfoList, from));
            PermissionCheckUtil.savePermissionRecord(courseId, lessonId);
        }
        // Returns the same condition used for the launch, so true means exactly that the
        // permission page was started and the caller must not dispatch further.
        return !hasShownPermission && needPermission && !forbiddenViewDestroy;
    }

    /**
     * 签到分组等流程下发
     */
    private void pageDispatcher(Activity activity, long courseId, long lessonId, RoomDownInfoList roomDownInfoList, String from) {
        EnterRoomLog.info("开始签到分组等流程下发 pageDispatcher被调用，上个页面：" + activity.getClass().getSimpleName() + "|mixRoomStepType：" + roomDownInfoList.mixRoomStepType);
        // An unsupported type is only logged, so no next page is started and the calling activity
        // stays open.
        switch (roomDownInfoList.mixRoomStepType) {
            case TYPE_ROOM:
            case TYPE_DEFAULT:
                jumpToDownloadPage(activity, courseId, lessonId, roomDownInfoList);
                break;

            case TYPE_SIGN_ROOM:
            case TYPE_SIGN_GROUP_ROOM:
                jumpToSignInPage(activity, courseId, lessonId, roomDownInfoList, from);
                break;

            case TYPE_GROUP_ROOM:
                jumpToGroupPage(activity, courseId, lessonId, roomDownInfoList, from);
                break;

            default:
                EnterRoomLog.error("尚未兼容的类型:[mixRoomStepType=" + roomDownInfoList.mixRoomStepType + "]");
        }
    }

    /**
     * 进入教室
     * 进入直播间页面前，做资源下载&初始化等操作
     * 此步骤有单独的下载页面，单独的下载流程。
     *
     * @param activity
     * @param courseId
     * @param lessonId
     * @param roomDownInfoList
     */
    public void jumpToDownloadPage(Activity activity, long courseId, long lessonId, RoomDownInfoList roomDownInfoList) {

        EnterStepTimer.mark(lessonId, EnterStep.JUMP_DOWNLOAD_START);
        // 组件的拉起埋点 - 直播间拉起
        ILiveTimeService liveTimeService = com.syronix.modules.locator.ServiceLocator.get(ILiveTimeService.class);
        // The time service is null-checked, so if none is registered the enter-class notification
        // is simply skipped.
        if (liveTimeService != null) {
            liveTimeService.onEnterClass();
        }

        EnterRoomLog.info("开始进教室前的下载资源流程，jumpToDownloadPage被调用 上个页面：" + activity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);
        //根据是否是三分屏选择多进程
        processMultiProcess(RoomData.isMixScreen(courseId, lessonId));
        EnterStepTimer.mark(lessonId, EnterStep.PROCESS_START);
        activity.startActivity(MixIntentBuilder.buildDownloadIntent(activity, lessonId, courseId, roomDownInfoList, !RoomData.isMixScreen(courseId, lessonId)));
        EnterStepStat.statStepPage(activity, StepInfoCache.getInstance().getValue(courseId, lessonId));
    }

    /**
     * 根据是不是三分屏。判断是否是多进程
     *
     * @param isMixScreen 是否是三分屏
     */
    private void processMultiProcess(boolean isMixScreen) {
        // Because isMixScreen is tested first, isLiveProcess is only queried for
        // three-split-screen lessons, and a running live process is then stopped with argument
        // true.
        if (isMixScreen && com.syronix.modules.locator.ServiceLocator.get(IMvpLiveProcess.class).isLiveProcess()) {//三分屏
            com.syronix.modules.locator.ServiceLocator.get(IMvpLiveProcess.class).stopLiveProcess(true);//三分屏杀掉直播进程
        }

        com.syronix.e.TraceMarker.mark("独立进程");
        if (!isMixScreen) {
            // For other lessons the multi-process flag is first taken from
            // LiveProcessSwitch.isOn(false), and only then is the live room process started.
            com.syronix.modules.locator.ServiceLocator.get(IMvpLiveProcess.class).setIsOpenMulProcess(com.syronix.airclass.live.c.LiveProcessSwitch.isOn(false));//独立进程
            com.syronix.modules.locator.ServiceLocator.get(IMvpLiveProcess.class).startLiveProcess();//拉起直播间进程
        }
    }

    /**
     * 进入签到页
     *
     * @param activity
     * @param courseId
     * @param lessonId
     */
    private void jumpToSignInPage(Activity activity, long courseId, long lessonId, RoomDownInfoList roomDownInfoList, String from) {
        EnterRoomLog.info("进入签到页，jumpToSignInPage被调用 上个页面：" + activity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);

        // A begin time of 0 means no sign-in is in progress. recordSignDuration measures from this
        // value with the same TimeUtils.getCurrentTime() clock.
        signBeginTime = TimeUtils.getCurrentTime();
        // Marks the step timer after the begin time is stored, and before the page launch and the
        // page statistic.
        EnterStepTimer.mark(lessonId, EnterStep.JUMP_SIGN_START);
        activity.startActivity(MixIntentBuilder.buildIntent(activity, SignInActivity.class, lessonId, courseId, roomDownInfoList, from));
        EnterStepStat.statStepPage(activity, StepInfoCache.getInstance().getValue(courseId, lessonId));
    }

    /**
     * 进入分组页面
     *
     * @param activity
     * @param courseId
     * @param lessonId
     */
    private void jumpToGroupPage(Activity activity, long courseId, long lessonId, RoomDownInfoList roomDownInfoList, String from) {
        EnterRoomLog.info("进入分组页，jumpToGroupPage被调用 上个页面：" + activity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);

        // Read by recordGroupDuration when groupPageNextGo runs.
        groupBeginTime = TimeUtils.getCurrentTime();
        EnterStepTimer.mark(lessonId, EnterStep.JUMP_GROUP_START);
        activity.startActivity(DownData.builderDownIntent(activity, GroupActivity.class, lessonId, courseId, roomDownInfoList, from));
        EnterStepStat.statStepPage(activity, StepInfoCache.getInstance().getValue(courseId, lessonId));
    }

    /**
     * 签到完成
     * 开始下一步流程
     *
     * @param activity
     * @param courseId
     * @param lessonId
     */
    public void signInPageNextGo(Activity activity, long courseId, long lessonId, RoomDownInfoList roomDownInfoList, String from) {
        // The sign-in duration is recorded before routing: type 2 continues to download and type 4
        // continues to the group page, while any other type only logs an error. The calling
        // activity is finished in every case.
        EnterStepTimer.mark(lessonId, EnterStep.JUMP_SIGN_END);
        EnterRoomLog.info("签到成功 开始下一步，signInPageNextGo被调用 上个页面：" + activity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);
        recordSignDuration(courseId, lessonId);
        switch (roomDownInfoList.mixRoomStepType) {
            case TYPE_SIGN_ROOM:
                jumpToDownloadPage(activity, courseId, lessonId, roomDownInfoList);
                break;

            case TYPE_SIGN_GROUP_ROOM:
                jumpToGroupPage(activity, courseId, lessonId, roomDownInfoList, from);
                break;

            default:
                EnterRoomLog.error("signInPageNextGo mixRoomStepType 无匹配类型");
        }
        // Runs after startActivity, so the next page is started from an activity that is still
        // alive.
        finishLastActivity(activity);
    }

    /**
     * 分组成功
     * 开始下一步流程
     *
     * @param activity
     * @param courseId
     * @param lessonId
     * @param roomDownInfoList
     */
    public void groupPageNextGo(Activity activity, long courseId, long lessonId, RoomDownInfoList roomDownInfoList) {
        EnterRoomLog.info("分组成功 开始下一步，groupPageNextGo被调用 上个页面：" + activity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);
        EnterStepTimer.mark(lessonId, EnterStep.JUMP_GROUP_END);
        // Types 3 and 4 both continue to download, and any other type is logged at info level; in
        // either case the calling activity is finished afterwards.
        recordGroupDuration(courseId, lessonId);

        switch (roomDownInfoList.mixRoomStepType) {
            case TYPE_GROUP_ROOM:
            case TYPE_SIGN_GROUP_ROOM:
                jumpToDownloadPage(activity, courseId, lessonId, roomDownInfoList);
                break;

            default:
                EnterRoomLog.info("groupPageNextGo mixRoomStepType=" + roomDownInfoList.mixRoomStepType + " 无匹配类型");
        }
        finishLastActivity(activity);
    }

    /**
     * 资源下载并解压完成
     *
     * @param activity      入口页面activity
     * @param downData      业务信息
     * @param roomInitData  房间init信息
     * @param manger        下载的进度图
     */
    public void downloadPageNextGo(Activity activity, MixDownData downData, Init roomInitData, LiveDownManger manger) {
        EnterRoomLog.info("资源下载并解压完成，downloadPageNextGo被调用 上个页面：" + activity.getClass().getSimpleName());
        EnterStepTimer.mark(roomInitData.lessonId, EnterStep.ENTER_END);
        // Only the three-split-screen branch ends the step timer here before handing off to
        // ILiveService; the fused-room branch continues into signal initialization.
        if (RoomData.isMixScreen(downData.courseId, downData.lessonId)) {
            EnterStepTimer.end(downData.lessonId);
            enterMixScreen(activity, downData.courseId, downData.lessonId);
        } else {
            enterMixRoom(activity, downData, roomInitData, manger);
        }
    }

    /**
     * 进入三分屏教室
     *
     * @param activity
     * @param courseId
     * @param lessonId
     */
    public void enterMixScreen(Activity activity, long courseId, long lessonId) {
        EnterRoomLog.info("enterMixScreen 进入三分屏教室");
        com.syronix.modules.locator.ServiceLocator.get(ILiveService.class).a(activity, courseId, lessonId, new HashMap<>());
        // The download activity is finished straight after the hand-off, with no check of its
        // result.
        finishLastActivity(activity);
    }

    /**
     * 进入融合教室
     */
    public void enterMixRoom(Activity activity, MixDownData downData, Init roomInitData, LiveDownManger manger) {
        EnterRoomLog.info("enterMixRoom 进入融合教室");
        try {
            // If the room check refuses entry, the enter-room success flag is cleared, the
            // download failure view is shown and no signal initialization starts.
            if (!com.baidu.homework.livecommon.l.RoomEntryCheck.canOpenRoom(activity, downData.courseId, downData.lessonId)) {
                EnterRoomLog.error("enterMixRoom:房间校验失败（直播间或已开启，避免重复启动）");
                DebugUtil.debugToast("enterMixRoom:granted失败");
                LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
                if (manger != null) {
                    manger.showNetRequestFailView();
                }
                return;
            }
        } catch (Exception e) {
            if (manger != null) {
                manger.showNetRequestFailView();
            }
            EnterRoomLog.error(e.toString());
        }
        TeachingInitroom data = InitRoomCache.getInstance().getValue(downData.courseId, downData.lessonId);
        // Every link down to signoLocalSource must be present; if any is null, the user sees a
        // toast, the success flag is cleared, the failure view is shown and the method returns.
        if (data == null || data.studentTplConf == null || data.studentTplConf.styleConfigDTO == null || data.studentTplConf.styleConfigDTO.signoLocalSource == null) {
            ToastUtils2.showToast("数据异常 ENTER");
            DebugUtil.debugToast("数据异常，请检查enter接口数据");
            EnterRoomLog.error("数据异常，请检查enter接口数据");
            LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
            if (manger != null) {
                manger.showNetRequestFailView();
            }
            return;
        }
        // The switch in the style config chooses between replaying a locally recorded signal file
        // and recovering live signals through SignalRecoverLoader.
        boolean usedLocalSignal = StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.signoLocalSource.type);
        EnterRoomLog.info("调用信令初始化方法,等待信令初始化回调[是否使用本地信令:" + usedLocalSignal + "]");
        StepInfo stepInfo = StepInfoCache.getInstance().getValue(downData.courseId, downData.lessonId);
        // The cached step's non-empty from replaces the shared field, which both callbacks below
        // report as the "from" value of the jump statistic.
        if (stepInfo != null && !TextUtils.isEmpty(stepInfo.getFrom())) {
            from = stepInfo.getFrom();
        }
        if (usedLocalSignal) {
            //本地记录信令
            String recordPath = DownPathConfig.getFullRecordSignalFileAbsolutePath(downData.courseId, downData.lessonId, RoomData.getLiveRoomId(downData.courseId, downData.lessonId));
            EnterRoomLog.info("本地信令文件路径:" + recordPath);
            // Taken before init so spendTime covers the whole wait; for example, a start at 10000
            // ms and a callback at 10750 ms report "750".
            long startTime = System.currentTimeMillis();
            // A repeated callback is dropped (EnterRepeatGuard), so the start, the statistics
            // and finishLastActivity run at most once per accepted callback. Success and failure
            // both finish the current activity.
            RecordSignalManager.getInstance().init(signal -> {
                // The duplicate check comes first, so a dropped callback sends no statistics and
                // does not finish the activity.
                if (EnterRepeatGuard.isLocalSignalRepeated()) {
                    EnterRoomLog.warn("本地信令异常频繁回调 RecordSignalManager");
                    return;
                }
                if (signal != null) {
                    EnterRoomLog.info("本地信令初始化成功 开始跳转进入教室 执行startActivity");
                    com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStat.statEvent(com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStat.ENTER_ROOM_JUMP,
                            downData.courseId, downData.lessonId, "notNormal", "0", "isJump", "1", "from", from);
                    activity.startActivity(MixIntentBuilder.buildEnterRecordRoomIntent(activity, downData.lessonId, downData.courseId, downData.toRoomClassForTemp, roomInitData, "download"));
                } else {
                    LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
                    EnterRoomLog.error("本地信令初始化失败 进教室失败 ");
                    ToastUtils2.showToast("进教室失败啦，请重新进教室哦~");
                    if (manger != null) {
                        manger.showNetRequestFailView();
                    }
                }
                // The signal-init statistic is sent for both outcomes, with isSuccess "1" only
                // when a signal was delivered.
                long endTime = System.currentTimeMillis();
                com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStat.statEvent(com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStat.ENTER_ROOM_SIGNAL_INIT,
                        downData.courseId, downData.lessonId, "isSuccess", signal != null ? "1" : "0", "spendTime", "" + (endTime - startTime));
                finishLastActivity(activity);
            }, downData.courseId, downData.lessonId, recordPath);
        } else {
            // The live-recovery path needs the cached StepInfo; when it is missing, only the
            // failure view is shown, with no toast and no change to the success flag.
            if (stepInfo == null) {
                EnterRoomLog.info("异常 stepInfo == null");
                if (manger != null) {
                    manger.showNetRequestFailView();
                }
                return;
            }
            // The activity is passed as a WeakReference, while the callback below still holds the
            // activity strongly through the captured parameter.
            com.baidu.homework.livecommon.baseroom.enterroom.c.SignalRecoverLoader.load(stepInfo, new WeakReference<Activity>(activity), new com.baidu.homework.livecommon.baseroom.data.c.DataCallback() {
                @Override
                public void onResult(Object o) {
                    // The untyped result is cast and forwarded to the typed overload, so a result
                    // that is not a SignalRecover throws ClassCastException here.
                    onResult((SignalRecover) o);
                }

                public void onResult(SignalRecover recover) {
                    // Repeated recovery callbacks are ignored here, the same way the local path
                    // guards with EnterRepeatGuard.isLocalSignalRepeated().
                    if (EnterRepeatGuard.isSignalRecoverRepeated()) {
                        EnterRoomLog.warn("直播信令恢复异常频繁回调 EnterRoomStep");
                        return;
                    }
                    if (recover != null) {
                        EnterRoomLog.info("直播信令初始化成功 开始跳转进入教室 执行startActivity");
                        com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStat.statEvent(com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStat.ENTER_ROOM_JUMP,
                                downData.courseId, downData.lessonId, "notNormal", "0", "isJump", "1", "from", MixPageDispatcher.this.from);
                        // The trace point is marked only on success, just before the room activity
                        // starts.
                        com.syronix.e.TraceMarker.mark("直播间展现");
                        activity.startActivity(MixIntentBuilder.buildEnterRecordRoomIntent(activity, downData.lessonId, downData.courseId, downData.toRoomClassForTemp, roomInitData, "download"));
                    } else {
                        LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
                        EnterRoomLog.error("直播信令初始化失败 进教室失败");
                        ToastUtils2.showToast("进教室失败啦，请重新进教室哦~");
                        if (manger != null) {
                            manger.showNetRequestFailView();
                        }
                    }
                    // The download activity is finished whether recovery succeeded or failed; on
                    // failure the failure view was shown on it first.
                    MixPageDispatcher.this.finishLastActivity(activity);
                }
            });

        }

    }

    /**
     * 记录签到时长统计
     *
     * @param courseId
     * @param lessonId
     */
    private void recordSignDuration(long courseId, long lessonId) {
        // The duration stays 0 when no sign-in start was recorded; otherwise it is stored on the
        // cached StepInfo and the start is reset. For example, a start at 20000 and a current time
        // of 26500 store 6500, and a second call then logs 0.
        long signDuration = 0;
        if (signBeginTime > 0) {
            signDuration = TimeUtils.getCurrentTime() - signBeginTime;
            StepInfo stepInfo = StepInfoCache.getInstance().getValue(courseId, lessonId);
            stepInfo.setSignDuration(signDuration);
            stepInfo.storeInfoOnly();
            signBeginTime = 0;
        }
        EnterRoomLog.info("签到完成，签到时长：" + signDuration);
    }

    /**
     * 记录分组时长统计
     *
     * @param courseId
     * @param lessonId
     */
    private void recordGroupDuration(long courseId, long lessonId) {
        // Works the same way as the sign-in duration: 0 without a recorded start, otherwise the
        // elapsed time is saved on the cached StepInfo, persisted with storeInfoOnly, and the
        // start is cleared.
        long groupDuration = 0;
        if (groupBeginTime > 0) {
            groupDuration = TimeUtils.getCurrentTime() - groupBeginTime;
            StepInfo stepInfo = StepInfoCache.getInstance().getValue(courseId, lessonId);
            stepInfo.setGroupDuration(groupDuration);
            stepInfo.storeInfoOnly();
            groupBeginTime = 0;
        }
        EnterRoomLog.info("分组完成，分组时长：" + groupDuration);
    }

    /**
     * 结束上一个Activity
     */
    private void finishLastActivity(Activity activity) {
        //下载页先关闭退出弹窗
        if (activity != null && activity instanceof DownLoadActivity) {
            // The download page's exit dialog is dismissed before the page is finished.
            DownLoadActivity downLoadActivity = (DownLoadActivity) activity;
            downLoadActivity.dismissExitDialog();
        }
        // finish is called only when the activity is not already finishing, so a second call on
        // the same activity does nothing beyond logging.
        boolean isNeedFinish = !com.baidu.homework.livecommon.util.ActivityUtils.isActivityFinishing(activity);
        EnterRoomLog.info("执行 finishLastActivity isNeedFinish:" + isNeedFinish);
        if (isNeedFinish) {
            EnterRoomLog.info(activity.getClass().getSimpleName() + "调用finish关闭");
            activity.finish();
        }
    }

    /**
     * Does nothing, so the begin times and the from value stay in the shared instance.
     */
    public void release() {

    }

}

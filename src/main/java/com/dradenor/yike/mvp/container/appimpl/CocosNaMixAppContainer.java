/*
 * Drives a Cocos-based interactive container through its lifecycle: updateContent compares the
 * desired status with the current one and calls create, boot, resume, pause, rebuild or destroy,
 * and it registers the signal consumer only while the container is active. Update and reset
 * signals go to the native Cocos view with trace data appended. While the app is in the
 * background, boot, update and reset are held back: the last requested step and its model are
 * stored, and onResume replays them. Runtime callbacks emit timing statistics from start times
 * kept in fields. Flags such as isInitContainer, isUpdating and pauseInContainerInit let release,
 * onPause and onResume report work that was left unfinished.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStatistics;
import com.baidu.homework.livecommon.config.LiveSwitchConfig;
import com.baidu.homework.livecommon.event.process.ProcessEvents;
import com.baidu.homework.livecommon.signal.SignalModel;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.base.LifeOperate;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.consumer.InitBizContainerI;
import com.dradenor.yike.mvp.container.consumer.RecordCocosSignalConsumer;
import com.dradenor.yike.mvp.container.impl.cocos.CocosConfigManager;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.util.RuntimeStatUtils;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.event.RecordEvent;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CocosNaMixAppContainer extends BaseNaCocosAppContainer implements InitBizContainerI {
    /**
     * Longest time in milliseconds (60000) that an update held back in the background may wait and
     * still be replayed in onResume.
     */
    private static final long BACKGROUNDTIMEOUT = 60 * 1000;
    /**
     * Static hook read by PatchProxy.proxy; each method first asks the proxy and returns early
     * when the proxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by reset when the view accepts the call; receiveReset subtracts it to report the reset
     * duration.
     */
    private long startResetTime;
    /**
     * Set by update in the foreground; receiveUpdate and release subtract it to report the update
     * duration.
     */
    private long startUpdateTime;
    /**
     * Set by onPause, used only in the resume log line, then cleared to 0 by onResume.
     */
    private long pauseTime;
    /**
     * Created in the constructor, registered and unregistered by updateContent according to the
     * active status, and set to null by release.
     */
    private RecordCocosSignalConsumer h5CocosSharkSignalConsumer;
    /**
     * Guards the consumer so register and unregister each act once per change, however often
     * updateContent runs.
     */
    private boolean isConsumerRegister = false;
    /**
     * True from a forwarded update until receiveUpdate or an update-related runtime error; if it
     * is still true, release reports the update as quit.
     */
    private boolean isUpdating = false;
    /**
     * True from runtimeInitStart until the bootstrap callback or a runtime, load or bootstrap
     * error; onPause and release use it to detect an unfinished init.
     */
    private boolean isInitContainer = false;
    /**
     * Set when the app is paused during init, so that release skips its own quit stat and onResume
     * emits a single re-enter stat.
     */
    private boolean pauseInContainerInit;
    /**
     * Set by onPause and cleared by onResume; while it is true, invokeBoot, update and reset only
     * record what was requested.
     */
    private boolean inBackGround;
    /**
     * NONE means nothing is pending; otherwise it holds BOOTING, UPDATING or RESETING for the most
     * recent held-back step, and a later step overwrites an earlier one.
     */
    private ContainerStatus lastInvokeFunction = ContainerStatus.NONE;

    /**
     * Time of the held-back update; onResume compares it with BACKGROUNDTIMEOUT.
     */
    private long lastUpdateTime = 0;
    /**
     * Nonzero when a reset was held back; a held-back update is then not replayed, even if it came
     * after the reset.
     */
    private long lastResetTime = 0;
    /**
     * Model of the held-back update or reset; runtimeInitError also uses it to emit the
     * arrived/consumed trace.
     */
    private SignalModel lastModel;

    public CocosNaMixAppContainer(ContainerManager containerManager, String containerId) {
        // Falls back to resources type 83 when the caller gives none.
        this(containerManager, containerId, 83);
    }

    public CocosNaMixAppContainer(ContainerManager containerManager, String containerId, int resourcesType) {
        super(containerManager, containerId, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, resourcesType);
        // The consumer gets the runtime info for this resources type and this container as its
        // owner.
        h5CocosSharkSignalConsumer = new RecordCocosSignalConsumer(containerManager,
                containerId, AppParser.getRuntimeInfo(resourcesType), this);
    }

    @Override
    public void updateContent() {
        // When the patch proxy handles the call, this method's own body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("CocosNaContainerkeyan:updateContent-" + containerId + " , "
                + (containerNaCocosView == null ? null : containerNaCocosView.getContainerStatus())
                + " ### " + this.shouldStatus + " , " + this.currentStatus);
        // A half status on the view means a transition is still running, so reconciliation waits
        // for a later call.
        if (containerNaCocosView != null && containerNaCocosView.getContainerStatus().isHalfStatus()) {
            return;
        }
        log("" + containerId + " , " + (containerNaCocosView != null ? containerNaCocosView.getContainerStatus() : null)
                + " ### " + this.shouldStatus + " , " + this.currentStatus);
        // Consumer registration follows the current status before any transition starts, so
        // signals reach the consumer only while the container is ACTIVE.
        if (currentStatus == ContainerStatus.ACTIVE) {
            register();
        } else {
            unregister();
        }
        // When the states already match, only listeners are notified; otherwise one step is taken
        // toward shouldStatus per call.
        if (shouldStatus == currentStatus) {
            notifyStatus();
        } else {
            log("CocosNaContainer ### shouldStatus:" + shouldStatus + " , currentStatus:" + currentStatus);
            switch (shouldStatus) {
                case LOADED:
                    if (currentStatus == ContainerStatus.NONE) {
                        invokeCreate();
                    } else if (currentStatus.minus(ContainerStatus.LOADED) > 0) {
                        invokeRebuild();
                    }
                    break;
                // For ACTIVE the steps run NONE → create, LOADED → boot, PAUSED → resume, and any
                // other state → rebuild.
                case ACTIVE:
                    if (currentStatus == ContainerStatus.NONE) {
                        invokeCreate();
                    } else if (currentStatus == ContainerStatus.LOADED) {
                        invokeBoot();
                    } else if (currentStatus == ContainerStatus.PAUSED) {
                        invokeResume();
                    } else {
                        invokeRebuild();
                    }
                    break;
                // PAUSED shares the create and boot steps with ACTIVE, pauses an ACTIVE container,
                // and rebuilds from any other state.
                case PAUSED:
                    if (currentStatus == ContainerStatus.NONE) {
                        invokeCreate();
                    } else if (currentStatus == ContainerStatus.LOADED) {
                        invokeBoot();
                    } else if (currentStatus == ContainerStatus.ACTIVE) {
                        invokePause();
                    } else {
                        invokeRebuild();
                    }
                    break;
                case DESTROYED:
                    // A PAUSED container is resumed instead of destroyed, and only an ACTIVE one
                    // reaches invokeDestroy; from any other state the target is rewritten to
                    // LOADED before the rebuild.
                    if (currentStatus == ContainerStatus.PAUSED) {
                        invokeResume();
                    } else if (currentStatus == ContainerStatus.ACTIVE) {
                        invokeDestroy();
                    } else {
                        shouldStatus = ContainerStatus.LOADED;
                        invokeRebuild();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void runtimeInitStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Static trace id shared through RuntimeStatUtils; runtimeInitError and release set it
        // back to 0.
        RuntimeStatUtils.traceId = System.currentTimeMillis();
        if (containerManager != null) {
            startInitTime = System.currentTimeMillis();
            RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_022(), containerManager
                    .getCourseId(), containerManager
                    .getLessonId(), new String[0]);
            isInitContainer = true;
            long downloadClickBackTime = CocosConfigManager.downloadClickBackTime;
            // Reports a quit when the back button on the download page was tapped at most 3000 ms
            // before init began. For example, back at 10000 and init at 12500 gives 2500, which is
            // reported; init at 13500 gives 3500, which is not. The stored time is then cleared so
            // it is reported only once.
            if (downloadClickBackTime != 0 && startInitTime - downloadClickBackTime <= 3000) {
                log("CocosNaContainer在下载页点击了退出（倒计时1秒后杀进程）");
                RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_024(), containerManager
                        .getCourseId(), containerManager
                        .getLessonId(), new String[]{"error", "quit", "lifecycle", "init"});
                CocosConfigManager.downloadClickBackTime = 0;
            }
        }
    }

    @Override
    public void runtimeInitSuc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerManager != null) {
            RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_023(), containerManager
                    .getCourseId(), containerManager
                    .getLessonId(), new String[0]);
        }
    }

    @Override
    public void runtimeInitError(String errorCode) {
        if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 41154, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checks run in order and the first match wins: a "runtime" prefix, then a load or
        // bootstrap operate substring, then update, then reset. A null code skips all stats but
        // still clears traceId below.
        if (errorCode != null && containerManager != null) {
            if (errorCode.startsWith("runtime")) {
                // Clearing the flag stops release and onPause from also reporting this failed init
                // as a quit.
                isInitContainer = false;
                RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_024(), containerManager
                        .getCourseId(), containerManager
                        .getLessonId(), new String[]{"error", errorCode});
            } else if (errorCode.contains(LifeOperate.LOAD.getOperate())
                    || errorCode.contains(LifeOperate.BOOTSTRAP.getOperate())) {
                isInitContainer = false;
                RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_024(), containerManager
                        .getCourseId(), containerManager
                        .getLessonId(), new String[]{"error", "reload", "lifecycle", "init"});
            } else if (errorCode.contains(LifeOperate.UPDATE.getOperate())) {
                // An update failure ends the pending update, so release will not add a quit stat
                // for it.
                isUpdating = false;
                RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_024(), containerManager
                        .getCourseId(), containerManager
                        .getLessonId(), new String[]{"error", "reload", "lifecycle", "update"});
            } else if (errorCode.contains(LifeOperate.RESET.getOperate())) {
                RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_024(), containerManager
                        .getCourseId(), containerManager
                        .getLessonId(), new String[]{"error", "reload", "lifecycle", "reset"});
            }
        }
        RuntimeStatUtils.traceId = 0;
        // If a step was held back, its signal is still traced as arrived and consumed, so the
        // trace chain is not left open.
        if (lastModel != null) {
            log("CocosNaContainerruntimeInitError 容器超时了补打点 packageId" + lastModel.packageId + ",sign_no:" + lastModel.signNo);
            SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(lastModel);
        }
    }

    @Override
    public void receiveBootstrapBeforeUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();

        if (containerManager != null) {
            // Both stats carry the same duration since startInitTime; for example, init at 1000
            // and bootstrap at 4200 give "3200".
            RuntimeStatUtils.stat(true, ProcessEvents.BOOTSTRAP_DURATION, containerManager
                    .getCourseId(), containerManager
                    .getLessonId(), new String[]{"duration", String.valueOf((currentTimeMillis - startInitTime))});
            RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_026(), containerManager
                    .getCourseId(), containerManager
                    .getLessonId(), new String[]{"duration", String.valueOf((currentTimeMillis - startInitTime))});
            // Init counts as finished here, not at runtimeInitSuc.
            isInitContainer = false;
        }
    }

    @Override
    public void receiveBootstrapAfterUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Debug builds show a toast telling whether the DataStorage flag selects compressed
        // textures or original images.
        if (LiveCommonHelper.isDebug()) {
            ToastUtils2.showToast("自研:" + (DataStorage.get("use_compress_texture_key") ? "纹理" : "原图"));
        }
    }

    @Override
    public void receiveLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerManager != null) {
            RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_025(), containerManager
                    .getCourseId(), containerManager
                    .getLessonId(), new String[0]);
        }
        if (containerNaCocosView != null) {
            // Playback starts only once the load callback arrives.
            containerNaCocosView._play();
        }
    }

    @Override
    public void receiveUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isUpdating = false;
        // The courseware load time is reported on the first update after loading begins, then
        // reset to 0 so later updates skip it.
        if (containerManager.getTimeOfCoursewareBeginLoad() > 0) {
            EnterRoomStatistics.statEvent(EnterRoomStatistics.COURSEWARE_LOAD,
                    containerManager.getCourseId(),
                    containerManager.getLessonId(),
                    "duration",
                    "" + (System.currentTimeMillis() - containerManager.getTimeOfCoursewareBeginLoad()));
            containerManager.setTimeOfCoursewareBeginLoad(0L);
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (containerManager != null) {
            RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_028(), containerManager
                    .getCourseId(), containerManager
                    .getLessonId(), new String[]{"duration", String.valueOf((currentTimeMillis - startUpdateTime))});
        }
    }

    @Override
    public void receiveReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unblocks the container before the reset duration is reported.
        readyCurrentContainer();

        long currentTimeMillis = System.currentTimeMillis();
        if (containerManager != null) {
            RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_030(), containerManager
                    .getCourseId(), containerManager
                    .getLessonId(), new String[]{"duration", String.valueOf((currentTimeMillis - startResetTime))});
        }
    }

    @Override
    public ILifeParamGetter getParamGetter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41160, new Class[0], ILifeParamGetter.class);
        if (proxyResult.isSupported) {
            return (ILifeParamGetter) proxyResult.result;
        } else {
            // A new getter is returned on each call; the boot parameters are built fresh each time
            // getBootParam runs.
            return new ILifeParamGetter() {
                @Override
                public JSONObject getBootParam() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41171, new Class[0], JSONObject.class);
                    if (proxyResult.isSupported) {
                        return (JSONObject) proxyResult.result;
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // With the cosCpy switch on, the bundle and resource URLs point at the
                            // downloaded lecture paths and noCopyFile is 1; otherwise resources
                            // are read from the container root's assets folder and noCopyFile is
                            // 0.
                            if (LiveSwitchConfig.getSwitch(containerManager.courseId, containerManager.lessonId, LiveSwitchConfig.SwitchKey.cosCpy)) {
                                jsonObject.put("bundleUrl", "file://" + LecturePathManager.getParentLBPRecordBundleUnzipPath(containerManager.lectureInfoUtil.courseId, containerManager.lectureInfoUtil.lessonId) + File.separator);
                                jsonObject.put("resourceUrl", "file://" + DownPathConfig.getLectureResourceByCourseAndLesson(containerManager.lectureInfoUtil.courseId, containerManager.lectureInfoUtil.lessonId) + File.separator);
                                jsonObject.put("internalProgramPath", "file://" + getContainerRootPath());
                                jsonObject.put("noCopyFile", 1);
                            } else {
                                jsonObject.put("resourceUrl", "file://" + getContainerRootPath() + "assets");
                                jsonObject.put("internalProgramPath", "file://" + getContainerRootPath());
                                jsonObject.put("noCopyFile", 0);
                            }
                            // isHalfTrue is added in both branches.
                            jsonObject.put("isHalfTrue", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;
                    }
                }

                @Override
                public JSONObject getDestroyParam() {
                    // Destroy, pause and resume pass no parameters.
                    return null;
                }

                @Override
                public JSONObject getPauseParam() {
                    return null;
                }

                @Override
                public JSONObject getResumeParam() {
                    return null;
                }
            };
        }
    }

    @Override
    public AbsSimpleContainerSignalConsumer getSignalConsumer() {
        // Returns null after release.
        return h5CocosSharkSignalConsumer;
    }

    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("CocosNaContainerkeyan register-注册cocos信令消费者，isConsumerRegister：" + isConsumerRegister);
        // The flag makes repeated calls harmless.
        if (!isConsumerRegister) {
            h5CocosSharkSignalConsumer.register();
            isConsumerRegister = true;
        }
    }

    private void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isConsumerRegister) {
            h5CocosSharkSignalConsumer.unregister();
            isConsumerRegister = false;
        }
    }

    @Override
    public void doUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("CocosNaContainerdoUpdate-切页");
        if (containerNaCocosView != null) {
            // A page switch re-sends the view's own boot parameters as the update payload.
            containerNaCocosView.update(containerNaCocosView.getBootParam());
        }

    }

    @Override
    public void update(SignalModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 41164, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // In the foreground, the model's data is forwarded with trace data appended. isUpdating is
        // set only if a view exists, and the start time only if a manager exists.
        if (!inBackGround) {
            log("CocosNaContainerkeyan lbp update-开始答题");
            if (containerNaCocosView != null) {
                if (containerManager != null) {
                    RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_027(), containerManager
                            .getCourseId(), containerManager
                            .getLessonId(), new String[0]);
                    startUpdateTime = System.currentTimeMillis();
                }

                containerNaCocosView.update(SignalTraceCollectorAssistant.appendTraceDot(model.getData(), model));
                isUpdating = true;
            }
        } else {
            log("CocosNaContainerkeyan mix update-开始答题，现在在后台，暂停透传答题");
            // In the background, nothing reaches the view; onResume decides later whether to
            // replay this update.
            lastInvokeFunction = ContainerStatus.UPDATING;
            this.lastModel = model;
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public void reset(SignalModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 41165, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Becomes false when the reset cannot be forwarded, which triggers the fallback below.
        boolean flag = true;
        if (!inBackGround) {
            log("CocosNaContainerkeyan lbp reset-结束答题");
            // A null model gets an empty JSON object as data, so params is built even without a
            // signal.
            JSONObject params = SignalTraceCollectorAssistant.appendTraceDot(model != null ? model.getData() : new JSONObject(), model);
            if (containerNaCocosView != null) {
                // Only a view that is updating, updated or already reset accepts a reset; any
                // other status falls through to the fallback.
                if (containerNaCocosView.getContainerStatus() == ContainerStatus.UPDATED ||
                        containerNaCocosView.getContainerStatus() == ContainerStatus.RESETED ||
                        containerNaCocosView.getContainerStatus() == ContainerStatus.UPDATING) {

                    if (containerManager != null) {
                        RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_029(), containerManager
                                .getCourseId(), containerManager
                                .getLessonId(), new String[0]);
                        startResetTime = System.currentTimeMillis();
                    }
                    containerNaCocosView.reset(params);
                } else {
                    log("CocosNaContainer keyan reset 结束答题 containerNaCocosView.getContainerStatus()=" + containerNaCocosView
                            .getContainerStatus());
                    flag = false;
                }
            } else {
                log("CocosNaContainer keyan reset 结束答题 containerNaCocosView为null");
                flag = false;
            }

            // The fallback unblocks the container if it is not yet ready and, when a model exists,
            // emits the container-error and arrived/consumed traces by hand.
            if (!flag) {
                //还未发题或容器异常时解除阻塞
                if (!isSelfReady) {
                    log("CocosNaContainer keyan reset 还未发题 || 容器异常，解除阻塞");
                    readyCurrentContainer();
                }
                //容器异常，手动补打fe的点位
                if (model != null) {
                    SignalTraceCollectorAssistant.trace2CocosContainerWrongForTmp(model);
                    log("CocosNaContainer keyan reset 容器异常，手动打上fe的点位 FJV_001 ro = 4 , ro = 3");
                    SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(model);
                }
            }
        } else {
            log("CocosNaContainerkeyan mix reset-结束答题，现在在后台，暂停透传结束答题");
            // Replaces any earlier held-back step, so a reset arriving after an update wins.
            lastInvokeFunction = ContainerStatus.RESETING;
            this.lastModel = model;
            lastResetTime = System.currentTimeMillis();
        }
    }

    @Override
    public void invokeBoot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In the background, boot is only recorded and then replayed from onResume.
        if (!inBackGround) {
            super.invokeBoot();
        } else {
            log("CocosNaContainerkeyan mix 现在在后台，暂停执行boost");
            lastInvokeFunction = ContainerStatus.BOOTING;
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent release runs first; the quit stats below rely on flags that this class keeps
        // itself.
        super.release();

        if (containerManager != null) {
            //还在加载中就退出时，补打一次加载失败点
            if (isInitContainer && !pauseInContainerInit) {
                RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_024(),
                        containerManager.getCourseId(), containerManager.getLessonId(),
                        new String[]{"error", "quit", "lifecycle", "init"});
            }
            //update尚未结束时补打结束点
            if (isUpdating) {
                long currentTimeMillis = System.currentTimeMillis();
                RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_028(), containerManager
                        .getCourseId(), containerManager
                        .getLessonId(), new String[]{"duration", String
                        .valueOf((currentTimeMillis - startUpdateTime)), "error", "quit"});
            }
        }
        // Unregistering must come before the consumer is set to null, because unregister calls
        // into it.
        unregister();
        h5CocosSharkSignalConsumer = null;
        RuntimeStatUtils.traceId = 0;
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inBackGround = true;
        pauseTime = System.currentTimeMillis();
        if (containerManager != null) {
            // Init still running at pause time is reported under two event names, and the flag is
            // set for onResume and release.
            if (isInitContainer) {
                RuntimeStatUtils.stat(true, ProcessEvents.INIT_QUIT_ON_PAUSE, containerManager.getCourseId(), containerManager.getLessonId(), new String[]{"error", "quitonpause", "lifecycle", "initing"});
                RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_024(),
                        containerManager.getCourseId(), containerManager.getLessonId(),
                        new String[]{"error", "quitonpause", "lifecycle", "initing"});
                pauseInContainerInit = true;
            }
        }
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerNaCocosView != null) {
            // The view restores its state before inBackGround is cleared; clearing the flag before
            // the replay is required, since invokeBoot, update and reset would otherwise just
            // record the step again.
            containerNaCocosView.doRestoreWhenResume();
        }
        inBackGround = false;
        long now = System.currentTimeMillis();
        if (lastInvokeFunction != ContainerStatus.NONE) {
            log("CocosNaContainer回前台继续执行生命周期：" + lastInvokeFunction.toString() + "-inBackGroundTime-" + (now - pauseTime));
            switch (lastInvokeFunction) {
                case BOOTING:
                    invokeBoot();
                    break;
                case RESETING:
                    reset(lastModel);
                    break;
                case UPDATING:
                    // Example: update held back at 1000 and resume at 50000 gives 49000 ≤ 60000,
                    // so it is replayed; resume at 70000 gives 69000, so the container is only
                    // unblocked. A reset held back earlier also blocks the replay.
                    if (lastModel != null && lastResetTime == 0 && now - lastUpdateTime <= BACKGROUNDTIMEOUT) {
                        update(lastModel);
                    } else {
                        log("CocosNaContainer回前台因后台时间过长，不再恢复临界时发的题，解除容器阻塞");
                        readyCurrentContainer();
                    }
                    break;
            }
        }
        // All held-back state is cleared after the replay whatever the outcome, so each step is
        // replayed at most once per resume.
        pauseTime = 0L;
        lastUpdateTime = 0L;
        lastResetTime = 0L;
        lastInvokeFunction = ContainerStatus.NONE;
        lastModel = null;

        if (containerManager != null) {
            //发现加载中暂停过一次则打回点
            if (pauseInContainerInit) {
                RuntimeStatUtils.stat(true, RecordEvent.INSTANCE.getE8A_024(),
                        containerManager.getCourseId(), containerManager.getLessonId(),
                        new String[]{"error", "enteronresume", "lifecycle", "initing"});
                pauseInContainerInit = false;
            }
        }
    }

    @Override
    public AbsAppContainer createBizContainer(ContainerManager containerManager, String containerId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{containerManager, containerId}, this, changeQuickRedirect, false, 41170, new Class[]{ContainerManager.class, String.class}, AbsAppContainer.class);
        if (proxyResult.isSupported) {
            return (AbsAppContainer) proxyResult.result;
        }
        // The new business container uses this container's resources type.
        return new CocosNaMixAppContainer(containerManager, containerId, resourcesType);
    }

    @Override
    public boolean isRecordType() {
        // Marks this container as the record type.
        return true;
    }
}

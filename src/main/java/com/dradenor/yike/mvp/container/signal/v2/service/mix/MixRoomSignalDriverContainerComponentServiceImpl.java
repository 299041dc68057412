/*
 * Sets up a live room's signal pipeline when the service is built. It works out the highest signal
 * id already known from the enter-room recovery cache, then sets up the container manager and the
 * room's message dispatcher. Only when the room's style config turns on the ordered channel does
 * it also build an executor, a MessageTimeAlign and a listener that feeds each incoming batch into
 * that aligner and stores the last id seen. Every room also gets a visibility monitor and a
 * component-service listener, and the latter replays the recovered signals once the business
 * services report they are installed. onResume checks the connection, while onDestroy and logout
 * tear down the shared dispatcher and these listeners.
 */
package com.dradenor.yike.mvp.container.signal.v2.service.mix;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceListener;
import com.baidu.homework.livecommon.baseroom.data.room.RoomCache;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalRecoverCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.config.LiveConfig;
import com.baidu.homework.livecommon.config.key.LiveConfigKey;
import com.baidu.homework.livecommon.lifecycle.LiveLifecycleListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.connector.LcsConnectorStrategy;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.monitor.OrderedLcsListener;
import com.dradenor.yike.mvp.container.presenter.ContainerBizInstanceI;
import com.dradenor.yike.mvp.container.presenter.ContainerPresenterFactory;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.SignalSender;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.mix.MixRoomSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.service.ISignalDriverContainerComponentService;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalTransfer;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.MvpMessageDispatherParameter;
import com.dradenor.yike.mvp.message.recover.InteractSignalHelper;
import com.dradenor.yike.mvp.page.node.IBizServiceInstalledEndComponentService;
import com.dradenor.yike.mvp.plugin.plugin.livetest.LiveTestEntryParser;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The executor, aligner and ordered listener stay null when the ordered channel is off, which is
 * why onDestroy checks each before releasing it.
 */
public class MixRoomSignalDriverContainerComponentServiceImpl extends AbsComponentServiceV2 implements ISignalDriverContainerComponentService {
    private static final String TAG = "cs-signal-driver";
    /**
     * Read by each PatchProxy check: when a patch is loaded for a method, the check reports
     * supported and the method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AbsSignalExecutor signalExecutor;
    private StreamPlayerController controller;

    /**
     * Derived from the class name, so every instance uses the same value; onDestroy removes the
     * player listener registered under this key.
     */
    private static final int key = -MixRoomSignalDriverContainerComponentServiceImpl.class.getName().hashCode();
    private long courseId;
    private long lessonId;

    /**
     * Created only on the ordered-channel path; it is shared by the ordered listener, through a
     * weak reference, and by the visibility monitor.
     */
    private MessageTimeAlign messageTimeAlign = null;
    private LiveLifecycleListener lifecycleListener;
    private ComponentServiceListener componentServiceListener;
    private OrderedLcsListener orderedLcsNotifyListener;

    /**
     * The fields are stored before init runs because init reads courseId, lessonId and controller.
     * All wiring happens during construction, so the room cache must already hold this course and
     * lesson.
     */
    public MixRoomSignalDriverContainerComponentServiceImpl(ControllerProvider controllerProvider, StreamPlayerController controller, H5PluginController h5Controller, long courseId, long lessonId) {
        super(controllerProvider);
        this.controller = controller;
        this.courseId = courseId;
        this.lessonId = lessonId;
        init(h5Controller);
    }

    private void init(final H5PluginController h5Controller) {
        if (PatchProxy.proxy(new Object[]{h5Controller}, this, changeQuickRedirect, false, 41970, new Class[]{H5PluginController.class}, Void.TYPE).isSupported) {
            return;
        }
        final LiveBaseActivity activity = (LiveBaseActivity) this.controllerProvider.getActivity();

        long packId = 0L;//在服务端没有获取到，兼容到0

        // Recovery data fetched on entering the room; when it is absent, the id stays 0 and
        // nothing is replayed later.
        SignalRecover signalRecover = SignalRecoverCache.getInstance().getSignalRecover(courseId, lessonId);
        if (signalRecover == null) {
            RecoverLog.d(TAG, "signalRecover is null");
        } else {
            packId = signalRecover.max_signal_id;
            RecoverLog.d(TAG, "进教室获取的packId= " + packId);
            List<SignalRecover.MsgItem> msgItemList = signalRecover.msg_list;
            if (msgItemList != null && !msgItemList.isEmpty()) {
                // The last item's id is taken as the list's highest. For example, max_signal_id
                // 100 with a last item of 105 logs the mismatch and raises packId to 105, while a
                // last item of 90 keeps 100.
                long lastMaxSignalId = msgItemList.get(msgItemList.size() - 1).signal_id;
                long maxSignalId = Math.max(lastMaxSignalId, packId);
                if (lastMaxSignalId > packId) {
                    RecoverLog.e(TAG, "进教室恢复的maxId不一致问题，做校验");
                }
                packId = maxSignalId;
            }
        }

        // The callback lets the manager build a presenter for each business type on demand; the
        // returned manager is later handed to the executor.
        ContainerManager manager = ContainerManager.getInstance().init(activity, courseId, lessonId, new ContainerBizInstanceI() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public IContainerPresenter initBizContainer(ContainerManager manager, int bizType, long instanceId, long lessonId) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{manager, new Integer(bizType), new Long(instanceId), new Long(lessonId)}, this, changeQuickRedirect, false, 41975, new Class[]{ContainerManager.class, Integer.TYPE, Long.TYPE, Long.TYPE}, IContainerPresenter.class);
                if (result.isSupported) {
                    return (IContainerPresenter) result.result;
                }
                return ContainerPresenterFactory.getContainerPresenter(manager, bizType, instanceId, lessonId);
            }
        });

        //进教室初始化处理
        MvpMessageDispatherParameter dispatherParameter = new MvpMessageDispatherParameter();
        // These reads sit outside any try, so a cache entry without roomInfo or groupInfos throws
        // out of the constructor.
        dispatherParameter.setClassId(RoomCache.get(courseId, lessonId).roomInfo.classId);
        dispatherParameter.setCourseId(courseId);
        dispatherParameter.setLessonId(lessonId);
        dispatherParameter.setGroupId(RoomCache.get(courseId, lessonId).roomInfo.groupInfos.groupId);
        // If the live room id lookup throws, both room ids keep the parameter's defaults, and
        // lessonTaskId below is read from that.
        try {
            dispatherParameter.setRoomId(RoomData.getLiveRoomId(courseId, lessonId));
            dispatherParameter.setLiveRoomId(RoomData.getLiveRoomId(courseId, lessonId));
        } catch (Exception e) {
        }

        // The room's dispatcher is opened before the ordered channel below starts it and adds its
        // listener: init replaces the dispatcher, so what was set on the earlier one would be lost.
        MvpMessageDispather.init(dispatherParameter);
        MvpMessageDispather.getInstance().initH5MessageController(h5Controller);

        // Any failure along this config chain, such as a missing entry, is swallowed and leaves
        // the ordered channel off.
        boolean supportLcs = false;
        try {
            supportLcs = StyleConfigDTO.isSwitchOn(RoomCache.get(courseId, lessonId).initRoom.studentTplConf.styleConfigDTO.signoLcsChannel.type);
        } catch (Exception e) {
        }

        RecoverLog.d(TAG, "是否支持6xxx有序信道= " + supportLcs);

        // Without the ordered channel, the recovered id is used unchanged by the monitor.
        long maxSignalId = packId;
        if (supportLcs) {
            // Only a config match of 1 selects the Rust connector; the choice goes to the shared
            // strategy before any listener is built.
            boolean isRustLcs = LiveConfig.getConfig(LiveConfigKey.IsRustLcsSDK).match == 1;
            RecoverLog.d(TAG, "是否使用Rust长连接isRustLcs=" + isRustLcs);
            LcsConnectorStrategy.INSTANCE.setUseNewConnector(isRustLcs);

            final long uid = LiveCommonHelper.getUserInfo().getUid();

            final long lessonTaskId = dispatherParameter.getLiveRoomId();//直播间唯一ID
            // The id persisted by earlier batches for this user and room can be newer than the
            // recovery id. Taking the larger value (105 and 120 give 120) makes the aligner, the
            // dispatcher and the monitor all start from the newest id known.
            long cachedMaxSignalId = LcsSignalIdCorrector.getLastSignalId(uid, courseId, lessonId, lessonTaskId);
            maxSignalId = Math.max(packId, cachedMaxSignalId);
            RecoverLog.d(TAG, "再次矫正后maxSignalId= " + maxSignalId + " , recoverMaxSignalId= " + packId + " , cachedMaxSignalId= " + cachedMaxSignalId);

            signalExecutor = new MixRoomSignalExecutor().reset(activity, manager, courseId, lessonId);

            // The aligner gets the corrected id, the executor and the player controller. Its rule
            // force-consumes a message only when LiveTestEntryParser accepts that message's
            // sig_no.
            messageTimeAlign = new MessageTimeAlign(courseId, lessonId, maxSignalId,
                    signalExecutor, controller, new MessageTimeAlign.ISignalConsumeRule() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean isForceConsume(MediaMessage message) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 41977, new Class[]{MediaMessage.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    if (LiveTestEntryParser.canConsumeMessage(message.sig_no)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            // The dispatcher is started and given the corrected id before the listener is added.
            MvpMessageDispather.getInstance().getDispatcher().setStarted(true);
            MvpMessageDispather.getInstance().getDispatcher().setMaxSignalId(maxSignalId);//传递矫正后的信令id

            SignalMessageDispatcher dispatcher = MvpMessageDispather.getInstance().getDispatcher();

            final boolean isRustLcs_b = isRustLcs;
            class LcsMessageListener extends OrderedLcsListener<AbsLiveRoomActivity> {
                public static ChangeQuickRedirect changeQuickRedirect;
                /**
                 * Held weakly so that this listener, once registered on the shared dispatcher,
                 * does not by itself keep the aligner reachable.
                 */
                private WeakReference<MessageTimeAlign> wr;

                public LcsMessageListener(AbsLiveRoomActivity liveActivity, StreamPlayerController streamController, MessageTimeAlign messageTimeAlign) {
                    super(liveActivity, streamController, isRustLcs_b);
                    wr = new WeakReference<>(messageTimeAlign);
                }

                @Override
                public void onMessage(List messages) {
                    if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 41976, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The base ordered-channel handling runs on the raw batch before it is
                    // converted to media messages.
                    super.onMessage(messages);
                    List<MediaMessage> mediaMessageList = SignalUtil.transferLcsMessage2MediaMessage(messages);
                    // -1 marks that no id was found; an empty batch or a null last element leaves
                    // it unchanged, and then nothing is persisted.
                    long packetId = -1L;
                    //记录最后一次id
                    if (!mediaMessageList.isEmpty()) {
                        try {
                            MediaMessage mediaMessage = mediaMessageList.get(mediaMessageList.size() - 1);
                            packetId = mediaMessage != null ? mediaMessage.packageId : -1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // If the aligner has already been collected, the batch is dropped here, but
                    // its id is still stored below.
                    if (wr != null && wr.get() != null) {
                        wr.get().mergeMediaMessage(mediaMessageList);
                    }

                    //记录最后一次id
                    if (packetId != -1L) {
                        try {
                            LcsSignalIdCorrector.updateSignalId(uid, courseId, lessonId, lessonTaskId, packetId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The cast requires the hosting activity to be an AbsLiveRoomActivity on this path.
            orderedLcsNotifyListener = new LcsMessageListener((AbsLiveRoomActivity) activity, controller, messageTimeAlign);

            dispatcher.addListener(orderedLcsNotifyListener);
        }

        // Registered whether or not the ordered channel is on; without it, the monitor receives a
        // null aligner and the recovered id.
        lifecycleListener = new LiveRoomVisibilityDurationMonitor(courseId, lessonId, maxSignalId, messageTimeAlign);
        LiveCommonHelper.getApplication().registerActivityLifecycleCallbacks(lifecycleListener);

        //业务组件安装完毕，直接抛出进教室恢复后信令，收发消息立即开始
        final SignalRecover finalSignalRecover = signalRecover;
        componentServiceListener = new ComponentServiceListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComponentServiceInstalled(AbsComponentService componentService) {
                if (PatchProxy.proxy(new Object[]{componentService}, this, changeQuickRedirect, false, 41978, new Class[]{AbsComponentService.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Replay waits for the end-of-installation service so that the business components
                // handling these signals are in place; other installs are ignored.
                if (componentService instanceof IBizServiceInstalledEndComponentService) {
                    RecoverLog.d(TAG, "所有业务服务安装完毕");
                    //进教室立即抛消息
                    List<SignalRecover.MsgItem> msgItemList = finalSignalRecover == null ? null : finalSignalRecover.msg_list;
                    if (msgItemList == null || msgItemList.isEmpty()) {
                        RecoverLog.d(TAG, "进教室无可恢复的信令数据");
                    } else {
                        RecoverLog.d(TAG, "开始直接消费进教室恢复的信令数据, size= " + msgItemList.size());
                        //过滤一下互动
                        List<MediaMessage> mediaMessageList = InteractSignalHelper.filterInteractForRecoverForMix(courseId, lessonId, SignalTransfer.transferLcsRecoveryMessages2MediaMessages(msgItemList));
                        if (mediaMessageList != null && !mediaMessageList.isEmpty()) {
                            // The loop is wrapped so that a failure while tagging stops the
                            // remaining tags but not the replay.
                            try {
                                for (MediaMessage mediaMessage : mediaMessageList) {
                                    mediaMessage.setExt("_l_NA_signalsScenesTag", "2");//设置进教室信令恢复标志
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        SignalSender.fireSignal(mediaMessageList);
                    }
                }
            }

            @Override
            public void onComponentServiceUnInstalled(AbsComponentService componentService) {

            }
        };
        ComponentServiceManager.getInstance().addListener(componentServiceListener);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 41971, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        // On returning to the foreground, the dispatcher is asked to check its connection.
        MvpMessageDispather.getInstance().checkConnect();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 41972, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(owner);
    }

    @Override
    public void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Messages are disabled before the shared dispatcher is released; onDestroy only disables,
        // so the release happens here.
        MvpMessageDispather.getInstance().disableMsg();
        MvpMessageDispather.release();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 41974, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Messaging is stopped first, before the executor, aligner and listeners it feeds are torn
        // down.
        MvpMessageDispather.getInstance().disableMsg();
        if (signalExecutor != null) {
            signalExecutor.release();
        }

        if (controller != null) {
            // The reference is dropped after removal so that this service no longer holds the
            // player.
            controller.removeListernr(key);
            controller = null;
        }

        if (messageTimeAlign != null) {
            messageTimeAlign.release();
        }

        // The monitor is released and then unregistered from the application, whose callbacks
        // outlive the activity.
        if (lifecycleListener != null) {
            lifecycleListener.release();
            LiveCommonHelper.getApplication().unregisterActivityLifecycleCallbacks(lifecycleListener);
            lifecycleListener = null;
        }

        if (componentServiceListener != null) {
            ComponentServiceManager.getInstance().removeListener(componentServiceListener);
            componentServiceListener = null;
        }

        // Set only on the ordered-channel path, hence the null check.
        if (orderedLcsNotifyListener != null) {
            orderedLcsNotifyListener.release();
        }
    }
}

/*
 * Turns the player's play-position callbacks into signal dispatch for recorded playback. init
 * registers a player listener that, on each time update, pulls the media messages in the played
 * span from RecordSignalManager and passes them through fireSignals to the signal executor. A seek
 * force-finishes running interacts and replays signals only when it lands within 5 s of an
 * interact start. Past that window, only white-listed signals pass until playback leaves the
 * interact. onEndDrag snaps a drag release to the interact start under the same 5 s rule. init
 * must run first, since dispatch uses the executor and container manager it stores.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.player.core.PlayerListener;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.record.interact.InteractAssistant;
import com.dradenor.yike.mvp.record.signals.BannedSpeakBean;
import com.dradenor.yike.mvp.record.signals.InteractSignalWrapper;
import com.dradenor.yike.mvp.record.signals.RecordSignalManager;
import com.dradenor.yike.mvp.record.signals.utils.RecordPlaybackWhiteListSignal;
import com.dradenor.yike.mvp.record.signals.utils.RecordSignalNonsupportInteract;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

public class RecordSignalTrigger {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every filtered batch through mergeMediaMessage; while it is null (before init),
     * fireSignals drops every message.
     */
    private AbsSignalExecutor signalExecutor;
    /**
     * Passed to InteractAssistant to force-finish running interacts on seek, completion and error;
     * release sets it to null.
     */
    private ContainerManager containerManager;

    private RecordSignalTrigger() {
    }

    /**
     * Its static field creates the single instance, which the outer static field below copies for
     * getInstance.
     */
    public static class RecordSignalTriggerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        //持有对象
        private static final RecordSignalTrigger instance = new RecordSignalTrigger();

        private RecordSignalTriggerHolder() {
        }
    }

    /**
     * Returns the shared instance, so every caller sees the executor and container manager stored
     * by the latest init.
     */
    public static RecordSignalTrigger getInstance() {
        return instance;
    }

    private static RecordSignalTrigger instance = RecordSignalTriggerHolder.instance;

    private static final String TAG = "RecordSignalTrigger";

    /**
     * Stores the collaborators, then adds a listener to the play controller service if one is
     * registered; with no service, no listener exists and no signals are fired.
     */
    public void init(AbsSignalExecutor signalExecutor, ContainerManager containerManager) {
        // Returns at once when a hot-fix patch takes over the call, as each PatchProxy check in
        // these files does.
        if (PatchProxy.proxy(new Object[]{signalExecutor, containerManager}, this, changeQuickRedirect, false, 48983, new Class[]{AbsSignalExecutor.class, ContainerManager.class}, Void.TYPE).isSupported) {
            return;
        }
        this.signalExecutor = signalExecutor;
        this.containerManager = containerManager;

        IPlayControllerComponentService service = ComponentServiceManager.getInstance().getService(IPlayControllerComponentService.class);
        if (service != null) {
            service.addVideoListener(new PlayerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Play position of the previous tick; a value of -1 or 0 makes the next normal
                // tick collect from the latest finished interact instead of from a span.
                private long lastTime = -1;
                // Read once at the first frame and used only in logging.
                private long durationMS; //总时长

                // Time of the last banned-speak state sent on a normal tick, so the same state is
                // not fired twice.
                private long lastBannedTime = 0; //上一次被禁言的时间

                // While true, normal ticks fire only white-listed signals; it is set by a seek
                // landing more than 5 s past an interact start and cleared on the first tick
                // outside any interact.
                private boolean isOut5sToStart = false;  //当离开互动5s的时候,需要过滤信令。 默认从互动内部开始，所以false

                @Override
                public void onFirstVideoOrAudio() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48988, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstVideoOrAudio();
                    durationMS = service.getDurationOfMillionSecond();
                }

                @Override
                public void onTimeUpdate(long playTime, boolean isSeekComplete) {
                    // A seek tick replaces normal span collection, and lastTime is updated in both
                    // branches, so the next normal tick collects only from this position on.
                    if (PatchProxy.proxy(new Object[]{new Long(playTime), new Byte(isSeekComplete ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 48989, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onTimeUpdate(playTime, isSeekComplete);
                    RecoverLog.d(TAG, "playTime: " + playTime + " , isSeekComplete: " + isSeekComplete + " , currentPosition: " + playTime + " , duration: " + durationMS);
                    List<MediaMessage> mMMsgList = null;
                    if (isSeekComplete) { //如果是true的话；则需要越过互动的信令
                        RecoverLog.d(TAG, "seek动作后的信令回调");
                        // Closes any running interact before the seek target decides what to
                        // replay.
                        requestForceFinishInteracts();
                        InteractSignalWrapper currentInteract = RecordSignalManager.getInstance().checkIsInInteractRange(playTime);
                        if (currentInteract != null) {
                            RecoverLog.d(TAG, "[信令回调]seek后落到了互动题区域内, time: " + currentInteract.startTimeM);
                        } else {
                            RecoverLog.d(TAG, "[信令回调]seek后落到了互动题区域外, time: " + playTime);
                        }
                        if (currentInteract != null) {
                            //确定是否已超出互动开始5s
                            isOut5sToStart = playTime - currentInteract.startTimeM > 5 * 1000;
                            if (!isOut5sToStart) {
                                mMMsgList = RecordSignalManager.getInstance().collectSignalsFromLatestStartInteractToSpecifyTime(playTime);
                            }
                        }
                        if (mMMsgList != null) {
                            fireSignals(mMMsgList);
                        }
                    } else {
                        if (lastTime <= 0) { //尚无上次时间时,从最近结束的互动处开始收集信令
                            mMMsgList = RecordSignalManager.getInstance().collectSignalsFromLatestEndInteractToSpecifyTime(playTime);
                        } else {
                            if (isOut5sToStart) {
                                // Leaving the interact clears the flag for later ticks, but this
                                // tick's span is still filtered through the white list.
                                InteractSignalWrapper currentInteract = RecordSignalManager.getInstance().checkIsInInteractRange(playTime);
                                if (currentInteract == null) {
                                    isOut5sToStart = false;
                                }
                                mMMsgList = RecordSignalManager.getInstance().collectSignalsBetween(lastTime, playTime);
                                mMMsgList = RecordPlaybackWhiteListSignal.getMMInWhiteList(mMMsgList);
                                RecoverLog.d(TAG, "isOut5sToStart == true" + " signals = " + ((mMMsgList != null) ? mMMsgList.size() : 0));
                            } else {
                                mMMsgList = RecordSignalManager.getInstance().collectSignalsBetween(lastTime, playTime);
                            }
                        }
                        RecoverLog.d(TAG, "正常吐信令, range[" + lastTime + " , " + playTime + "], size: " + ((mMMsgList != null) ? mMMsgList.size() : 0));
                        if (mMMsgList != null) {
                            fireSignals(mMMsgList);
                        }
                    }
                    // The next span starts here; for example, ticks at 1000 and then 1500 collect
                    // the signals between 1000 and 1500.
                    lastTime = playTime;

                    //这里处理禁言/解禁类型信令。当seek的时候,直接发送禁言/解禁信令
                    dispatchBannedSignals(playTime, isSeekComplete);
                }

                private void dispatchBannedSignals(long playTime, boolean isSeekComplete) {
                    if (PatchProxy.proxy(new Object[]{new Long(playTime), new Byte(isSeekComplete ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 48990, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Gets the banned-speak state in force at playTime; a seek always sends it
                    // again, while a normal tick sends it only when its time differs from the last
                    // one sent.
                    BannedSpeakBean bannedSignal = RecordSignalManager.getInstance().collectBannedSpeakSignalBySpecifyTime(playTime);
                    if (!isSeekComplete) {
                        //如果不是拖动的信令回调, 防止两次回调信令不正确, 过滤相同时间的消息
                        RecoverLog.d(TAG, "禁言/解禁吐信令" + ", 上次禁言/解禁时间: " + lastBannedTime + " , 本次禁言/解禁时间: " + bannedSignal.getTime());
                        if (lastBannedTime == bannedSignal.getTime()) {
                            return;
                        }
                        lastBannedTime = bannedSignal.getTime();
                    }
                    // An empty list fires nothing, but lastBannedTime has already been updated on
                    // a normal tick.
                    if (!bannedSignal.getBannedSpeakList().isEmpty()) {
                        RecoverLog.d(TAG, "发送禁言/解禁信令" + ",信令size: " + bannedSignal.getBannedSpeakList().size());
                        fireSignals(bannedSignal.getBannedSpeakList());
                    }
                }

                @Override
                public void onCompleted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48991, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onCompleted();
                    // Resetting to 0 sends the next tick down the lastTime <= 0 path and restarts
                    // the banned-speak dedup.
                    lastTime = 0;
                    lastBannedTime = 0;
                    requestForceFinishInteracts();
                }

                @Override
                public void onError(int what, String msg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(what), msg}, this, changeQuickRedirect, false, 48992, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onError(what, msg);
                    // Closes interacts on a player error as on completion, but leaves the saved
                    // positions as they are.
                    requestForceFinishInteracts();
                }

                private void requestForceFinishInteracts() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48993, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    InteractAssistant.forceFinishInteract(containerManager);
                }
            });
        }
    }

    /**
     * Drops null messages and those flagged by checkNonsupportInteract, then hands the rest to
     * mergeMediaMessage in input order, even when none remain; with no executor, the batch is
     * ignored.
     */
    private void fireSignals(List<MediaMessage> mediaMessages) {
        if (PatchProxy.proxy(new Object[]{mediaMessages}, this, changeQuickRedirect, false, 48984, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != signalExecutor) {
            int size = (mediaMessages == null) ? 0 : mediaMessages.size();
            List<MediaMessage> result = new ArrayList<>();
            for (MediaMessage mediaMessage : mediaMessages) {
                if (mediaMessage == null) {
                    continue;
                }
                //不支持的信令过滤掉
                if (RecordSignalNonsupportInteract.checkNonsupportInteract(mediaMessage)) {
                    continue;
                }
                result.add(mediaMessage);
                RecoverLog.d(TAG, "发射信令-数据 -> " + "time= " + mediaMessage.time + " , sigNo= " + mediaMessage.sig_no + " , size= " + result.size());
            }
            signalExecutor.mergeMediaMessage(result);
        }
    }

    /**
     * Only logs; the seek itself happens in onEndDrag.
     */
    public void onStartDrag(float progress, long playTime) {
        if (PatchProxy.proxy(new Object[]{new Float(progress), new Long(playTime)}, this, changeQuickRedirect, false, 48985, new Class[]{Float.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.d(TAG, "开始拖动");
    }

    /**
     * Does nothing, so moving the thumb during a drag triggers no seek or signal.
     */
    public void onDragProgressChanged(float progress, long playTime) {
    }

    /**
     * Picks the seek target for a drag release and resumes playback if it is paused; with no play
     * controller service, no seek happens.
     */
    public void onEndDrag(float progress, long playTime) {
        if (PatchProxy.proxy(new Object[]{new Float(progress), new Long(playTime)}, this, changeQuickRedirect, false, 48986, new Class[]{Float.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IPlayControllerComponentService service = ComponentServiceManager.getInstance().getService(IPlayControllerComponentService.class);
        //获取当前拖动时间点所在的区域
        InteractSignalWrapper currentInteract = RecordSignalManager.getInstance().checkIsInInteractRange(playTime);
        if (currentInteract != null) {
            RecoverLog.d(TAG, "需要seek到互动题区域内, 时间点: " + currentInteract.startTimeM);
        } else {
            RecoverLog.d(TAG, "需要seek到互动题区域外,当前位置时间点: " + playTime);
        }
        if (service != null) {
            //如果落在互动题范围,则需要调整到开始加载互动题的位置
            if (currentInteract != null) {
                //在互动题开始后5s内滑动,则直接回到互动题
                if (playTime - currentInteract.startTimeM <= 5 * 1000) { //seek到互动题内
                    service.seekTo(currentInteract.startTimeM);
                } else {
                    service.seekTo(playTime);
                }
            } else {
                service.seekTo(playTime);
            }
            if (!service.isPlaying()) {
                service.resume();
            }
        }
    }

    /**
     * Clears only the container manager; the executor and the registered player listener stay in
     * place.
     */
    public void release() {
        containerManager = null;
    }
}

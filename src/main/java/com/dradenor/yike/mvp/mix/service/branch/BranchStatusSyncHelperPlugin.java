/*
 * Mutes or unmutes the live video player's audio from the teacher's spoken-explanation state held
 * in BranchStatusManage, where optype 1 means open and 5 means closed. The constructor registers a
 * listener on the player presenter under a key derived from the class name. The subscribe, reload
 * and first-frame callbacks re-apply the mute whenever the state is open. onOpenBranch and
 * onCloseBranch both go through muteAllAudioByCondition, which picks mute or unmute from the
 * optype read at call time. onDestroy removes the listener under the same key.
 */
package com.dradenor.yike.mvp.mix.service.branch;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.audio.PlayerMuteState;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchStatusManage;
import com.dradenor.yike.mvp.plugin.plugin.branch.utils.BranchLog;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;

/**
 * 老师口播相关音视频操作
 **/

public class BranchStatusSyncHelperPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MvpVideoPlayerPresenter mVideoPlayerPresenter;
    /**
     * Negated hash of the class name. The same value is passed to addListeners and removeListernr,
     * so registration and removal always use one key.
     */
    private final int key = -getClass().getName().hashCode();
    private VideoListenerImpl listener;

    public BranchStatusSyncHelperPlugin(Activity activity, MvpVideoPlayerPresenter vPlayerPresenter) {
        super(activity);
        // If vPlayerPresenter is null, addListeners throws and the catch only logs. No listener is
        // registered, and the presenter field is null, so every mute call does nothing.
        try {
            this.mVideoPlayerPresenter = vPlayerPresenter;
            /**
             * 直播在首帧（onFirstFrame）、唤醒（onReload）、订阅（onSubscribe）回调后，
             * 获取口播数据去关闭老师音频
             */
            vPlayerPresenter.addListeners(key, listener = new VideoListenerImpl() {
                @Override
                public void onInitSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43157, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onInitSuccess();
                    BranchLog.log.e("BranchStatusSync", "onInitSuccess!");
                }

                @Override
                public void onSubscribe() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43158, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSubscribe();
                    BranchLog.log.e("BranchStatusSync", "onSubscribe!");
                    // These callbacks only ever mute. muteAllAudioByCondition is reached here only
                    // after an open check, so its unmute branch cannot run from player events.
                    if (isBranchOpen()) {
                        muteAllAudioByCondition();
                    }
                }

                @Override
                public void onReload() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43159, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onReload();
                    BranchLog.log.e("BranchStatusSync", " onReload!");
                    if (isBranchOpen()) {
                        muteAllAudioByCondition();
                    }
                }

                @Override
                public void onFirstFrame(String s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 43160, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstFrame(s);
                    BranchLog.log.e("BranchStatusSync", " onFirstFrame!");
                    if (isBranchOpen()) {
                        muteAllAudioByCondition();
                    }
                }
            });
        } catch (Exception e) {
            BranchLog.log.e("BranchStatusSync", "BranchStatusSync init exception!");
        }
    }

    /**
     * 口播静音处理
     *
     */
    private void muteAllAudioByCondition() {
        // The optype is read fresh on each call, not cached, so the result follows the current
        // BranchStatusManage state.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (mVideoPlayerPresenter != null) {
                // Optype 1 mutes, and 5 unmutes. Any other value changes nothing. Example: calling
                // onCloseBranch while the optype is still 1 mutes again rather than unmuting.
                if(isBranchOpen()) {
                    BranchLog.log.e("BranchStatusSync", "muteAllAudioByCondition 静音!");
                    mVideoPlayerPresenter.muteAllAudio(true, true);
                }else if(isBranchClose()){
                    BranchLog.log.e("BranchStatusSync", "muteAllAudioByCondition 解除静音!");
                    mVideoPlayerPresenter.muteAllAudio(false, true);
                    // Only the unmute branch resets the global PlayerMuteState. The mute branch
                    // leaves it unchanged.
                    PlayerMuteState.getInstance().setMuted(false);
                }
            }
        }catch (Exception e){
            BranchLog.log.e("BranchStatusSync", " processAudio exception!");
        }
    }

    /**
     * 是否开启口播
     */
    private boolean isBranchOpen(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43150, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Reads the shared BranchStatusManage singleton on every call, so this class and any
            // other reader see the same state.
            return BranchStatusManage.getInstance().provideOptype() == 1 ? true : false;
        }
    }

    /**
     * 是否关闭口播
     */
    private boolean isBranchClose() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43151, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return BranchStatusManage.getInstance().provideOptype() == 5 ? true : false;
        }
    }

    /**
     * 开启口播
     */
    public void onOpenBranch() {
        // Does not change the state itself. Audio is muted only if the optype is already 1 when
        // this runs, so the state must be set before calling.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 静音
        muteAllAudioByCondition();
    }

    /**
     * 关闭口播
     */
    public void onCloseBranch() {
        // Unmutes only if the optype is already 5 at call time. With optype 1 it mutes, and with
        // any other value it does nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 解除静音
        muteAllAudioByCondition();
    }


    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 43154, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onDestroy runs first. Then the listener is unregistered with the same key used in
        // the constructor.
        super.onDestroy(owner);
        try {
            if (mVideoPlayerPresenter != null) {
                mVideoPlayerPresenter.removeListernr(key);
            }
            if (listener != null) {
                // Clearing the field drops the plugin's reference to the anonymous listener, which
                // itself holds a reference back to this plugin.
                listener = null;
            }
        }catch (Exception e){
            BranchLog.log.e("BranchStatusSync", "onDestroy exception!");
        }
    }
}

/*
 * Hosts playback of a recorded lesson. onCreate finishes at once on invalid data; otherwise it
 * restores any saved play position into RecordPlayTimeViewModel, then builds a MixController
 * presenter and installs two classroom-change component services. onSaveInstanceState writes the
 * play controller's current start position under PLAY_START_POSITION, and a recreated activity
 * reads it back in onCreate. Every override first asks PatchProxy whether a patch handles the call
 * and returns early if it does.
 */
package com.dradenor.yike.mvp.record;

import android.os.Bundle;

import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.router.RoutePage;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.viewmodel.RecordPlayTimeViewModel;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.change.DoChangeClassRoomComponentServiceImpl;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.mix.MixController;
import com.dradenor.yike.mvp.mix.change.banxue.BanxueChangeRoomComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.player.PlayControllerComponentService;

/**
 * 直播回放页面
 */
@RoutePage(name = "recordPage", enabled = true)
public class RecordActivity extends AbsLiveRoomActivity{
    /**
     * Patch redirect read by PatchProxy.proxy in every method here; a supported result skips the
     * method body. Subclasses declare their own field of this name, which hides this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bundle key written by onSaveInstanceState and read by onCreate; both sides must use the same
     * key or the restored position is lost.
     */
    private static final String SAVE_PLAY_START_POSITION = "PLAY_START_POSITION";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch handles onCreate, nothing below runs, super.onCreate included.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 48887, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // Checked only after super.onCreate. On invalid data the activity finishes without
        // building a controller, and the exit trace is still written so the entry and exit markers
        // stay paired.
        if (isDataInvalid()) {
            finish();
            ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onCreate", false);
            return;
        }
        // savedInstanceState is null on a first launch, so a position is restored only on
        // recreation. It is also restored only if onSaveInstanceState stored the key, which it
        // skips when the presenter is not a MixController or has no play controller.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SAVE_PLAY_START_POSITION)) {
                int startPos = savedInstanceState.getInt(SAVE_PLAY_START_POSITION);
                // The position is set before buildOrRebuildController runs below, so it is already
                // in the view model when the new controller is created.
                RecordPlayTimeViewModel.get(this).playTime.setValue(startPos);

                L.e("", "save Instance startPos " + startPos);
            }

        }
        buildOrRebuildController();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onCreate", false);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 48888, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);

        // mPresenter is tested by type before the cast. If it is not a MixController, or its play
        // controller is null, no key is written and onCreate restores nothing.
        if (mPresenter instanceof MixController) {
            PlayControllerComponentService playControllerComponentService = ((MixController) mPresenter).getPlayControllerComponentService();
            if (playControllerComponentService != null) {
                outState.putInt(SAVE_PLAY_START_POSITION, playControllerComponentService.getCurrentStartPos());
            }
        }

    }

    /**
     * Replaces mPresenter with a new MixController over getData() and runs its init. Only after
     * that are the two classroom-change services installed against the shared
     * ComponentServiceManager singleton.
     */
    @Override
    public void buildOrRebuildController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpData data = getData();
        this.mPresenter = new MixController( this,  data );
        ((LiveBasePresenter) this.mPresenter).init();
        // 切换教室相关服务注册
        new DoChangeClassRoomComponentServiceImpl(ComponentServiceManager.getInstance(), this).install();
        new BanxueChangeRoomComponentServiceImpl(ComponentServiceManager.getInstance(), this).install();
    }

    /**
     * This override and the ones below only wrap the superclass call in ActivityAgent entry (true)
     * and exit (false) markers.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onStart", true);

        super.onStart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onResume", true);

        super.onResume();

        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onRestart", true);

        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // hasFocus is passed to the hook as byte 1 or 0, matching the Boolean.TYPE signature.
        if (PatchProxy.proxy(new Object[]{hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 48893, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

}

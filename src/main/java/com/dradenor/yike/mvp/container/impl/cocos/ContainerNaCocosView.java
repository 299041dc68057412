/*
 * Each life call first sets its half status (CREATING, BOOTING, PAUSING and so on) and then calls
 * the runtime. The runtime answers through onReady or onError with the operation's name. onReady
 * sets the matching full status and passes it to container.onViewStatusChanged, which moves the
 * container's own status and runs its next step.
 */
package com.dradenor.yike.mvp.container.impl.cocos;

import android.content.Context;
import android.view.View;

import com.dradenor.yike.mvp.container.appimpl.BaseNaCocosAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.base.LifeOperate;

import org.json.JSONObject;

import standin.cocos.CocosRuntime;

/**
 * A container's view in the Cocos NA runtime: it runs the container's life calls on the runtime,
 * keeps the status they lead to, and hands the runtime's answers to the container.
 */
public class ContainerNaCocosView implements CocosRuntime.Listener {
    private final BaseNaCocosAppContainer container;
    private final CocosRuntime runtime;
    /**
     * Changed only by this class; starts at NONE and returns to NONE on any runtime error.
     */
    private ContainerStatus containerStatus = ContainerStatus.NONE;

    public ContainerNaCocosView(Context context, BaseNaCocosAppContainer container) {
        this.container = container;
        this.runtime = new CocosRuntime(context, this);
    }

    public View getView() {
        return runtime.getView();
    }

    public ContainerStatus getContainerStatus() {
        return containerStatus;
    }

    public JSONObject getBootParam() {
        return container.getParamGetter().getBootParam();
    }

    public void create() {
        // Set before the runtime call, so if the runtime answered at once, its LOADED would not be
        // overwritten by CREATING.
        containerStatus = ContainerStatus.CREATING;
        container.runtimeInitStart();
        runtime.load(container.getContainerRootPath());
    }

    public void boot() {
        containerStatus = ContainerStatus.BOOTING;
        runtime.boot(getBootParam());
    }

    public void update(JSONObject params) {
        containerStatus = ContainerStatus.UPDATING;
        runtime.update(params);
    }

    public void reset(JSONObject params) {
        containerStatus = ContainerStatus.RESETING;
        runtime.reset(params);
    }

    public void pause() {
        containerStatus = ContainerStatus.PAUSING;
        // The pause, resume and destroy parameters are fetched from the container's param getter
        // on each call, so they may differ per call, and the getter may give null.
        runtime.pause(container.getParamGetter().getPauseParam());
    }

    public void resume() {
        containerStatus = ContainerStatus.RESUMING;
        runtime.resume(container.getParamGetter().getResumeParam());
    }

    public void destroy() {
        containerStatus = ContainerStatus.DESTROYING;
        runtime.destroy(container.getParamGetter().getDestroyParam());
    }

    public void _play() {
        runtime.play();
    }

    /** The page is back in front: the runtime restores its surface. */
    public void doRestoreWhenResume() {
        runtime.onHostResume();
    }

    @Override
    public void onReady(String operate) {
        if (LifeOperate.LOAD.getOperate().equals(operate)) {
            containerStatus = ContainerStatus.LOADED;
            container.runtimeInitSuc();
            container.receiveLoad();
        } else if (LifeOperate.BOOTSTRAP.getOperate().equals(operate)) {
            container.receiveBootstrapBeforeUpdate();
            containerStatus = ContainerStatus.ACTIVE;
            container.receiveBootstrapAfterUpdate();
        } else if (LifeOperate.UPDATE.getOperate().equals(operate)) {
            containerStatus = ContainerStatus.UPDATED;
            container.receiveUpdate();
        } else if (LifeOperate.RESET.getOperate().equals(operate)) {
            containerStatus = ContainerStatus.RESETED;
            container.receiveReset();
        } else if (LifeOperate.PAUSE.getOperate().equals(operate)) {
            containerStatus = ContainerStatus.PAUSED;
        } else if (LifeOperate.RESUME.getOperate().equals(operate)) {
            containerStatus = ContainerStatus.ACTIVE;
        } else if (LifeOperate.DESTROY.getOperate().equals(operate)) {
            containerStatus = ContainerStatus.DESTROYED;
        }
        // Runs for every answer, even an unknown operation name, which leaves the status as it
        // was; the container ignores it unless this is its current view.
        container.onViewStatusChanged(this, containerStatus);
    }

    @Override
    public void onError(String operate, String errorCode) {
        // The failed operation's name is dropped; only the error code reaches the container, which
        // also resets to NONE and tells its load error listener.
        containerStatus = ContainerStatus.NONE;
        container.onViewError(errorCode);
    }
}

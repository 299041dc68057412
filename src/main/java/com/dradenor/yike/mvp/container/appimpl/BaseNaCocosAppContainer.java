package com.dradenor.yike.mvp.container.appimpl;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.signal.SignalModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.impl.cocos.ContainerNaCocosView;
import com.dradenor.yike.mvp.container.layout.ContainerLayoutManager;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.io.File;

/**
 * A container that plays its type's Cocos package in the Cocos NA runtime. Setting shouldStatus
 * drives the view there step by step (create, boot, pause, resume, destroy, rebuild); each
 * step's answer sets currentStatus and drives the next, through updateContent.
 */
public abstract class BaseNaCocosAppContainer extends AbsAppContainer {
    protected final int resourcesType;
    protected ContainerNaCocosView containerNaCocosView;
    protected long startInitTime;

    public BaseNaCocosAppContainer(ContainerManager containerManager, String containerId,
                                   ContainerLevel containerLevel, int resourcesType) {
        super(containerManager, containerId);
        this.containerLevel = containerLevel;
        this.resourcesType = resourcesType;
        shouldStatus = ContainerStatus.NONE;
        currentStatus = ContainerStatus.NONE;
    }

    /** Moves the view one step towards shouldStatus. */
    public abstract void updateContent();

    public abstract ILifeParamGetter getParamGetter();

    public boolean isRecordType() {
        return false;
    }

    @Override
    public void setShouldStatus(ContainerStatus shouldStatus) {
        this.shouldStatus = shouldStatus;
        updateContent();
    }

    @Override
    public void setContainerLevel(ContainerLevel containerLevel) {
        this.containerLevel = containerLevel;
    }

    @Override
    public void injectData(FeAction feAction, String eventType) {
    }

    /** The unzipped package of the container's resources type. */
    public String getContainerRootPath() {
        return DownPathConfig.getContainerResource(resourcesType) + File.separator;
    }

    /** A signal that starts a question. */
    public void update(SignalModel model) {
    }

    /** A signal that ends a question. */
    public void reset(SignalModel model) {
    }

    public void runtimeInitStart() {
    }

    public void runtimeInitSuc() {
    }

    public void runtimeInitError(String errorCode) {
    }

    public void receiveBootstrapBeforeUpdate() {
    }

    public void receiveBootstrapAfterUpdate() {
    }

    public void receiveLoad() {
    }

    public void receiveUpdate() {
    }

    public void receiveReset() {
    }

    /**
     * The view reached a status: a life step (not a question's update or reset) moves
     * currentStatus on, then the next step runs. A view already dropped is not heard.
     */
    public void onViewStatusChanged(ContainerNaCocosView view, ContainerStatus viewStatus) {
        if (view != containerNaCocosView) return;
        switch (viewStatus) {
            case LOADED:
            case ACTIVE:
            case PAUSED:
            case DESTROYED:
                currentStatus = viewStatus;
                break;
            default:
                break;
        }
        updateContent();
    }

    public void onViewError(String errorCode) {
        currentStatus = ContainerStatus.NONE;
        runtimeInitError(errorCode);
        if (loadErrorListener != null) loadErrorListener.onLoadError(errorCode);
    }

    protected void notifyStatus() {
        log("status reached: " + currentStatus);
    }

    protected void invokeCreate() {
        Activity activity = containerManager == null ? null : containerManager.getActivity();
        if (activity == null) return;
        if (containerNaCocosView == null) {
            containerNaCocosView = new ContainerNaCocosView(activity, this);
            FrameLayout content = activity.findViewById(android.R.id.content);
            new ContainerLayoutManager(content).addContentView(containerNaCocosView.getView(), containerLevel,
                    containerId, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
        containerNaCocosView.create();
    }

    public void invokeBoot() {
        if (containerNaCocosView != null) containerNaCocosView.boot();
    }

    protected void invokeResume() {
        if (containerNaCocosView != null) containerNaCocosView.resume();
    }

    protected void invokePause() {
        if (containerNaCocosView != null) containerNaCocosView.pause();
    }

    protected void invokeDestroy() {
        if (containerNaCocosView != null) containerNaCocosView.destroy();
    }

    /** Drops the view and makes the container anew from its package. */
    protected void invokeRebuild() {
        removeView();
        currentStatus = ContainerStatus.NONE;
        invokeCreate();
    }

    private void removeView() {
        if (containerNaCocosView != null) {
            containerNaCocosView.destroy();
            if (containerNaCocosView.getView().getParent() instanceof ViewGroup) {
                ((ViewGroup) containerNaCocosView.getView().getParent()).removeView(containerNaCocosView.getView());
            }
            containerNaCocosView = null;
        }
    }

    @Override
    public void release() {
        super.release();
        removeView();
    }
}

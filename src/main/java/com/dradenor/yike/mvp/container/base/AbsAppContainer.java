/*
 * Base for containers that register themselves with one of two managers when built and remove
 * themselves from it on release. Which manager field is set depends on the constructor used, so
 * code that reaches a manager null-checks it. A container tracks a wanted status and an actual
 * status, and getRealStatus reports the actual one only while the two match. Subclasses supply
 * status, level and data injection and may override the empty update, reset and lifecycle hooks.
 */
package com.dradenor.yike.mvp.container.base;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.livecommon.model.ClassInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.impl.cocos.callback.LoadErrorListener;
import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;

import org.json.JSONObject;

/**
 * 所有app容器的基类。
 */
public abstract class AbsAppContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ContainerManager containerManager;
    protected PreClassContainerManager preClassContainerManager;
    protected String containerId;
    //需要将该container显示出来的状态
    public ContainerStatus shouldStatus;
    //当前container显示出来的状态。
    public ContainerStatus currentStatus;
    protected ContainerLevel containerLevel;
    //容器中的页面id
    public String pageId;
    /**
     * Set only through onPageChange in this class.
     */
    public boolean isResumeStatus = false;
    /**
     * Backs canCapture; this class never sets it, so it stays false unless a subclass does.
     */
    protected boolean isUpdateStatus = false;

    protected LoadErrorListener loadErrorListener;

    /**
     * Set only by readyCurrentContainer in this class.
     */
    public boolean isSelfReady = false;

    public AbsAppContainer(ContainerManager containerManager, String containerId) {
        this.containerManager = containerManager;
        this.containerId = containerId;
        // Registration runs before any subclass constructor body, so the manager receives the
        // container before subclass fields are set.
        containerManager.addAppContainer(this);
    }

    public AbsAppContainer(PreClassContainerManager containerManager, String containerId) {
        this.preClassContainerManager = containerManager;
        this.containerId = containerId;
        // Same early registration as above, with the other manager type.
        containerManager.addAppContainer(this);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41268, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "AbsAppContainer{" +
                "containerId='" + containerId + '\'' +
                ", shouldStatus=" + shouldStatus +
                ", currentStatus=" + currentStatus +
                ", pageId='" + pageId + '\'' +
                ", isSelfReady=" + isSelfReady +
                '}';
    }

    /**
     * Only records the values; no manager is notified.
     */
    public void onPageChange(String pageId, boolean isResumeStatus) {
        this.pageId = pageId;
        this.isResumeStatus = isResumeStatus;
    }

    /**
     * 获取容器的id。
     */
    public String containerCreatedId() {
        return containerId;
    }

    public ContainerStatus getRealStatus() {
        // A mismatch, such as a status change still in progress, yields NONE; while both fields
        // are still null they compare equal and null is returned.
        return shouldStatus == currentStatus ? currentStatus : ContainerStatus.NONE;
    }

    public void setLoadErrorListener(LoadErrorListener listener) {
        this.loadErrorListener = listener;
    }

    public void readyCurrentContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before notifying, so the manager sees this container as ready during
        // signalReady; a container built for preClassContainerManager only sets the flag.
        isSelfReady = true;
        if (containerManager != null) {
            containerManager.signalReady();
        }
    }

    public void log(String m) {
        if (PatchProxy.proxy(new Object[]{m}, this, changeQuickRedirect, false, 41270, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tag carries the container id in brackets, and messages go out at error level.
        ContainerUtil.L.e("Container_view_" + "【" + containerId + "】", m);
    }

    public void logError(String m, Throwable t) {
        if (PatchProxy.proxy(new Object[]{m, t}, this, changeQuickRedirect, false, 41271, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.e("Container_view_" + "【" + containerId + "】", m, t);
    }

    /**
     * 当前container是否能进行截图。
     */
    public boolean canCapture() {
        return isUpdateStatus;
    }

    /**
     * 容器释放的方法。
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerManager != null) {
            // Whichever manager registered this container is the one it is removed from.
            containerManager.removeContainer(containerId);
        }
        if (preClassContainerManager != null) {
            preClassContainerManager.removeContainer(containerId);
        }
    }

    /**
     * 更新app数据。
     */
    public void doUpdate() {
    }

    /**
     * 更新内容
     */
    public void update(ClassInfo classInfo) {
    }

    public void update(JSONObject obj) {

    }

    /**
     * 获取对应的signal consumer。
     */
    public AbsSimpleContainerSignalConsumer getSignalConsumer() {
        // Default means no consumer, so callers must handle null.
        return null;
    }

    public void reset() {
    }

    public void reset(ClassInfo classInfo) {
    }

    public abstract void setShouldStatus(ContainerStatus shouldStatus);

    public abstract void setContainerLevel(ContainerLevel containerLevel);

    public abstract void injectData(FeAction feAction, String eventType);

    /**
     * 下课的时候，进行该回调。
     */
    public void lessonFinish(Activity context) {
    }

    /**
     * 发送activity的result回调
     */
    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

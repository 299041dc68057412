/*
 * Shows the question package's page for the signal that opens an interaction and removes it again.
 * The factory builds it for container type 21. The constructor loads the package's config from the
 * type's download folder and registers it with the manager. consume() then maps each listed signal
 * to an action: an update opens a fresh web view, while a reset or destroy closes the current one.
 * At most one view is held at a time, and release() both closes it and unregisters.
 */
package com.dradenor.yike.mvp.container.presenter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.info.BaseAppInfo;
import com.dradenor.yike.mvp.container.appimpl.info.PadRuntimeAppInfo;
import com.dradenor.yike.mvp.container.base.data.ContainerInfoBuilder;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl;
import com.dradenor.yike.mvp.container.lifecycle.LifeCallbackAdapter;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.video.message.MediaMessage;

/**
 * The question package's presenter: a web container over the room's page. A signal that the
 * package's container-signal.json lists as an update shows its index.html for the signal's
 * interaction; a reset (or the end of all questions) takes the page away.
 */
public class WebContainerPresenter extends AbsSimpleContainerSignalConsumer implements IContainerPresenter {
    public static final int CONTAINER_TYPE = 21;
    private final BaseAppInfo appInfo;
    private ContainerViewWebImpl view;

    public WebContainerPresenter(ContainerManager manager, int containerType) {
        super(manager, "web_" + containerType);
        // The package's signal list, action map, version flag and index path all come from the
        // type's resource folder as read here.
        appInfo = new PadRuntimeAppInfo(DownPathConfig.getContainerResource(containerType), "");
        register();
    }

    @Override
    public boolean consume(MediaMessage message) {
        // A null or unlisted signal returns false, so this presenter has not taken it; every
        // listed signal returns true, even one whose action is unknown.
        if (message == null || !appInfo.signalNoList.contains(message.sig_no)) return false;
        // Packages of the old signal version have no per-signal map, so every listed signal counts
        // as an update; in the new version an unmapped signal yields null and does nothing.
        Integer action = appInfo.isNewSignalVersion ? appInfo.signalMap.get(message.sig_no)
                : Integer.valueOf(BaseAppInfo.SignalToContainerActionType.block_update);
        if (action != null && action == BaseAppInfo.SignalToContainerActionType.block_update) {
            show(Uri.fromFile(new java.io.File(appInfo.indexPath)).buildUpon()
                    .appendQueryParameter("interactId", String.valueOf(SignalUtil.getInteractId(message))).toString());
        } else if (action != null && (action == BaseAppInfo.SignalToContainerActionType.block_reset
                || action == BaseAppInfo.SignalToContainerActionType.destroy)) {
            finishInteract();
        }
        return true;
    }

    private void show(String url) {
        // Clears any earlier page first, so a second update replaces the open page instead of
        // stacking another one.
        finishInteract();
        Activity activity = containerManager.getActivity();
        // Without an activity nothing is shown and view stays null.
        if (activity == null) return;
        FrameLayout content = activity.findViewById(android.R.id.content);
        view = new ContainerViewWebImpl(new ContainerInfoBuilder(activity).setStatusListener(new LifeCallbackAdapter(containerId) {
            @Override
            public void onViewCreated(View layout) {
                // The page is added over the whole content area only once its layout exists.
                content.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }).build(), url);
        view.load();
    }

    @Override
    public void finishInteract() {
        // Safe to call repeatedly: with no open view it does nothing.
        if (view != null) {
            view.clearResource();
            view = null;
        }
    }

    @Override
    public void release() {
        // The view is cleared before unregistering, so no page outlives the presenter.
        finishInteract();
        unregister();
    }
}

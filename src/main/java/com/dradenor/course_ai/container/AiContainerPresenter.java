package com.dradenor.course_ai.container;

import android.view.ViewGroup;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.coding.unity.signal.SignalInfo;
import com.dradenor.course_ai.service.IRoomContainerService;
import com.dradenor.course_ai.service.IRoomLoadingService;
import com.dradenor.course_ai.service.RoomLoadingServiceImpl;
import com.dradenor.course_ai.signal.AISignalDirectoryManager;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import org.json.JSONObject;

import standin.unity.UnityHost;

/**
 * The AI room's question container: the question signal on screen, its page (the signal's url)
 * in a web view in the room's question layer; a 3D question (Unity's signal) leaves that layer to
 * the Unity scene, which it starts. The page's load takes the question's loading
 * view away.
 */
public class AiContainerPresenter implements IContainerPresenter {
    public static final int CONTAINER_TYPE = 2;
    private final ContainerManager containerManager;
    private MediaMessage current;
    private HybridWebView webView;

    public AiContainerPresenter(ContainerManager containerManager, int containerType, long courseId, long lessonId) {
        this.containerManager = containerManager;
    }

    /** Puts the question on screen and marks it as run in the directory. */
    public void show(MediaMessage message) {
        current = message;
        AISignalDirectoryManager.INSTANCE.updateExecuteInteract(SignalUtil.getInteractId(message));
        IRoomContainerService containers = ComponentServiceManager.getInstance().getService(IRoomContainerService.class);
        // a 3D question's signal names Unity's scene, which the Unity host shows in the native layer
        if (containers == null || message.sig_no == SignalInfo.SIGNAL_UNITY_START) {
            close();
            current = message;
            if (containers != null) {
                UnityHost.start(SignalUtil.getInteractId(message));
            }
            return;
        }
        if (webView == null) {
            webView = new HybridWebView(containerManager.getActivity());
            webView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
                @Override
                public void onPageFinished(com.syronix.common.web.WebView view, String url) {
                    IRoomLoadingService loading = ComponentServiceManager.getInstance().getService(IRoomLoadingService.class);
                    if (loading != null) {
                        loading.showStatus(RoomLoadingServiceImpl.TYPE_INTERACT, RoomLoadingServiceImpl.DONE);
                    }
                }
            });
        }
        if (webView.getParent() == null) {
            containers.getInteractContainer().addView(webView);
        }
        try {
            webView.loadUrl(new JSONObject(message.msg).optString("url"));
        } catch (Exception e) {
            // a signal with no JSON body names no page
        }
    }

    public MediaMessage getCurrent() {
        return current;
    }

    public void close() {
        current = null;
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }

    @Override
    public void release() {
        close();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}

package com.work.debugplugin;

import com.baidu.homework.router.AppRouter;
import com.syronix.airclass.app.lifecycle.ActivityRegistry;

/**
 * The in-app debug tools and their settings.
 */
public class DebugPlugin {
    private static final DebugPlugin INSTANCE = new DebugPlugin();

    private final Config config = new Config();
    private boolean enabled;

    public static DebugPlugin getInstance() {
        return INSTANCE;
    }

    private java.lang.ref.WeakReference<android.app.Activity> page;
    private java.lang.ref.WeakReference<android.webkit.WebView> webView;

    /** The page the debug tools act on, while it is in front. */
    public void attach(android.app.Activity activity) {
        page = new java.lang.ref.WeakReference<>(activity);
    }

    public void detach() {
        page = null;
    }

    /** The web view whose page the debug tools inspect. */
    public void bindWebView(android.webkit.WebView view) {
        webView = new java.lang.ref.WeakReference<>(view);
    }

    public Config getConfig() {
        return config;
    }

    /** A room page turns the debug tools on while it is open. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Enters a live room from its router link. */
    public interface ILiveEnterRequest {
        void enterRoom(String routerUrl);
    }

    public static class Config {
        /** Enters the room by opening its router link from the front page, as the home page does with links. */
        private ILiveEnterRequest enterRequest = new ILiveEnterRequest() {
            @Override
            public void enterRoom(String routerUrl) {
                AppRouter.open(ActivityRegistry.getInstance().getTopActivity(), routerUrl, null);
            }
        };

        public ILiveEnterRequest getEnterRequest() {
            return enterRequest;
        }
    }
}

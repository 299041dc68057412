package com.baidu.homework.livecommon;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.ContextHolder;
import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveSwitchPreference;
import com.syronix.airclass.app.lifecycle.ActivityRegistry;

import java.lang.ref.WeakReference;

/** Entry of the live module: its host activity, login state and switches. */
public class LiveCommonHelper {
    private static final LiveCommonHelper INSTANCE = new LiveCommonHelper();
    private WeakReference<Activity> host;

    public static LiveCommonHelper getInstance() {
        return INSTANCE;
    }

    public static Context getApplicationContext() {
        return ContextHolder.getContext();
    }

    public static android.app.Application getApplication() {
        return BaseApplication.getApplication();
    }

    public static LoginManager getUserService() {
        return LoginManager.getInstance();
    }

    /** The signed-in user; a guest with uid 0 when nobody is signed in. */
    public static LiveUserInfo getUserInfo() {
        LiveUserInfo info = LoginManager.getInstance().getUserInfo();
        return info != null ? info : new LiveUserInfo();
    }

    public static int getVersionCode() {
        try {
            Context context = ContextHolder.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Starts the live module on its host activity (the home page). */
    public void init(Activity activity) {
        host = new WeakReference<>(activity);
    }

    /** True once init ran and its host activity is still alive. */
    public boolean isLiveRunning() {
        Activity activity = host == null ? null : host.get();
        return activity != null && !activity.isFinishing();
    }

    public boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }

    public boolean isSplashAdEnabled() {
        return PreferenceUtils.getBoolean(LiveSwitchPreference.KEY_SPLASH_AD_ENABLED);
    }
    /** The backend's base URL. */
    public static String getHost() {
        return HostConfig.getHost();
    }

    /** The id of the live room that is open (0 for none); the room sets it. */
    public static long liveId;

    public static long getLiveId() {
        return liveId;
    }

    /** Whether the app is a debuggable build (debug tools such as the LCS injector). */
    public static boolean isDebug() {
        return (getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public interface OnLoginStatusChangeListener {
        void onLoginStatusChange(boolean isLogin);
    }

    private OnLoginStatusChangeListener loginStatusListener;

    /** The one listener told of each sign-in and sign-out (LoginStatusEvent); null removes it. */
    public void setOnLoginStatusChange(OnLoginStatusChangeListener listener) {
        if (loginStatusListener == null && listener != null) {
            EventBus.register(this);
        } else if (loginStatusListener != null && listener == null) {
            EventBus.unregister(this);
        }
        loginStatusListener = listener;
    }

    @Subscribe
    public void onLoginStatusEvent(LoginStatusEvent event) {
        if (loginStatusListener != null) {
            loginStatusListener.onLoginStatusChange(event.isLoggedIn());
        }
    }

    /** The signed-in account: login state, the sign-in screen and the user id. */
    public static LoginManager getAccountService() {
        return LoginManager.getInstance();
    }

    /** The signed-in user, or an empty one (uid 0). */
    public static LiveUserInfo userInfo() {
        LiveUserInfo info = LoginManager.getInstance().getUserInfo();
        return info != null && LoginManager.getInstance().isLogin() ? info : new LiveUserInfo();
    }

    /** The activity on top of the app's stack. */
    public static Activity getCurrentActivity() {
        return ActivityRegistry.getInstance().getTopActivity();
    }

    public long getUserId() {
        return userInfo().uid;
    }
}

package com.baidu.homework.livecommon;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;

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

    public static String getHost() {
        return HostConfig.getHost();
    }

    /** The cookies the app sends to url: the signed-in session, if any. */
    public static String getCookies(String url) {
        String session = LoginManager.getInstance().getSession();
        return TextUtils.isEmpty(session) ? "" : "session=" + session;
    }

    public static LoginManager getUserService() {
        return LoginManager.getInstance();
    }

    public static Application getApplication() {
        return (Application) ContextHolder.getContext();
    }

    public static Activity getTopActivity() {
        return BaseApplication.getTopActivity();
    }

    /** The signed-in user; a guest with uid 0 when nobody is signed in. */
    public static LiveUserInfo getUserInfo() {
        LiveUserInfo info = LoginManager.getInstance().getUserInfo();
        return info != null ? info : new LiveUserInfo();
    }

    /** This device's client id. */
    public static String getCuid() {
        return Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getVersionCode() {
        try {
            Context context = ContextHolder.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether the app ships a runtime core of its own in its assets (assets/runtimeCore). */
    public static boolean isPresetRuntimeEnabled() {
        try {
            String[] files = getApplicationContext().getAssets().list("runtimeCore");
            return files != null && files.length > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getAppVersionName() {
        try {
            Context context = ContextHolder.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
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

    /** Opens the sign-in screen. */
    public void login(Activity activity) {
        LoginManager.getInstance().login(activity, false);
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

    /** The signed-in user's id as text (the RTC engine's user id). */
    public String getUid() {
        return String.valueOf(getUserId());
    }

    public static Context getContext() {
        return ContextHolder.getContext();
    }

    /** The backend URL of a path. */
    public static String buildUrl(String path) {
        return HostConfig.getHost() + path;
    }

    /** Adds the parameters every page of the backend gets: the platform and the app version. */
    public static String addCommonParams(String url) {
        int versionCode = 0;
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception ignored) {
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("os", "android")
                .appendQueryParameter("vc", String.valueOf(versionCode)).build().toString();
    }
}

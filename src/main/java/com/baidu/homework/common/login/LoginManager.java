package com.baidu.homework.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.homework.activity.init.IntroActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.google.gson.Gson;
import com.syronix.login.core.user.UserInfoFetcher;
import com.syronix.modules.services.user.UserInfoService;

import standin.signin.SignInActivity;

/**
 * Keeps the signed-in session and user. Signing in goes through the sign-in screen (a stand-in
 * for the sign-in service, see stubs/); once it hands back a session, the user is fetched from
 * the backend, a LoginStatusEvent is posted and the welcome page (IntroActivity) opens, or, for a
 * sign-in that a page started for a result, the page gets RESULT_OK.
 */
public class LoginManager implements UserInfoService {
    private static final String KEY_SESSION = "session";
    private static final String KEY_USER = "user";
    private static LoginManager instance;

    private final Gson gson = new Gson();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private LoginManager() {
        SignInActivity.listener = this::onSignedIn;
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getSession());
    }

    public String getSession() {
        return prefs().getString(KEY_SESSION, null);
    }

    public void login(Activity activity, boolean withAnim) {
        login(activity, withAnim, false);
    }

    /**
     * Opens the sign-in screen; withAnim fades to it, newTask makes it the root of a fresh task.
     */
    public void login(Activity activity, boolean withAnim, boolean newTask) {
        Intent intent = new Intent(activity, SignInActivity.class);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
        if (withAnim) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** Opens the sign-in screen for a result (requestCode) with these intent flags. */
    public void login(Activity activity, int requestCode, int flags) {
        activity.startActivityForResult(new Intent(activity, SignInActivity.class).addFlags(flags), requestCode);
    }

    /** The signed-in user's id, "0" when there is none. */
    public String getUserId() {
        LiveUserInfo info = isLogin() ? getUserInfo() : null;
        return String.valueOf(info == null ? 0 : info.uid);
    }

    /** Opens the sign-in screen; the page hears under requestCode when it closes. */
    public void login(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SignInActivity.class), requestCode);
    }

    /**
     * Fetches the user for the current session and stores it; notifyLogin posts a
     * LoginStatusEvent afterwards. callback may be null.
     */
    public void refreshUserInfo(UserInfoFetcher.Callback callback, boolean notifyLogin) {
        UserInfoFetcher.fetch(BaseApplication.getApplication(), userInfo -> {
            if (userInfo != null) {
                setUserInfo(userInfo);
            }
            if (notifyLogin) {
                EventBus.post(new LoginStatusEvent(isLogin()));
            }
            if (callback != null) {
                callback.onUserInfo(userInfo);
            }
        });
    }

    @Override
    public boolean isEyeProtectionEnabled() {
        LiveUserInfo info = getUserInfo();
        return info != null && info.eyeProtection == 1;
    }

    @Override
    public LiveUserInfo getUserInfo() {
        String json = prefs().getString(KEY_USER, null);
        return json == null ? null : gson.fromJson(json, LiveUserInfo.class);
    }

    @Override
    public void setUserInfo(LiveUserInfo userInfo) {
        prefs().edit().putString(KEY_USER, gson.toJson(userInfo)).apply();
    }

    @Override
    public void setCookie(String cookie) {
        String session = cookie == null ? "" : cookie.trim();
        for (String pair : session.split(";")) {
            String[] parts = pair.trim().split("=", 2);
            if (parts.length == 2 && parts[0].equals(KEY_SESSION)) {
                session = parts[1];
            }
        }
        prefs().edit().putString(KEY_SESSION, session).remove(KEY_USER).apply();
    }

    @Override
    public void syncLoginStatus(OnSyncListener listener, boolean notifyLogin) {
        refreshUserInfo(userInfo -> listener.onCompleted(userInfo != null), notifyLogin);
    }

    /**
     * A fresh sign-in counts as the first login (IntroActivity reads the state 1); InitActivity
     * sets it back to 0 on later starts.
     */
    private void onSignedIn(Activity screen, String session) {
        prefs().edit().putString(KEY_SESSION, session).remove(KEY_USER).apply();
        LivePreferenceUtils.put(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE, 1);
        refreshUserInfo(userInfo -> {
            if (screen.getCallingActivity() != null) {
                screen.setResult(Activity.RESULT_OK); // a page that asked for the sign-in hears it
            } else {
                screen.startActivity(IntroActivity.createIntent(screen, false));
            }
            screen.finish();
        }, true);
    }
}

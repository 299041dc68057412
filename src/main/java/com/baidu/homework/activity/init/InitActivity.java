/*
 * Runs the launch screen and decides where startup goes next. onCreate first lets router extras or
 * a second launcher start end the activity. Otherwise, devices that are not pads and have no
 * logged-in user see a splash video before the launch flow, and other devices go straight to it.
 * The launch flow requests permissions and, on either result, initializes the app, fetches
 * gray-level switches and refreshes user info, then either runs a splash ad or waits 330 ms.
 * jumpToMain then opens the index screen or the login flow and finishes, and finish reports the
 * cold-boot flag to BootMonitor.
 */
package com.baidu.homework.activity.init;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.index.GraySwitchApplier;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.init.ad2.presenter.AdSplashPresenter;
import com.baidu.homework.activity.init.layout.InitLayoutLoader;
import com.baidu.homework.activity.init.splash.SplashResult;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.ContextHolder;
import com.baidu.homework.base.InitTasks;
import com.baidu.homework.base.PermissionHelper;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.stat.StatTracker;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.event.EventTracker;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.task.TaskUtils;
import com.baidu.homework.livecommon.task.Worker;
import com.baidu.homework.livecommon.util.LiveDeviceUtils;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.router.WebRouteActivity;
import com.syronix.airclass.R;
import com.syronix.airclass.router.core.RouterCenter;
import com.syronix.login.core.user.UserInfoFetcher;
import com.syronix.page.util.UrlParamUtils;
import com.syronix.perf.BootMonitor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InitActivity extends YKBaseActivity implements SplashListener {

    /**
     * Start of this boot in elapsedRealtime milliseconds. It is static, so it outlives activity
     * instances in the process, and it stays zero until initBeforeLaunch sets it.
     */
    public static long bootStartTime;
    private AdSplashPresenter adPresenter;

    private SplashVideoHelper launchController;
    private SplashResult splashResult;
    /**
     * Nonzero only once the splash ad has started; onSplashHide uses it to measure how long the ad
     * showed.
     */
    private long launchTime = 0;
    /**
     * Holds the result of the last isColdBoot call. It stays false if finish runs before the
     * launch flow checks it, as on the early exits in onCreate.
     */
    private boolean coldBoot;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, InitActivity.class);
        // If an InitActivity already exists in the task, the activities above it are cleared
        // instead of stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootMonitor.onInitStart();
        Bundle extras = getIntent().getExtras();
        // When the router handles the extras, nothing else runs, not even the splash.
        if (extras != null && RouterCenter.handleMessage(BaseApplication.getApplication(), extras)) {
            finish();
            return;
        }
        // Launched from the launcher while the app's task already exists: just drop this instance
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // The splash video is shown only on non-pad devices with no logged-in user.
        if (shouldShowSplash()) {
            initSplashView();
            DeviceUtils.setFullScreen(this);
            showSplash();
        } else {
            startLaunchFlow();
        }
    }

    /**
     * Called from onCreate for the splash and again from initBeforeLaunch. Load errors are
     * ignored, so startup continues without the layout.
     */
    private void initSplashView() {
        try {
            InitLayoutLoader.load(this, R.layout.activity_init, R.id.init_root);
        } catch (Exception e) {
        }
    }

    private boolean shouldShowSplash() {
        return !LiveDeviceUtils.isPad(this) && !LoginManager.getInstance().isLogin();
    }

    private void startLaunchFlow() {
        // The granted and denied outcomes both call proceedLaunch, so refusing permissions never
        // blocks launch.
        PermissionHelper.request(this, () -> onPermissionGranted(), () -> onPermissionDenied());
        AppUpdateStoreInfo.getInstance().clear();
    }

    private void onPermissionDenied() {
        proceedLaunch();
    }

    private void onPermissionGranted() {
        proceedLaunch();
    }

    private void showSplash() {
        launchController = new SplashVideoHelper();
        // When the video plays, its onFinish callback starts the launch flow. When show returns
        // false, the flow starts at once.
        boolean shown = launchController.show(this, new SplashVideoHelper.SplashCallback() {
            @Override
            public void onFinish() {
                startLaunchFlow();
            }
        });
        if (!shown) {
            startLaunchFlow();
        }
    }

    private void proceedLaunch() {
        // Initialization comes first because it sets bootStartTime, which isColdBoot reads in the
        // check below.
        initBeforeLaunch();
        fetchGrayLevel();
        syncLoginState();
        InitLog.LOGGER.e("InitActivity", "闪屏逻辑");
        // The ad needs all five conditions: a cold boot, not a pad, no isTfDeeplink=1 link, a
        // network connection and the ad enabled in LiveCommonHelper. If any one fails, launch
        // moves on to the delayed jump.
        boolean adCanShow = isColdBoot() && !LiveDeviceUtils.isPad(ContextHolder.getContext()) && !isTfDeeplink()
                && NetworkUtils.isNetworkConnected() && LiveCommonHelper.getInstance().isSplashAdEnabled();
        if (adCanShow) {
            launchTime = SystemClock.elapsedRealtime();
            adPresenter = new AdSplashPresenter(this, this, (ViewGroup) findViewById(R.id.init_root));
            adPresenter.start();
        } else {
            jumpAfterDelay();
        }
    }

    private void jumpAfterDelay() {
        // Waits 330 ms through TaskUtils before choosing the next screen.
        TaskUtils.postDelayed(new Worker() {
            @Override
            public void work() {
                jumpToMain();
            }
        }, 330);
    }

    private boolean isTfDeeplink() {
        String url = WebRouteActivity.routeUrl;
        try {
            Uri uri = Uri.parse(WebRouteActivity.routeUrl);
            String webUrl = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(webUrl)) {
                int index = url.indexOf(webUrl);
                url = index >= 0 ? url.substring(index) : webUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UrlParamUtils.getInt(url, "isTfDeeplink", 0) == 1;
    }

    private boolean isColdBoot() {
        InitLog.LOGGER.e("InitActivity", "mBootStartTime:" + bootStartTime + " appBootTime:" + (SystemClock.elapsedRealtime() - bootStartTime));
        // A boot counts as cold when no start is set or less than 4000 ms have passed. For
        // example, a start at 10000 checked at 12500 gives 2500, so it is cold. If the application
        // recorded no start, initBeforeLaunch has just set it to now, so the gap is near zero and
        // the boot counts as cold.
        coldBoot = bootStartTime == 0 || SystemClock.elapsedRealtime() - bootStartTime < 4000;
        return coldBoot;
    }

    @Override
    public void onSplashHide(SplashResult result) {
        InitLog.LOGGER.e("InitActivity", "onSplashHide，开始正常流程", launchTime);
        splashResult = result;
        // launchTime stays 0 when no ad ran, so the ad duration is reported as zero.
        if (launchTime <= 0) {
            BootMonitor.splashAdDuration = 0L;
        } else {
            BootMonitor.splashAdDuration = SystemClock.elapsedRealtime() - launchTime;
        }
        jumpAfterDelay();
    }

    private void initBeforeLaunch() {
        if (!BaseApplication.HAS_INIT) {
            BaseApplication.getBaseApplication().onCreateInit();
        }
        EventTracker.track("LIVE_INIT_ACTIVITY", "", "", "", "");
        InitTasks.runOnLaunch();
        initSplashView();

        disableHiddenApiWarning();

        ARouter.getInstance().inject(this);
        setSwapBackEnabled(false);

        StatTracker.trackPage("LIVE_InitActivity");

        // Uses the application's recorded cold-boot start when it is positive, and otherwise falls
        // back to the current time.
        bootStartTime = BaseApplication.mColdBootStartTime > 0 ?
                BaseApplication.mColdBootStartTime : SystemClock.elapsedRealtime();
    }

    private void fetchGrayLevel() {
        // Only the success path is handled here. The response is stored whole, its user-center H5
        // URL is stored under its own key, and its switch list is applied.
        NetworkClient.request(BaseApplication.getApplication(), GrayLevel.Input.buildInput(),
                new NetworkClient.SuccessListener<GrayLevel>() {
                    @Override
                    public void onResponse(GrayLevel json) {
                        LivePreferenceUtils.put(LiveCommonPreference.KEY_GRAYPLEVEL, json);
                        LivePreferenceUtils.put(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, json.userCenter.h5url);
                        GraySwitchApplier.applySwitches(json.switchList);
                    }
                }, null);
    }

    private void disableHiddenApiWarning() {
        // Runs only on API level 28 and above. Reflection failures are ignored so that startup
        // continues.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            // Makes the String constructor of PackageParser$Package accessible; a failure is only
            // printed.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor construc = aClass.getDeclaredConstructor(String.class);
            construc.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread", new Class[0]);
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null, new Object[0]);
            // Sets the mHiddenApiWarningShown flag to true on the current ActivityThread object.
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }

    private void jumpToMain() {
        // A null splashResult means no splash ad reported back. It selects the login variant below
        // and the immediate finish.
        boolean noSplash = splashResult == null;

        // A link with isTfDeeplink=1 opens the index screen even when no user is logged in.
        if (isTfDeeplink() || LoginManager.getInstance().isLogin()) {
            InitLog.LOGGER.e("InitActivity", "scheme isTfDeeplink==1 直接跳转首页 || 登录状态");
            startIndexActivity();
        } else {
            // 未登录
            if (noSplash) {
                LoginManager.getInstance().login(this, false, true);
            } else {
                LoginManager.getInstance().login(this, true);
            }
        }
        // With an ad result, the activity finishes only when the result's jump calls back into
        // finishWithFade.
        if (splashResult != null) {
            splashResult.doJump(() -> finishWithFade());
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    private void finishWithFade() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }


    private void startIndexActivity() {
        try {
            // Stores 0 as the login-state value before opening the index screen. A start failure
            // is only printed, and jumpToMain still finishes the activity.
            LivePreferenceUtils.put(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE, 0);
            startActivity(IndexActivity.createIntent(InitActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncLoginState() {
        if (LoginManager.getInstance().isLogin()) {
            // User info is refreshed, with no callback, only when someone is logged in.
            LoginManager.getInstance().refreshUserInfo((UserInfoFetcher.Callback) null, false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Reported after the base finish, using coldBoot as last computed.
        BootMonitor.onInitFinish(coldBoot);
    }

    @Override
    public void onDestroy() {
        // Detaches the splash video helper and destroys the ad presenter, clearing its reference,
        // before the base teardown.
        if (launchController != null) {
            launchController.detach(this);
        }
        if (adPresenter != null) {
            adPresenter.destroy();
            adPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean translucentFull() {
        return true;
    }

    @Override
    public boolean translucentStatusBar() {
        // The status bar is translucent on every device except pads.
        return !LiveDeviceUtils.isPad(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 resumes startup by running proceedLaunch again.
        if (requestCode == 100) {
            proceedLaunch();
        }
    }
}

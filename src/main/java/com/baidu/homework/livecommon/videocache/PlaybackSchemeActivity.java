/*
 * Opens a lesson's playback from intent extras once it has a positive course and lesson id and a
 * signed-in account. It then fetches the lesson detail and passes it to PlaybackLauncher. onCreate
 * checks the ids that receiveInputBundleParameter reads from the intent; without a login it starts
 * login under request code 1001 and continues in onActivityResult. firstResume keeps onResume from
 * loading again right after onCreate or after the login result, while any later resume rechecks
 * login and loads again. loadPlayback closes a current live or playback screen, shows a waiting
 * dialog and finishes this activity on expiry or network error.
 */
package com.baidu.homework.livecommon.videocache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.Lessondetail;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.baidu.homework.router.service.TeachingUIService;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.dialogs.WaitingDialog;

public class PlaybackSchemeActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Course and lesson ids stay 0 unless the intent carries them, and 0 makes onCreate finish at
     * once.
     */
    private long courseId = 0;
    private long lessonId = 0;
    private int grade = 0;
    /**
     * schedule is the seek time handed to playback, both as PlaybackParams.seekTime and as the
     * seekToCurrentTime query value.
     */
    private int schedule = 0;
    /**
     * The first onResume comes straight after onCreate, which already did the work. Only later
     * resumes act; onActivityResult sets it again once it has handled the return from login.
     */
    private boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14442, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.livecommon.videocache.PlaybackSchemeActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        setContentView(textView);
        // An id of 0 or less ends the activity with an error toast before any login or network
        // work.
        if (courseId <= 0 || lessonId <= 0) {
            finish();
            ToastUtils2.showToast("参数错误，进入页面失败!");
        } else if (!LiveCommonHelper.getAccountService().isLogin()) {
            // The login result comes back to onActivityResult under request code 1001.
            LiveCommonHelper.getAccountService().login(this, 1001, 1 << 17);
        } else {
            loadPlayback();
        }
        ActivityAgent.onTrace("com.baidu.homework.livecommon.videocache.PlaybackSchemeActivity", "onCreate", false);
    }

    @Override
    public void receiveInputBundleParameter(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 14443, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receiveInputBundleParameter(intent);
        if (intent != null) {
            // Missing extras read as 0, which onCreate then rejects for the two ids.
            courseId = intent.getIntExtra("courseId", 0);
            lessonId = intent.getIntExtra("lessonId", 0);
            grade = intent.getIntExtra("grade", 0);
            schedule = intent.getIntExtra("schedule", 0);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.livecommon.videocache.PlaybackSchemeActivity", "onResume", true);
        super.onResume();
        // Returning from login is handled in onActivityResult, which sets firstResume so that
        // this resume does not load again.
        if (firstResume) {
            firstResume = false;
        } else if (!LiveCommonHelper.getAccountService().isLogin()) {
            ToastUtils2.showToast("未登录，进入页面失败!");
            finish();
        } else {
            loadPlayback();
        }
        ActivityAgent.onTrace("com.baidu.homework.livecommon.videocache.PlaybackSchemeActivity", "onResume", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 14445, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes only reach super.
        if (requestCode == 1001) {
            firstResume = true;
            if (LiveCommonHelper.getAccountService().isLogin()) {
                loadPlayback();
            } else {
                ToastUtils2.showToast("未登录，进入页面失败!");
                finish();
            }
        }
    }

    private void loadPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The current activity is finished if TeachingUIService reports it as a live screen or as
        // a playback screen, before the lesson detail is requested.
        Activity curHomeActivity = LiveCommonHelper.getCurrentActivity();
        if (curHomeActivity != null && ARouter.getInstance().navigation(TeachingUIService.class).isLiveActivity(curHomeActivity)) {
            curHomeActivity.finish();
        }
        if (curHomeActivity != null && ARouter.getInstance().navigation(TeachingUIService.class).isPlaybackActivity(curHomeActivity)) {
            curHomeActivity.finish();
        }
        Lessondetail.Input buildInput = Lessondetail.Input.buildInput(courseId, lessonId);
        // The waiting dialog is dismissed in both the success and the error listener.
        WaitingDialog dialog = WaitingDialog.show(this, "数据获取中……");
        NetworkClient.request(this, buildInput, new NetworkClient.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14451, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleLessonDetail((Lessondetail) response);
            }

            public void handleLessonDetail(Lessondetail response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14450, new Class[]{Lessondetail.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // A videoExpireFlag of 1 shows an expiry toast and finishes without opening
                // anything.
                if (response != null && response.videoExpireFlag == 1) {
                    ToastUtils2.showToast("回放已过期");
                    PlaybackSchemeActivity.this.finish();
                    return;
                }
                PlaybackParams paramsBean = new PlaybackParams(response);
                paramsBean.seekTime = schedule;
                String jmpUrl = response.jmpUrlForPlayback;
                // seekToCurrentTime is appended only when jmpUrl is non-empty and lacks it, joined
                // with & if a query already exists. With schedule 120, path?a=1 becomes
                // path?a=1&seekToCurrentTime=120 and path becomes path?seekToCurrentTime=120. A
                // URL that already names seekToCurrentTime keeps its own value.
                if (!TextUtils.isEmpty(jmpUrl) && !jmpUrl.contains("seekToCurrentTime")) {
                    StringBuilder append = new StringBuilder().append(jmpUrl);
                    jmpUrl = append.append(jmpUrl.contains("?") ? "&seekToCurrentTime=" : "?seekToCurrentTime=").append(schedule).toString();
                    response.jmpUrlForPlayback = jmpUrl;
                }
                // An empty jmpUrl makes openPlayback use paramsBean with source scheme; otherwise
                // the launcher rebuilds params from the URL, which is why schedule is also written
                // into it.
                PlaybackLauncher.openPlayback(PlaybackSchemeActivity.this, paramsBean, response.jmpUrlForPlayback, "scheme");
            }
        }, new NetworkClient.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14452, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // On a network error the error text from the response is shown and the activity
                // finishes.
                ToastUtils2.showToast(error.getErrorCode().getErrorInfo());
                PlaybackSchemeActivity.this.finish();
            }
        });
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.livecommon.videocache.PlaybackSchemeActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.livecommon.videocache.PlaybackSchemeActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.livecommon.videocache.PlaybackSchemeActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.livecommon.videocache.PlaybackSchemeActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a byte, 1 for true and 0 for false, for the patch check.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14449, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.livecommon.videocache.PlaybackSchemeActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}

/*
 * Runs the playback activity in its own process. After the inherited setup, a first launch
 * schedules YKPocess.startForeground on the main thread 13 seconds later, unless the activity has
 * stopped by then or the device is in ForegroundDeviceUtil's block list. The creation time kept in
 * times is read by onResume, onRestart and onStop. onResume logs the elapsed time; onRestart and
 * onStop send tracking events only within 5 seconds of creation. When a finishing activity is
 * destroyed, the process is stopped through the IMvpLiveProcess service.
 */
package com.dradenor.yike.mvp.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.yike.mvp.util.ForegroundDeviceUtil;

/**
 * 回放进程使用的Activity
 * onCreate 中延迟启动前台服务，onDestroy 中结束直播进程
 */

@com.baidu.homework.router.RoutePage(name = "recordPage", enabled = true)
public class RecordProcessActivity extends RecordActivity {
    /**
     * Hides RecordActivity's field of the same name; this class's methods, including the delayed
     * Runnable, pass this one to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wall-clock millis set in onCreate. It stays 0 if onCreate returns early, so the elapsed time
     * is then huge and the 5-second windows never match.
     */
    long times = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 48894, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordProcessActivity", "onCreate", true);

        super.onCreate(savedInstanceState);

        // super.onCreate already finishes on invalid data but returns normally. The check is
        // repeated here so the foreground scheduling and the finish listener are skipped.
        if (isDataInvalid()) {
            finish();
            ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordProcessActivity", "onCreate", false);
            return;
        }

        times = System.currentTimeMillis();

        // Only a first launch schedules the foreground start; recreation from saved state does not
        // schedule it again.
        if (savedInstanceState == null) {
            // Posted with a delay of 13 * 1000L = 13000 ms. mIsStop is read when the Runnable
            // runs, so if the activity stopped within those 13 s the foreground start is skipped,
            // and nothing here reschedules it.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48901, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (!mIsStop) {
                        boolean inBlockList = ForegroundDeviceUtil.inBlackList();
                        L.e(TAG, "inBlockList :" + inBlockList);
                        if (!inBlockList) {
                            YKPocess.startForeground();
                        }
                    }
                }
            }, 13 * 1000L);
        }
        Log.e("YKProcess_mvp", "activity onCreate....");

        setActivityFinishListener();//设置多Activity关联finish

        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordProcessActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordProcessActivity", "onResume", true);

        super.onResume();

        // Logs the milliseconds since onCreate; a resume 850 ms after creation logs "time 850".
        Log.e("YKProcess_mvp", "activity onResume.... time " + (System.currentTimeMillis() - times));
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordProcessActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordProcessActivity", "onRestart", true);

        super.onRestart();

        // Tracks a restart only within 5 * 1000 = 5000 ms of onCreate. A restart 3200 ms after
        // creation is reported; one at 6000 ms sends nothing. getData() is checked first because
        // its courseId and lessonId are read.
        if (getData() != null && (System.currentTimeMillis() - times) < 5 * 1000) {
            com.baidu.homework.livecommon.baseroom.enterroom.track.EnterRoomTracker.trackRestart(getData().courseId, getData().lessonId, 5);
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordProcessActivity", "onRestart", false);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();

        // Uses the same 5000 ms window as onRestart. isFinishing() tells whether this stop belongs
        // to the activity closing.
        if (getData() != null && (System.currentTimeMillis() - times) < 5 * 1000) {
            com.baidu.homework.livecommon.baseroom.enterroom.track.EnterRoomTracker.trackStop(getData().courseId, getData().lessonId, 5, isFinishing());
        }

    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();

        // 页面正常关闭时停止直播进程
        if (isFinishing()) {
            // isFinishing() is false when the system destroys the activity to recreate it, so the
            // process is stopped only on a real close. The service is looked up through
            // ServiceLocator at call time.
            com.syronix.modules.locator.ServiceLocator.get(IMvpLiveProcess.class).stopLiveProcess(false);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only wraps the superclass call in trace markers.
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordProcessActivity", "onStart", true);

        super.onStart();

        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordProcessActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 48900, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordProcessActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}

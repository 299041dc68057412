/*
 * Activity for the resource download screen that reads the course and lesson ids from its
 * launching Intent, reports the lesson id to Arc, and stops then restarts PointTask once an IPC
 * check passes, deferring the start to a server-connect observer if the check throws. Most
 * lifecycle callbacks are bracketed by ActivityAgent trace calls. Stop and restart events are
 * reported to EnterRoomTracker with the stored ids. Every method first lets a Robust patch take
 * over.
 */
package com.dradenor.yike.mvp.resourcedown;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.livecommon.baseroom.enterroom.track.EnterRoomTracker;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;
import com.syronix.common.logger.Logger;
import com.dradenor.communication.core.connect.IPCInvoker;
import com.dradenor.communication.core.connect.listener.ServerConnectObserver;
import com.dradenor.yike.mvp.resourcedown.monitor.PointTask;

public class DownLoadProcessActivity extends DownLoadActivity {
    /**
     * Read by every PatchProxy.proxy call below; when a hot patch supplies a replacement and the
     * proxy reports it as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger L = new Logger("DownLoadProcessActivity", true);
    /**
     * Both ids stay 0 when the Intent is null or lacks the extra, and are passed as they are to
     * EnterRoomTracker in onStop and onRestart.
     */
    private long courseId;
    private long lessonId;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 49199, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity", "onCreate", true);
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            this.courseId = intent.getLongExtra("courseId", 0L);
            long longExtra = intent.getLongExtra("lessonId", 0L);
            this.lessonId = longExtra;
            // A lessonId of 0, meaning the extra was missing or zero, is logged as the fixed
            // string "233" instead of "0".
            Arc.logUpdateLessonID(longExtra == 0 ? "233" : String.valueOf(longExtra));
        }
        try {
            // Any running task is cancelled before the check. startTask is reached only if check
            // returns without throwing; otherwise the task stays cancelled until the registered
            // observer acts.
            PointTask.getInstance().cancelTask();
            IPCInvoker.getInstance().check("");
            PointTask.getInstance().startTask();
        } catch (Exception unused) {
            // IPC not connected yet: start the task once the server connects
            ServerConnectObserver.getInstance().register(PointTask.getInstance());
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity", "onCreate", false);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // isFinishing() tells the tracker whether this stop ends the activity or only leaves it
        // stopped; the constant 1 is passed the same way to trackRestart.
        EnterRoomTracker.trackStop(this.courseId, this.lessonId, 1, isFinishing());
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity", "onRestart", true);
        super.onRestart();
        // Pairs with trackStop, so the same ids and constant reach the tracker when the activity
        // comes back after being stopped.
        EnterRoomTracker.trackRestart(this.courseId, this.lessonId, 1);
        ActivityAgent.onTrace("com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity", "onResume", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49204, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }
}

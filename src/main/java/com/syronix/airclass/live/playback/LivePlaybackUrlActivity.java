/*
 * Plays back a lesson described by a PlayInfo from the Intent instead of by a video id, using
 * UrlPlaybackLoader. createIntent stores the PlayInfo as an extra, and parseIntent takes courseId
 * and lessonId from it. onCreate starts loading only when a PlayInfo is present and lessonId is
 * non-zero; otherwise it shows a toast and finishes. reload repeats the load on the same loader,
 * and back press calls LiveExitHelper.onExit before the default back handling.
 */
package com.syronix.airclass.live.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.livecommon.model.PlayInfo;
import com.baidu.homework.livecommon.util.NumberUtil;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.exit.LiveExitHelper;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;
import com.syronix.airclass.live.playback.util.UrlPlaybackLoader;

import java.util.HashMap;

public class LivePlaybackUrlActivity extends PlaybackBaseActivity {
    /**
     * Robust patch hook; a supported PatchProxy result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PlayInfo playInfo;
    /**
     * Set only when onCreate found a PlayInfo and a non-zero lesson id.
     */
    private UrlPlaybackLoader urlPlayer;

    public static Intent createIntent(Context context, PlayInfo playInfo, boolean allow4G, boolean isOnline, String from, int teachingType) {
        // Booleans are boxed as bytes 1 or 0 for the PatchProxy argument array.
        Object[] objArr = {context, playInfo, new Byte(allow4G ? (byte) 1 : (byte) 0), new Byte(isOnline ? (byte) 1 : (byte) 0), from, new Integer(teachingType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 18549, new Class[]{Context.class, PlayInfo.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, LivePlaybackUrlActivity.class);
        intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        // Read back in parseIntent under the same key with getSerializableExtra.
        intent.putExtra("INPUT_VIDEO_INFO", playInfo);
        intent.putExtra("INPUT_ALLOW_4G", allow4G);
        intent.putExtra("INPUT_IS_ONLINE", isOnline);
        intent.putExtra("INPUT_FROM", from);
        intent.putExtra("INPUT_TEACHING_TYPE", teachingType);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18550, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackUrlActivity", "onCreate", true);
        super.onCreate(bundle);
        // Loading needs both checks. A PlayInfo whose lesson id converts to 0 still takes the
        // toast-and-finish path, and so does a missing PlayInfo.
        if (this.lessonId != 0 && this.playInfo != null) {
            this.urlPlayer = new UrlPlaybackLoader(this, this.playInfo);
            this.urlPlayer.load(this.playListener);
            // The end trace is written on both return paths so that every begin trace has a
            // matching end.
            ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackUrlActivity", "onCreate", false);
            return;
        }
        ToastUtils2.showToast("");
        // finish only asks for the screen to close; the method still goes on to write its end
        // trace and returns normally.
        finish();
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackUrlActivity", "onCreate", false);
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 18551, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing extra leaves playInfo null, so the next line throws. A wrong type makes the
        // cast throw. Either exception is caught, courseId and lessonId keep their earlier values,
        // and the null check in onCreate then rejects the launch.
        try {
            this.playInfo = (PlayInfo) intent.getSerializableExtra("INPUT_VIDEO_INFO");
            this.courseId = this.playInfo.courseId;
            this.lessonId = NumberUtil.toLong(this.playInfo.lessonId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the loader created in onCreate with the same listener.
        this.urlPlayer.load(this.playListener);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the id-based playback screen, this runs with no finish-class check or
        // interceptor, always before the default back handling.
        LiveExitHelper.onExit();
        super.onBackPressed();
    }

    @Override
    public HashMap<String, Object> getRoomCommonInfo() {
        return null;
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Wraps the super call in begin and end ActivityAgent traces, as the other lifecycle
        // overrides here do.
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackUrlActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackUrlActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackUrlActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackUrlActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackUrlActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackUrlActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18557, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a begin trace is written for this callback.
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackUrlActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }

    @Override
    public boolean translucentStatusBar() {
        return false;
    }
}

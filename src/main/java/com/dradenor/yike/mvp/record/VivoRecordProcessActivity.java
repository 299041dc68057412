/*
 * Adds only a log line after the inherited onCreate and wraps its other overridden callbacks in
 * its own ActivityAgent trace markers around the superclass call. Foreground-service scheduling,
 * tracking and process shutdown all come from RecordProcessActivity; onStop and onDestroy are
 * inherited unchanged.
 */
package com.dradenor.yike.mvp.record;

import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@com.baidu.homework.router.RoutePage(name = "recordPage", enabled = true)
public class VivoRecordProcessActivity extends RecordProcessActivity{
    /**
     * Hides the parent's field, and this class's methods pass this one to PatchProxy. A supported
     * result there skips the whole inherited chain for that callback, because super is never
     * reached.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 48902, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.VivoRecordProcessActivity", "onCreate", true);
        // The log runs after the full inherited onCreate, including the path on which it finished
        // the activity for invalid data.
        super.onCreate(savedInstanceState);

        L.e("","vivo " + "RecordProcessActivity onCreate");
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.VivoRecordProcessActivity", "onCreate", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.VivoRecordProcessActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.VivoRecordProcessActivity", "onStart", false);

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.VivoRecordProcessActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.VivoRecordProcessActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.VivoRecordProcessActivity", "onRestart", true);
        super.onRestart();

        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.VivoRecordProcessActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // hasFocus is boxed as byte 1 or 0 to match the Boolean.TYPE signature given to the hook.
        if (PatchProxy.proxy(new Object[]{hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 48906, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.VivoRecordProcessActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}

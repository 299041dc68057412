/*
 * Generic base presenter for activity plugins. It forwards the onResume, onPause and onStop
 * lifecycle callbacks to PluginPresenterV2. Each override first offers the call to PatchProxy, and
 * the superclass is called only when no patch handles it.
 */
package com.dradenor.coding.unity.plugin;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AbsPlugin<T extends Activity> extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AbsPlugin(Activity activity) {
        super(activity);
    }

    /**
     * If a patch reports isSupported, super.onResume is skipped entirely, so the patch also
     * replaces the superclass behavior. The same holds for onPause and onStop.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 32225, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 32226, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 32227, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(owner);
    }
}

/*
 * Base presenter for live-class plugins that keeps only a weak reference to its host activity. The
 * constructor registers the instance with the activity under its runtime class. onDestroy hands
 * cleanup to the subclass's release. finish drops the activity reference, so getActivity returns
 * null from then on.
 */
package com.dradenor.yike.mvp.plugin.plugin.base;

import android.content.Intent;
import android.util.Log;

import com.baidu.homework.livecommon.base.IPresenter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import java.lang.ref.WeakReference;

public abstract class BasePluginPresenter implements IPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger log = new Logger("BasePluginPresenter", true);
    public int signo;
    public long msgId;
    private static final String SUB_TAG = "LiveChangeHelper";
    public WeakReference<LiveBaseActivity> activityRef;

    /**
     * The activity must be non-null. Only the first presenter of a given class is registered;
     * later instances of the same class still get an activity reference but are not added.
     */
    public BasePluginPresenter(LiveBaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        if (activity.getPresenter(getClass()) == null) {
            activity.addPresenter(getClass(), this);
        }
        log.e(SUB_TAG, "----------" + this.getClass().getSimpleName() + " 插件开始初始化 ------ ");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("", "");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // release runs before the completion log, so the log line follows the subclass cleanup.
        release();
        log.e(SUB_TAG, "----------" + this.getClass().getSimpleName() + " 插件释放完成 ------ ");
    }


    @Override
    public void onPause() {

    }

    /**
     * Final and empty, so subclasses cannot override initialization here.
     */
    @Override
    public final void init() {

    }


    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public final void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the reference and then nulling it makes getActivity take its null branch from
        // here on.
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public LiveBaseActivity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46465, new Class[0], LiveBaseActivity.class);
        if (result.isSupported) {
            return (LiveBaseActivity) result.result;
        }
        // Returns null both after finish and once the activity has been garbage collected, so
        // callers must null-check the result.
        if (activityRef == null || activityRef.get() == null) {
            return null;
        }
        return activityRef.get();
    }

    public abstract void release();
}

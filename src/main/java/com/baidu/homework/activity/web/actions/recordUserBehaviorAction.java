/*
 * Records a user behavior: the "title" from the input goes, with the activity and a null third
 * argument, to onBehavior of the ICustomService from ServiceManager; the callback is never used.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ICustomService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "recordUserBehavior")
public class recordUserBehaviorAction extends WebAction{

    private static final String TITLE = "title";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity a, JSONObject obj, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{a, obj, callback}, this, changeQuickRedirect, false, 5074, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any Throwable from the lookup or the call is caught and printed, so the page gets no
        // error.
        try {
            // A missing "title" yields an empty string, and onBehavior is still called.
            String title = obj.optString(TITLE);
            ServiceManager.getInstance().getService(ICustomService.class).onBehavior(a, title, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

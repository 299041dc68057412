/*
 * Hands the page's whole input object to the ICustomService that ServiceManager returns, calling
 * invokeCustomService, and never answers the callback.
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

@FeAction(name = "openQiyuService")
public class openQiyuServiceAction extends WebAction{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity a, JSONObject obj, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{a, obj, callback}, this, changeQuickRedirect, false, 5073, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any Throwable from the lookup or the call is caught and only printed, so the page sees
        // no error.
        try {
            ServiceManager.getInstance().getService(ICustomService.class).invokeCustomService(obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}

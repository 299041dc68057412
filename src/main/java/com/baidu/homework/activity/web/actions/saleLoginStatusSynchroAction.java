/*
 * Takes a cookie from the page, stores it with the UserInfoService from ServiceLocator, then asks
 * that service to sync the login status. When the sync finishes, the listener replies with a JSON
 * object whose "status" is 1 when onCompleted gets true and 0 otherwise.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.modules.locator.ServiceLocator;
import com.syronix.modules.services.user.UserInfoService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录上报sale
 */

@FeAction(name = "saleLoginStatusSynchro")
public class saleLoginStatusSynchroAction extends WebAction {

    private static final String INPUT_COOKIE = "cookie";
    private static final String INPUT_PHONE = "phone";
    private static final String INPUT_LOGIN_TYPE = "loginType";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity act,JSONObject obj, final HybridWebView.JsCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{act, obj, returnCallback}, this, changeQuickRedirect, false, 5075, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // getString throws JSONException when "cookie" is absent, before anything is stored or
        // synced.
        String cookie = obj.getString(INPUT_COOKIE);

        // The cookie is set before the sync is requested; both calls look up the service through
        // ServiceLocator.get.
        ServiceLocator.get(UserInfoService.class).setCookie(cookie);
        ServiceLocator.get(UserInfoService.class).syncLoginStatus(new UserInfoService.OnSyncListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted(boolean errorInfo) {
                // The boolean is boxed as a Byte of 1 or 0 for the proxy call.
                if (PatchProxy.proxy(new Object[]{new Byte(errorInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5076, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject();
                    // For example, onCompleted(true) sends {"status":1} and onCompleted(false)
                    // sends {"status":0}.
                    json.put("status",errorInfo ? 1 : 0);
                    returnCallback.call(json);
                } catch (JSONException e) {
                    // Only a JSONException from building the reply is caught and printed; the page
                    // then gets no reply.
                    e.printStackTrace();
                }
            }
        }, false);
    }
}

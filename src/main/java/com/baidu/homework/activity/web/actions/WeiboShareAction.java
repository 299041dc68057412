/*
 * Shares a text from a web page to Weibo and reports the outcome through the page's callback.
 * onAction keeps the "content" string and the callback in fields, then starts a WeiboSharer. Its
 * listener sets a status of SUCCESS, CANCEL or FAIL and calls callBack, which packs status,
 * message and content into one JSON object. onActivityResult hands activity results to any
 * fragment tagged "weibo_fragment" in a ZybBaseActivity. Because the state lives in fields, one
 * instance holds only the latest request's values.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.weibo.WeiboShareError;
import com.baidu.homework.common.utils.weibo.WeiboSharer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.ai.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博信息
 */
@Deprecated
public class WeiboShareAction extends WebAction{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The text being shared; it is echoed back to the page as "content".
     */
    private String shareContent;
    private HybridWebView.JsCallback callback;
    /**
     * One of SUCCESS, CANCEL or FAIL, set by the listener just before callBack runs.
     */
    private String statusStr;
    /**
     * Set only on failure, so after a success or cancel it still holds any earlier failure's
     * message, or stays null.
     */
    private String message;

    @Override
    public void onAction(final Activity activity, JSONObject obj, HybridWebView.JsCallback callback) throws JSONException {
        // When the hot-patch proxy reports the call as handled, the patched code has already run
        // and this body is skipped.
        if (PatchProxy.proxy(new Object[]{activity, obj, callback}, this, changeQuickRedirect, false, 4987, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without "content" the action stops silently and the page gets no reply.
        if (!obj.has("content")) {
            return;
        }
        shareContent = obj.getString("content");
        this.callback = callback;

        // Only a FragmentActivity can host the sharer; for any other activity nothing is shared
        // and no reply is sent.
        if (activity instanceof FragmentActivity) {
            new WeiboSharer((FragmentActivity)activity).setShareListener(new WeiboSharer.ShareListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void shareSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4990, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // A success shows the share-succeeded text through LoadingDialog before
                    // replying.
                    LoadingDialog.show(activity, R.string.common_share_succes, false);
                    statusStr = "SUCCESS";
                    callBack();
                }

                @Override
                public void shareCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4991, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    statusStr = "CANCEL";
                    callBack();
                }

                @Override
                public void shareFail(WeiboShareError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4992, new Class[]{WeiboShareError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    message = error.getMessage();
                    // This string resource comes from the com.syronix.airclass R class, not the
                    // one imported above.
                    LoadingDialog.show(activity, com.syronix.airclass.R.string.common_share_sina_weibo_fail, false);
                    statusStr = "FAIL";
                    callBack();
                }
            }).share("",shareContent,null);
        }
    }

    @Override
    public void onActivityResult(Activity a, HybridWebView webView, int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{a, webView, new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 4988, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handling runs first, then the result is forwarded.
        super.onActivityResult(a,webView,requestCode, resultCode,intent);
        if(a instanceof ZybBaseActivity){
            FragmentManager manager = ((ZybBaseActivity) a).getSupportFragmentManager();
            // A missing fragment means there is nothing waiting for the result, so it is dropped.
            Fragment frag = manager.findFragmentByTag("weibo_fragment");
            if(frag != null){
                frag.onActivityResult(requestCode, resultCode,intent);
            }
        }
    }

    /**
     * Builds the reply from the three fields, so it must run after the listener has set statusStr.
     */
    public void callBack(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("status",statusStr);
            // Putting a null value removes the key, so the reply has no "message" until a failure
            // has set one.
            obj.put("message",message);
            obj.put("content",shareContent);
            // A null callback throws a NullPointerException here, which the catch below only
            // prints.
            callback.call(obj);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}

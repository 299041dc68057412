/*
 * Opens a new hybrid page from a live room, then closes the current activity once that page
 * returns. onAction reads "url", "hideNav" and optional dialog texts, builds an intent with
 * LiveCacheHybridActivity's IntentBuilder, and starts it for a result. onActivityResult matches
 * the request code, answers the stored callback with an empty object and finishes the activity.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * “離開直播间 - 去h5頁面”
 */

@FeAction(name = "closeAndOpenWindow")
public class closeAndOpenWindowWebAction extends WebAction{

    private static final String ACTION_OPEN_WINDOW_PARAM_URL = "url";
    private static final String ACTION_PARAM_HIDE_NAV = "hideNav";
    /**
     * Marks results that belong to this action; other request codes leave the activity open.
     */
    private static final int REQUEST_CODE = 2233;

    public static final String INPUT_DIALOG_TITLE = "dialogTitle";
    public static final String INPUT_DIALOG_SUBTITLE = "dialogSubTitle";
    public static final String INPUT_DIALOG_LEFT_TEXT = "dialogLeftText";
    public static final String INPUT_DIALOG_RIGHT_TEXT = "dialogRightText";
    public static final String INPUT_DIALOG_CLOSE_BTN = "dialogCloseBtn";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored so that the reply can be sent from onActivityResult; a second call overwrites it.
     */
    private HybridWebView.JsCallback callback;

    @Override
    public void onAction(Activity a, JSONObject obj, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{a, obj, callback}, this, changeQuickRedirect, false, 5071, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // getString throws JSONException when "url" is absent, so no window opens without a url.
        String url = obj.getString(ACTION_OPEN_WINDOW_PARAM_URL);
        // The default 0 is never passed on, because hideNav is applied only when the key is
        // present.
        int hideNav = obj.optInt(ACTION_PARAM_HIDE_NAV, 0);
        this.callback = callback;

        String dialogTitle = obj.optString(INPUT_DIALOG_TITLE);
        String dialogSubTitle = obj.optString(INPUT_DIALOG_SUBTITLE);
        String dialogLeftText = obj.optString(INPUT_DIALOG_LEFT_TEXT);
        String dialogRightText = obj.optString(INPUT_DIALOG_RIGHT_TEXT);
        // The close-button flag defaults to 1 when the page omits it.
        int dialogCloseBtn = obj.optInt(INPUT_DIALOG_CLOSE_BTN, 1);

        LiveCacheHybridActivity.IntentBuilder builder = new LiveCacheHybridActivity.IntentBuilder(a);
        // optString returns an empty string for a missing key, so the dialog is configured only
        // when a title or subtitle has text.
        if (!TextUtils.isEmpty(dialogTitle)||!TextUtils.isEmpty(dialogSubTitle)) {
            builder.dialogConfig(dialogTitle, dialogSubTitle
                    , dialogLeftText, dialogRightText, dialogCloseBtn);
        }
        if (obj.has(ACTION_OPEN_WINDOW_PARAM_URL)) {
            builder.url(url);
        }
        if (obj.has(ACTION_PARAM_HIDE_NAV)) {
            builder.hideNav(hideNav);
        }
        Intent intent = builder.build();
        // Starting for a result is what later brings control back to onActivityResult.
        a.startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    public void onActivityResult(Activity a, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{a, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5072, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(a, webView, requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE){
            // The page gets an empty object whatever the result code or data.
            if (callback != null) {
                JSONObject obj = new JSONObject();
                callback.call(obj);
            }
            // the caller closes once the window it opened has answered
            a.finish();
        }
    }
}

/*
 * Handles the page's util_getInputText call. It builds an InputEditManager from the requested
 * start text, the length limit and the page's callback, registers it with the EditInstance
 * singleton, and then shows it.
 */
package com.dradenor.yk.js.edit;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.edit.entity.InputInfo;
import com.dradenor.yk.js.edit.entity.InputInfoKt;
import com.dradenor.yk.js.edit.view.EditInstance;
import com.dradenor.yk.js.edit.view.InputEditManager;

import org.json.JSONObject;

/** util_getInputText {text, maxLen}: opens the native input box; its text answers the page. */
@FeAction(name = "util_getInputText")
public class InputEditAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        // The manager needs a FragmentActivity; for any other host the call returns, and the
        // page's callback is never answered.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // Missing text starts empty, and a missing maxLen falls back to MAX_LENGTH.
        InputInfo info = new InputInfo(params.optString("text", ""), params.optInt("maxLen", InputInfoKt.MAX_LENGTH));
        InputEditManager manager = new InputEditManager.Companion.Builder(info)
                .returnCallback(callback)
                .build((FragmentActivity) activity);
        EditInstance.Companion.getInstance().initInfo(manager);
        manager.show();
    }
}

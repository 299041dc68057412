package com.baidu.homework.activity.live.web.action;

import android.app.Activity;

import com.baidu.homework.activity.live.web.LiveActivityCallback;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

/** The page is ready: the live page closes the loading view that covers it. */
public class LiveCloseGradeLoadingAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        if (activity instanceof LiveActivityCallback) {
            ((LiveActivityCallback) activity).closePrimarySwitch();
        }
    }
}

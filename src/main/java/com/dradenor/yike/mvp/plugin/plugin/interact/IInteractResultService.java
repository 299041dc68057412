package com.dradenor.yike.mvp.plugin.plugin.interact;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

/** Shows the result of an interaction that a page reports. */
public interface IInteractResultService extends com.baidu.homework.livecommon.baseroom.component.service.IComponentService {
    void parseInteractResult(Activity activity, JSONObject messageJson, HybridWebView.JsCallback success);
}

/*
 * Handles the pose_keypoint_stopRecognition call from a web page by logging it and asking the
 * PoseKeypointInstance from getInstance to stop, with the page callback passed along. Neither the
 * parameters nor the activity are read, so any reply comes from stop.
 */
package com.dradenor.yk.js.posekeypoint.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.posekeypoint.PoseKeypointInstance;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 * 停止关键点识别行为
 */
@FeAction(name = "pose_keypoint_stopRecognition")
public final class PoseKeypointStopRecognitionAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "PoseKeypointStopAction";
    public static final Companion Companion = new Companion(null);
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * 处理停止关键点识别请求
     */
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 59736, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        YiKeJSLog.INSTANCE.getLogR().d(TAG, "停止关键点识别");
        // No checks run here: a null callback reaches stop unchanged, and stopping goes through
        // the same getInstance accessor the start action uses.
        PoseKeypointInstance.Companion.getInstance().stop(callback);
    }
}

/*
 * Handles the pose_keypoint_updatePosition call from a web page. It reads finite x and y numbers
 * from the parameters and forwards them, with the callback, to updatePosition on the
 * PoseKeypointInstance from getInstance. Missing, null, non-numeric or non-finite coordinates end
 * the call with a 400 reply, and nothing is moved.
 */
package com.dradenor.yk.js.posekeypoint.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.posekeypoint.PoseKeypointInstance;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 * 更新关键点识别窗口位置行为
 */
@FeAction(name = "pose_keypoint_updatePosition")
public final class PoseKeypointUpdatePositionAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "PoseKeypointUpdatePositionAction";
    public static final Companion Companion = new Companion(null);
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * 使用新的坐标处理更新位置
     *
     * @param params - JSONObject
     */
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 59737, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        YiKeJSLog.INSTANCE.getLogR().d(TAG, "更新关键点识别窗口位置 params=" + params);
        // A null params object leaves both coordinates null, so it takes the same 400 path as a
        // missing key.
        Float x = params == null ? null : optFiniteFloat(params, "x");
        Float y = params == null ? null : optFiniteFloat(params, "y");
        // Both coordinates are required, so {x: 5} alone is rejected; unlike the start action, no
        // height or width is read here.
        if (x == null || y == null) {
            if (callback != null) {
                JSResponse.Companion.response(callback, 400, "x or y invalid");
            }
            return;
        }
        // On success this method sends no reply itself; updatePosition receives the callback.
        PoseKeypointInstance.Companion.getInstance().updatePosition(x, y, callback);
    }

/**
     * 读取有限的浮点值，缺失、为 null 或非有限值时返回 null
     */
    private final Float optFiniteFloat(JSONObject json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 59738, new Class[]{JSONObject.class, String.class}, Float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (!json.has(key) || json.isNull(key)) return null;
        // A value optDouble cannot read as a double comes back as NaN and is rejected below along
        // with infinities, so "abc" yields null while 12.5 yields 12.5f.
        double value = json.optDouble(key, Double.NaN);
        if (Double.isNaN(value) || Double.isInfinite(value)) return null;
        return (float) value;
    }
}

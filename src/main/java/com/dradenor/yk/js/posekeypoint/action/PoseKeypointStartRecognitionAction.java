/*
 * Handles the pose_keypoint_startRecognition call from a web page. It checks that the host is a
 * FragmentActivity, reads a numeric pointType and an optional frame from the JSON parameters, and
 * hands a PoseKeypointConfig and the callback to the PoseKeypointInstance returned by getInstance.
 * Each nullable step passes null on, so the one check at the end catches a missing, non-numeric or
 * unknown pointType alike with a 400 reply. Each method first asks PatchProxy, and a supported
 * patch result replaces the body.
 */
package com.dradenor.yk.js.posekeypoint.action;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.posekeypoint.PoseKeypointConfig;
import com.dradenor.yk.js.posekeypoint.PoseKeypointFrameSpec;
import com.dradenor.yk.js.posekeypoint.PoseKeypointInstance;
import com.dradenor.yk.js.posekeypoint.PoseKeypointPointType;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 * 开始关键点识别行为
 */
@FeAction(name = "pose_keypoint_startRecognition")
public final class PoseKeypointStartRecognitionAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "PoseKeypointStartAction";
    public static final Companion Companion = new Companion(null);
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * 处理开始关键点识别请求
     *
     * @param activity 当前Activity
     * @param params   JS传入的参数 JSONObject
     * @param callback H5回调
     */
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 59733, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        YiKeJSLog.INSTANCE.getLogR().d(TAG, "开始关键点识别 params=" + params);
        // Only a FragmentActivity can be handed to start, so any other Activity, or null, is
        // answered with 500 and nothing starts.
        FragmentActivity fragmentActivity = (activity instanceof FragmentActivity) ? (FragmentActivity) activity : null;
        if (fragmentActivity == null) {
            if (callback != null) {
                JSResponse.Companion.response(callback, 500, "activity invalid");
            }
            return;
        }

        Object value = params == null ? null : params.opt("pointType");
        Number number = value instanceof Number ? (Number) value : null;
        // intValue truncates, so a pointType of 2.7 is looked up as 2; a string such as "2" is not
        // a Number and ends as null.
        Integer pointTypeValue = number == null ? null : Integer.valueOf(number.intValue());
        PoseKeypointPointType pointType = pointTypeValue == null ? null : PoseKeypointPointType.Companion.fromJsValue(pointTypeValue.intValue());

        if (pointType == null) {
            if (callback != null) {
                JSResponse.Companion.response(callback, 400, "pointTypeValue invalid");
            }
            return;
        }

        // A null frame spec from parseFrameSpec is passed on as is; on this path the method sends
        // no reply itself, since start receives the callback.
        PoseKeypointConfig config = new PoseKeypointConfig(pointType, parseFrameSpec(params), 1000L, 0L);
        PoseKeypointInstance.Companion.getInstance().start(fragmentActivity, config, callback);
    }

/**
     * 解析识别框参数（x、y、h 必须有效且 h 大于 0，w 可选）
     */
    private final PoseKeypointFrameSpec parseFrameSpec(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 59734, new Class[]{JSONObject.class}, PoseKeypointFrameSpec.class);
        if (result.isSupported) {
            return (PoseKeypointFrameSpec) result.result;
        }
        if (json == null) {
            return null;
        }
        Float x = optFiniteFloat(json, "x");
        Float y = optFiniteFloat(json, "y");
        Float h = optFiniteFloat(json, "h");
        // The frame needs x, y and a positive height: {x:10, y:20, h:0} gives null, so one bad
        // field drops the whole frame instead of failing the call.
        if (x == null || y == null || h == null || h.floatValue() <= 0f) {
            return null;
        }
        Float w = optFiniteFloat(json, "w");
        // Width is optional and kept only when positive, so a w of -1 and a missing w both become
        // null.
        return new PoseKeypointFrameSpec(x.floatValue(), y.floatValue(), h.floatValue(), w != null && w.floatValue() > 0f ? w : null);
    }

/**
     * 读取有限的浮点值，缺失、为 null 或非有限值时返回 null
     */
    private final Float optFiniteFloat(JSONObject json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 59735, new Class[]{JSONObject.class, String.class}, Float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (!json.has(key) || json.isNull(key)) return null;
        // optDouble falls back to NaN when the value can't be read as a double, so the next check
        // rejects that case along with infinities.
        double value = json.optDouble(key, Double.NaN);
        if (Double.isNaN(value) || Double.isInfinite(value)) return null;
        return (float) value;
    }
}

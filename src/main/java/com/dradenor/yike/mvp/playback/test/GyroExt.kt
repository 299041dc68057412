/*
 * Adds debug click actions to a TestView that call the JS bridge actions directly from native
 * code. The "测试命令词发送" entry registers three actions: one sends a toast through the first WebView
 * found under the activity's content view, one asks for microphone permission and then starts
 * command-word recognition, and one stops recognition. The start and stop actions share the
 * EvaluateConstants debug flag, which start turns on and stop turns off. getWebView is the
 * recursive lookup behind the toast action.
 */
package com.dradenor.yike.mvp.playback.test

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.GsonHolder
import com.syronix.common.web.WebView
import com.dradenor.yk.js.evaluate.action.EvaluateCMDStartAction
import com.dradenor.yk.js.evaluate.action.EvaluateCMDStopAction
import com.dradenor.yk.js.evaluate.config.EvaluateConstants
import com.dradenor.yk.js.evaluate.model.EvaluateResultV2
import com.dradenor.yk.js.toast.ToastAction
import com.dradenor.yk.js.util.CheckMicPermissionUtils
import com.dradenor.yk.js.util.YiKeJSLog
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

object GyroExt {
    @JvmStatic
    fun actionExt(view:TestView) {
        // Casting the root view's context to FragmentActivity throws when the view is not hosted
        // in one.
        val activity: FragmentActivity = view.mRootView.context as FragmentActivity
        view.addNewClickFunction("测试命令词发送") {
            // This counter is captured by the toast lambda, so it keeps its value across clicks of
            // that button.
            val index = Ref.IntRef()
            view.addClickFunction("吐司") {
                val contentView: View = activity.findViewById(android.R.id.content)
                // Without a WebView in the content tree the click does nothing, because the
                // callback needs one.
                val findWebView = getWebView(contentView as ViewGroup) ?: return@addClickFunction
                val toastAction = ToastAction()
                val params = JSONObject().apply {
                    // The post-increment makes type cycle 0, 1, 2, while the text shows the
                    // updated count: the first click sends type 0 with suffix 1, and the fourth
                    // sends type 0 with suffix 4.
                    put("type", (index.element++) % 3)
                    put("text", "今飞凯达司法局肯定撒科技${index.element}")
                }
                toastAction.onAction(activity, params, object : HybridWebView.JsCallback("", findWebView) {
                    override fun call(data: String?) {
                    }
                })
            }
            view.addClickFunction("开始识别") {
                CheckMicPermissionUtils.requestPermission(activity, object : HybridWebView.JsCallback("", null) {
                    override fun call(data: String?) {
                        // Only code 0 goes on to start recognition, and a missing code reads as
                        // -1.
                        val result = JSONObject(data)
                        val code = result.optInt("code", -1)
                        if (code == 0) {
                            EvaluateConstants.setDebugMode(true)
                            // Scene 1 with an rt array of five command words is the request handed
                            // to the start action.
                            val params = JSONObject().apply {
                                put("scene", 1)
                                put("rt", JSONArray().apply {
                                    put("后退")
                                    put("前进")
                                    put("左转")
                                    put("右转")
                                    put("停止")
                                })
                            }
                            val evaluateStart = EvaluateCMDStartAction()
                            evaluateStart.onAction(activity, params, object : HybridWebView.JsCallback("", null) {
                                override fun call(data: String?) {
                                    val result = JSONObject(data)
                                    val code = result.optInt("code", -1)
                                    val dataJson = result.optJSONObject("data")
                                    // Results without a data object are dropped before the code is
                                    // checked.
                                    if (dataJson == null || TextUtils.isEmpty(dataJson.toString())) {
                                        return
                                    }
                                    if (code == 0) {
                                        val dataModel = GsonHolder.getGson().fromJson(dataJson.toString(), EvaluateResultV2::class.java)
                                        val value = StringBuilder()
                                        dataModel.words?.forEach {
                                            // The threshold is strict, so a word scoring exactly
                                            // 60 is left out.
                                            if (it.score > 60) {
                                                value.append(it.word)
                                            }
                                        }
                                        // Logging happens only when the length of the kept words'
                                        // joined text equals the word count. For example, three
                                        // one-character words that each score above 60 give 3 ==
                                        // 3.
                                        if (value.toString().length == (dataModel.words?.size ?: 0)) {
                                            val strArr = result.optJSONObject("data")?.optString("str") ?: return
                                            YiKeJSLog.logF.e("Gyro","展示结果=====>>> $strArr")
                                        }
                                    }
                                }
                            })
                        }
                    }
                })
            }
            view.addClickFunction("结束识别") {
                // Stop is called with no params and no callback, so no result comes back here.
                EvaluateCMDStopAction().onAction(activity,null,null)
                EvaluateConstants.setDebugMode(false)
            }
        }
    }

    /**
     * Depth-first search in child order that returns the first WebView found. It descends only
     * into groups that have children.
     */
    private fun getWebView(viewGroup: ViewGroup): WebView? {
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val childAt = viewGroup.getChildAt(i)
            if (childAt is WebView) {
                return childAt
            } else if (childAt is ViewGroup && childAt.childCount > 0) {
                val webView = getWebView(childAt)
                if (webView != null) return webView
            }
        }
        return null
    }
}

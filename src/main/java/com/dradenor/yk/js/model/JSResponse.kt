package com.dradenor.yk.js.model

import com.baidu.homework.common.ui.widget.HybridWebView
import org.json.JSONObject

/** The JS SDK's answers to the page: {"errNo":status,"errMsg":msg}; status 0 is success. */
class JSResponse {
    companion object {
        fun response(callback: HybridWebView.JsCallback, status: Int, msg: String) {
            callback.call(JSONObject().put("errNo", status).put("errMsg", msg))
        }

        fun responseStatus(callback: HybridWebView.JsCallback, status: Int) {
            response(callback, status, if (status == 0) "success" else "")
        }
    }
}

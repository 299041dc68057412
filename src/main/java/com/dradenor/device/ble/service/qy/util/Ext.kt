package com.dradenor.device.ble.service.qy.util

import android.webkit.WebView
import org.json.JSONObject

/** Calls into a page: its JS function with a JSON argument. */
object Ext {
    fun processJson(vararg pairs: Pair<String, Any?>): String {
        val json = JSONObject()
        pairs.forEach { json.put(it.first, it.second) }
        return json.toString()
    }

    fun loadFEUrl(webView: WebView, method: String, data: String) {
        webView.post { webView.loadUrl("javascript:if(window.$method){window.$method($data)}void(0);") }
    }
}

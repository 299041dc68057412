/*
 * Stand-in for QYBleManager, the vendor's BLE link to its learning device (a device SDK, not
 * rebuilt). It keeps whether the device is linked and which page listens, and answers each call
 * with {"code":0} ({"code":1002} for data while no device is linked).
 */
package com.dradenor.device.ble.service.qy

import android.app.Application
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.device.ble.service.BleService
import com.dradenor.device.ble.service.qy.model.BleResponse
import com.syronix.widget.CacheHybridWebView
import org.json.JSONObject

class QYBleManager : BleService {
    var connected = false
        private set
    private var webView: CacheHybridWebView? = null

    override fun connect(application: Application, callback: HybridWebView.JsCallback?) {
        connected = true
        BleResponse.response(callback, 0)
    }

    override fun connectionState(application: Application, callback: HybridWebView.JsCallback?) {
        callback?.call(JSONObject().put("code", 0).put("state", if (connected) 1 else 0))
    }

    override fun disconnect(callback: HybridWebView.JsCallback?, isReconnect: Boolean) {
        connected = false
        BleResponse.response(callback, 0)
    }

    override fun writeData(curr: Int, max: Int, callback: HybridWebView.JsCallback?) {
        BleResponse.response(callback, if (connected) 0 else 1002)
    }

    override fun stopWriteData(callback: HybridWebView.JsCallback?) {
        BleResponse.response(callback, 0)
    }

    override fun register(webView: CacheHybridWebView?, register: Boolean) {
        this.webView = if (register) webView else null
    }

    override fun release() {
        connected = false
        webView = null
    }
}

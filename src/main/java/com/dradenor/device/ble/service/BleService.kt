/*
 * Declares the BLE backend contract that hybrid web pages drive: connecting, disconnecting,
 * writing data and registering web views, sensors and listeners, with results passed back through
 * optional JS callbacks. Many members have empty default bodies, so an implementation only has to
 * provide disconnect, writeData, stopWriteData, register and release.
 */
package com.dradenor.device.ble.service

import android.app.Application
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.device.ble.service.qy.model.ConnectInfo
import com.dradenor.device.ble.service.qy.rec.BleListener

interface BleService {
    /**
     * 主动连接
     */
    fun connect(application: Application, callback: HybridWebView.JsCallback?) {

    }

    /**
     * 业务上层定制option参数的连接
     */
    fun connect(application: Application, connectInfo: ConnectInfo, callback: HybridWebView.JsCallback?) {

    }

    /**
     * isReconnect defaults to false; the managers in this package pass false explicitly.
     */
    fun disconnect(callback: HybridWebView.JsCallback?, isReconnect: Boolean = false)
    fun writeData(curr: Int, max: Int, callback: HybridWebView.JsCallback?)
    fun stopWriteData(callback: HybridWebView.JsCallback?)

    fun registerListener(bleListener: BleListener) {}

    fun connectionState(application: Application, callback: HybridWebView.JsCallback?) {}

    fun clearThread() {}

    fun register(webView: CacheHybridWebView?, register: Boolean)

    fun registerSwitch(webView: CacheHybridWebView?, register: Boolean) {}

    fun notify(isShow: Boolean) {}

    fun registerSensor(webView: WebView?, register: Boolean, callback: HybridWebView.JsCallback?) {}

    fun release()
}

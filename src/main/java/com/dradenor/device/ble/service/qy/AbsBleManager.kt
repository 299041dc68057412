/*
 * Base manager that forwards web-facing BLE calls one-to-one to the BleService given in its
 * constructor. It also implements BleOutService so that a login status change drops the current
 * connection. Subclasses choose the backend and must supply stopWriteData.
 */
package com.dradenor.device.ble.service.qy

import android.app.Application
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.device.ble.service.BleOutService
import com.dradenor.device.ble.service.BleService

internal abstract class AbsBleManager(val bleService:BleService): BleOutService {

    fun connectionState(application: Application, callback: HybridWebView.JsCallback?) {
        bleService.connectionState(application, callback)
    }

    fun disconnect(callback: HybridWebView.JsCallback?) {
        // Always a plain disconnect, never the reconnect variant.
        bleService.disconnect(callback,false)
    }


    fun writeData(curr: Int, max: Int, callback: HybridWebView.JsCallback?) {
        bleService.writeData(curr, max, callback)
    }

    fun register(webView: CacheHybridWebView?, register: Boolean) {
        bleService.register(webView, register)
    }

    fun registerBleSwitch(webView: CacheHybridWebView?, register: Boolean) {
        bleService.registerSwitch(webView, register)
    }


    override fun notifyLoginStatusChange() {
        // The null callback means no page is told about this disconnect.
        bleService.disconnect(null,false)
    }

    abstract fun stopWriteData(callback: HybridWebView.JsCallback?)

}

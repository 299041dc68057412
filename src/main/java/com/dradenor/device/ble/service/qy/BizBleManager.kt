/*
 * Provides the singleton business-layer manager, backed by QYBleManager, that gates a connection
 * behind a chain of checks. The order is SupportImpl, then the runtime permission request, then
 * OpenStateImpl, then bleService.connect. Each step runs only if the previous one succeeds, so a
 * false process() or a denied permission ends the chain.
 */
package com.dradenor.device.ble.service.qy

import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.device.ble.service.qy.rec.BleListener
import com.dradenor.device.ble.service.qy.step.OpenStateImpl
import com.dradenor.device.ble.service.qy.step.SupportImpl

/**
 * Biz层的业务处理类
 */
internal class BizBleManager :
    AbsBleManager(QYBleManager()) {
    companion object {
        /**
         * lazy defaults to synchronized initialization, so concurrent first accesses share one
         * instance.
         */
        val instance: BizBleManager by lazy { BizBleManager() }
    }

    /**
     * 连接
     */
    fun connect(activity: FragmentActivity, returnCallback: HybridWebView.JsCallback?) {
        val impl = SupportImpl(returnCallback)
        impl.doPoint = true
        if (impl.process()) {
            // The grant lambda runs asynchronously after the user answers, so connect returns
            // before any connection attempt starts.
            BlePermissionUtil.requestPermission(activity, returnCallback) {
                val openStateImpl = OpenStateImpl(returnCallback)
                openStateImpl.doPoint = true
                if (openStateImpl.process()) {
                    // Passes the application rather than the activity to the backend.
                    bleService.connect(activity.application, returnCallback)
                }
            }
        }
    }


    override fun stopWriteData(callback: HybridWebView.JsCallback?) {
        bleService.stopWriteData(callback)
    }


    fun registerReceiver(bleListener: BleListener) {
        bleService.registerListener(bleListener)
    }


}

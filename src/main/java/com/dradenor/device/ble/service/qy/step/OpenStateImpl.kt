package com.dradenor.device.ble.service.qy.step

import android.bluetooth.BluetoothManager
import android.content.Context
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.LiveCommonHelper
import com.dradenor.device.ble.service.qy.model.BleResponse
import com.dradenor.device.nlog.BizDevEventHelp

/**
 * Step of a connect after the permissions: Bluetooth is on. If not, the page gets 1002 and, with
 * doPoint, the connect's end event reports it.
 */
class OpenStateImpl(private val callback: HybridWebView.JsCallback?) {
    var doPoint = false

    fun process(): Boolean {
        val context = LiveCommonHelper.getContext()
        if ((context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter?.isEnabled == true) {
            return true
        }
        BleResponse.response(callback, 1002)
        if (doPoint) {
            BizDevEventHelp.connectEnd("1002")
        }
        return false
    }
}

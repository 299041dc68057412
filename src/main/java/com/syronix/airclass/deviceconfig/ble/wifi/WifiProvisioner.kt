/*
 * Provisions Wi-Fi on a device through a SelsariaClientManager in two timed phases: a scan that
 * collects the networks the device reports, and a connect that sends the chosen credentials and
 * waits for the result. Both phases are TimeoutTimer instances driven by a main-looper handler.
 * One listener object, wrapped six times in weak references, receives every manager callback and
 * turns it into either a scan result or a numeric provisioning code. Code 0 means success; 1400,
 * 1401, 1402 and 1500 mark failures. Only startScan calls registerListeners, and startProvision
 * does not register anything itself.
 */
package com.syronix.airclass.deviceconfig.ble.wifi

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.livecommon.LiveCommonHelper
import com.selsaria.esp32.SelsariaClientManager
import com.selsaria.client.response.DeviceStatus
import com.selsaria.client.response.DeviceVersion
import com.selsaria.client.response.ScanDevice
import com.syronix.airclass.deviceconfig.ble.BleLogger
import com.syronix.airclass.deviceconfig.ble.callback.SearchErrorCallback
import com.syronix.airclass.deviceconfig.ble.callback.WifiScanCallback
import com.syronix.airclass.deviceconfig.ble.model.WifiAuthType
import com.syronix.airclass.deviceconfig.ble.model.WifiScanInfo
import com.syronix.airclass.deviceconfig.bluetooth.WifiConnectCallback
import com.syronix.airclass.deviceconfig.task.TimeoutTimer
import java.lang.ref.WeakReference

class WifiProvisioner {
    /**
     * Both timers and the delayed scan start are posted here, so they all run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    val manager: SelsariaClientManager by lazy {
        SelsariaClientManager.getInstance(null)
    }

    private var ssid = ""

    /**
     * Posted 1500 ms after the scan phase starts. It is removed when that phase finishes, so a
     * late post cannot start a device scan after the timer has ended.
     */
    private val scanRunnable = Runnable {
        BleLogger.instance.e(TAG, "真正开始扫描")
        manager.startScan()
    }

    /**
     * Holds results gathered across every batch of one startScan call and is cleared at the start
     * of each scan.
     */
    private val scanResults = ArrayList<WifiScanInfo>()
    private var scanCallback: WifiScanCallback? = null

    /**
     * Holds only the most recent batch; each scan callback replaces its contents.
     */
    val latestScanResults = ArrayList<WifiScanInfo>()

    private var wifiSsid = ""
    private var wifiPassword = ""
    private var wifiToken = ""

    private var provisionCallback: SearchErrorCallback? = null

    private val selsariaListener: WifiConnectCallback.WifiConnectListener =
        object : WifiConnectCallback.WifiConnectListener {
            // Any nonzero code stops the connect phase and reports 1402, even if that phase is not
            // running.
            override fun onNetworkError(errorCode: Int, error: String?) {
                BleLogger.instance.e(TAG, "收到网络连接状态： errorCode=$errorCode")
                // 0 表示联网成功
                if (errorCode != 0) {
                    connectTask.stop()
                    provisionCallback?.onSearchError(1402)
                }
            }

            // Reports 1401 only while the connect phase runs, so a timeout that arrives after
            // success or another failure is ignored.
            override fun onTimeoutFailed(isError: Boolean) {
                BleLogger.instance.e(TAG, "硬件端配网超时，isError = $isError")
                if (connectTask.isRunning()) {
                    connectTask.stop()
                    provisionCallback?.onSearchError(1401)
                }
            }

            // With isError false, the connect phase restarts, and its onStart sends the stored
            // credentials again. With isError true, 1500 is reported and nothing restarts.
            override fun onTimeoutSuccess(isError: Boolean) {
                BleLogger.instance.e(TAG, "硬件端点击重试，isError = $isError")
                if (connectTask.isRunning()) {
                    BleLogger.instance.e(TAG, "这里是异常状态，不应该出现")
                    connectTask.stop()
                }
                if (isError) {
                    provisionCallback?.onSearchError(1500)
                } else {
                    connectTask.start()
                }
            }

            // Reports 0 whether or not the connect phase was still running.
            override fun onSetSuccess() {
                BleLogger.instance.e(TAG, "收到配网成功结果")

                if (connectTask.isRunning()) {
                    connectTask.stop()
                }
                provisionCallback?.onSearchError(0)
            }

            override fun onWifiStatus(status: DeviceStatus?) {
                // 仅在配网过程中处理：错误码为 15 或 204 时按密码错误处理，否则检查是否联网成功
                BleLogger.instance.e(TAG, "收到wifi状态回调")
                if (connectTask.isRunning()) {
                    // Safe calls make a null status compare unequal here and fail the isConnected
                    // check.
                    if (status?.errorCode == 15 || status?.errorCode == 204) {
                        BleLogger.instance.e(TAG, "错误原因是WiFi密码错误，显示密码错误")
                        provisionCallback?.onSearchError(1400)
                        connectTask.stop()
                    } else {
                        BleLogger.instance.e(TAG, "在配网过程，更新step")
                        if (status?.isConnected == true) {
                            BleLogger.instance.e(TAG, "网络连接成功")
                        }
                    }
                }
            }

            override fun onSdkVersion(version: DeviceVersion?) {
                BleLogger.instance.e(TAG, "收到版本回调， version = ${version?.versionName}")
            }

            // Batches that arrive outside the scan phase are dropped. The first non-empty batch is
            // delivered and the callback is then cleared, so later batches only update the lists.
            override fun onWifiScanResult(resultList: MutableList<ScanDevice>) {
                if (!scanTask.isRunning()) {
                    BleLogger.instance.e(TAG, "onWiFiScanResult, 非扫描状态，忽略结果")
                    return
                }
                this@WifiProvisioner.latestScanResults.clear()
                resultList.forEach { result -> latestScanResults.add(WifiScanInfo(result.ssid, result.rssi, WifiAuthType.Companion.fromAuth(result.auth))) }
                mergeScanResults()
                if (latestScanResults.isNotEmpty()){
                    scanCallback?.onWifiFound(latestScanResults)
                    scanCallback = null
                }
            }
        }

    /**
     * The 15000 ms default is replaced by whatever timeout startScan sets. When the timer
     * finishes, for any reason, the device scan is stopped.
     */
    private val scanTask = TimeoutTimer("扫描Wifi", object : TimeoutTimer.Callback {
        override fun onStart() {
            if (NetworkUtils.isWifiConnected()){
                val wifiManager = LiveCommonHelper.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                this@WifiProvisioner.ssid = wifiManager.connectionInfo.ssid
            }else{
                this@WifiProvisioner.ssid = ""
            }
            mainHandler.removeCallbacks(scanRunnable)
            mainHandler.postDelayed(scanRunnable, 1500)
        }

        override fun onFinish(isError: Boolean) {
            mainHandler.removeCallbacks(scanRunnable)
            stopProvision()
        }
    }, 15000, mainHandler)

    /**
     * Runs for 30000 ms, and its onStart sends the stored credentials. An error finish reports
     * 1401, which is the same code the device-side timeout reports while this phase is running.
     */
    private val connectTask = TimeoutTimer("连接wifi", object : TimeoutTimer.Callback {
        override fun onStart() {
            manager.postConfigure(wifiSsid, wifiPassword, wifiToken)
        }

        override fun onFinish(isError: Boolean) {
            if (isError) {
                provisionCallback?.onSearchError(1401)
            }
        }
    }, 30000, mainHandler)

    fun registerListeners() {
        // Each wrapper holds selsariaListener only weakly. The field keeps the listener reachable for
        // as long as this provisioner is.
        manager.setStatusCallback(WifiConnectCallback(WeakReference(selsariaListener)))
        manager.setVersionCallback(WifiConnectCallback(WeakReference(selsariaListener)))
        manager.setScanResultCallback(WifiConnectCallback(WeakReference(selsariaListener)))
        manager.setResetCallback(WifiConnectCallback(WeakReference(selsariaListener)))
        manager.setWifiCallback(WifiConnectCallback(WeakReference(selsariaListener)))
        manager.setCtrlCallback(WifiConnectCallback(WeakReference(selsariaListener)))
    }

    // 按 ssid 把本次扫描中新出现的 wifi 合并进已有结果
    private fun mergeScanResults() {
        // Starts from a copy of the accumulated results and appends each latest entry whose ssid
        // is not already present, using a linear search. For example, accumulated [A] and latest
        // [A, B] give newResults [A, B].
        val newResults = LinkedHashSet(scanResults)
        for (rs in latestScanResults) {
            var repeated = false
            for (info in newResults) {
                if (info.ssid == rs.ssid) {
                    repeated = true
                    break
                }
            }
            if (!repeated) {
                newResults.add(rs)
            }
        }
        scanResults.addAll(newResults)
    }

    /**
     * The credentials must be stored before the timer starts, because connectTask's onStart reads
     * them.
     */
    fun startProvision(ssid: String, password: String, token: String, callback: SearchErrorCallback?) {
        wifiSsid = ssid
        wifiPassword = password
        wifiToken = token
        provisionCallback = callback
        connectTask.start()
    }

    /**
     * Only stops the device scan; scanTask's onFinish calls this.
     */
    fun stopProvision() {
        manager.stopScan()
    }

    /**
     * The timeout is given in seconds, so 10 becomes 10000 ms. Listeners are registered before the
     * timer starts so the first scan batch has a receiver.
     */
    fun startScan(timeout: Int, callback: WifiScanCallback) {
        scanTask.setTimeout((1000L * timeout.toLong()))
        scanCallback = callback
        scanResults.clear()
        registerListeners()
        scanTask.start()
    }

    companion object {
        private const val TAG = "SysWifiImpl"
    }
}

/*
 * Serves the Flutter pages' Bluetooth calls from one lazily created instance. State queries return
 * JSON strings through FlutterResponse or numeric codes. Board search and connection are delegated
 * to BleController, and Wi-Fi scan and provisioning to WifiProvisioner, each created once with the
 * manager. At most one Bluetooth state receiver is held at a time.
 */
package com.syronix.airclass.deviceconfig.ble

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.syronix.airclass.deviceconfig.ble.callback.ConnectCallback
import com.syronix.airclass.deviceconfig.ble.callback.EquipmentScanCallback
import com.syronix.airclass.deviceconfig.ble.callback.SearchErrorCallback
import com.syronix.airclass.deviceconfig.ble.callback.SearchStateListener
import com.syronix.airclass.deviceconfig.ble.callback.WifiScanCallback
import com.syronix.airclass.deviceconfig.ble.model.FlutterResponse
import com.syronix.airclass.deviceconfig.ble.wifi.BleController
import com.syronix.airclass.deviceconfig.ble.wifi.WifiProvisioner

/**
 * The board's BLE and Wi-Fi provisioning for the Flutter pages: the phone's Bluetooth state and
 * permission, the board search and connection (BleController), its Wi-Fi scan and setup
 * (WifiProvisioner).
 */
class BleManager private constructor() {
    private val controller = BleController()
    private val provisioner = WifiProvisioner()
    private var stateReceiver: BroadcastReceiver? = null

    /**
     * Yields null when the system has no Bluetooth service, which the callers treat as no
     * Bluetooth.
     */
    private fun adapter(context: Context): BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    /** {"code":0,"data":{"open":..,"permission":..}} */
    fun getBleState(): String {
        // Uses the app-wide context, so no activity is needed. For example, Bluetooth on with
        // permission missing gives data open true and permission false.
        val context = com.baidu.homework.base.ContextHolder.getContext()
        return FlutterResponse.fromData(mapOf("open" to (adapter(context)?.isEnabled == true),
            "permission" to HardPermissionUtil.hasBluetoothPermissions()))
    }

    fun requestPermission(callback: HardPermissionUtil.PermissionCallback) {
        HardPermissionUtil.requestBluetoothPermissions(callback)
    }

    /**
     * 0 ready, 1001 no Bluetooth, 1101 no Bluetooth permission, 1002 Bluetooth off; with open 1
     * the system is asked to turn it on.
     */
    fun checkBleState(activity: Activity, open: Int): Int {
        // The checks run in order, so Bluetooth off without permission reports 1101, not 1002.
        val adapter = adapter(activity) ?: return 1001
        if (!HardPermissionUtil.hasBluetoothPermissions()) return 1101
        if (adapter.isEnabled) return 0
        // The enable request only opens the system prompt and still returns 1002. The outcome
        // arrives later through the registerBleStateListener receiver.
        if (open == 1) activity.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        return 1002
    }

    /** Tells the listener each time Bluetooth turns on (true) or off (false); once tells at once. */
    fun registerBleStateListener(activity: Activity, once: Boolean, listener: SearchStateListener) {
        // Replacing the previous receiver keeps listeners from stacking up. Registering and
        // unregistering both use the application context so the two calls match.
        stateReceiver?.let { activity.applicationContext.unregisterReceiver(it) }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Intermediate states and a missing extra (ERROR) are ignored, so the listener
                // hears only the final on or off.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_ON -> listener.onFinished(true)
                    BluetoothAdapter.STATE_OFF -> listener.onFinished(false)
                }
            }
        }
        stateReceiver = receiver
        activity.applicationContext.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        // once adds an immediate report of the current state. The receiver stays registered either
        // way.
        if (once) listener.onFinished(adapter(activity)?.isEnabled == true)
    }

    fun scanEquipment(filterName: String, timeout: Int, callback: EquipmentScanCallback) =
        controller.startSearch(filterName, timeout, callback)

    fun stopScan() = controller.stopScan()

    fun connect(deviceId: String, timeout: Int, callback: ConnectCallback) =
        controller.connect(deviceId, timeout, callback)

    fun disconnect() = controller.close()

    fun closeBle() = controller.destroy()

    fun scanWifi(timeout: Int, callback: WifiScanCallback) = provisioner.startScan(timeout, callback)

    fun stopWifiScan() = provisioner.stopProvision()

    fun connectWifi(ssid: String, password: String, token: String, callback: SearchErrorCallback) =
        provisioner.startProvision(ssid, password, token, callback)

    companion object {
        // Kotlin's lazy builds the instance on first use under a lock, so concurrent first calls
        // share one manager.
        val instance: BleManager by lazy { BleManager() }
    }
}

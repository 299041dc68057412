/*
 * Pushes hardware events to the Flutter side. Callers reach the one lazily built instance and then
 * its eventSender. Each sender method wraps its event as a JSON object holding an event name and a
 * value, and sends that text on one channel through the engine. With no engine, nothing is sent.
 */
package com.syronix.airclass.flutter.action.hardware.event

import com.zbk.falcon_prepare_module.FalconPrepare
import org.json.JSONObject

/** Sends the board's events to the Flutter pages on the hardware event channel. */
class FlutterHardwareEventManager private constructor() {
    val eventSender = EventSender()

    class EventSender {
        private fun send(event: String, value: Any) {
            FalconPrepare.getEngine()?.send(CHANNEL, JSONObject().put("event", event).put("value", value).toString())
        }

        fun searchFinished(code: Int) = send("searchFinished", code)

        fun updateConnectStatus(status: Int) = send("connectStatus", status)

        // JSONObject(json) throws JSONException for text that is not a JSON object, before
        // anything is sent, so the value goes out as a nested object rather than a string.
        fun sendBleScanData(json: String) = send("bleScanData", JSONObject(json))

        fun sendWifiScanData(json: String) = send("wifiScanData", JSONObject(json))
    }

    companion object {
        private const val CHANNEL = "flutter_hardware_event"
        val instance: FlutterHardwareEventManager by lazy { FlutterHardwareEventManager() }
    }
}

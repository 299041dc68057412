/*
 * Reports Bluetooth connection and permission steps as named events through DevEvent.state. A
 * shared trace id ties together the steps of one attempt. Start methods create the id with
 * generateTrd, and later steps read it back with getTrd under the same key, so a start call must
 * come first or the later events carry an empty id. The manual flag kept in mManual is stamped on
 * every BLE_CONNECT and BLE_V2 event.
 */
package com.dradenor.device.nlog

import android.text.TextUtils
import com.baidu.homework.livecommon.LiveCommonHelper
import com.dradenor.device.ble.service.util.SettingCheckUtil

object BizDevEventHelp {

    /**
     * Set by connectCheckStart or updateManual and read by each later connect event; it keeps its
     * last value until overwritten.
     */
    var mManual = 0

    /**
     * 连接入口
     */
    fun connectStart() {
        // Creates a fresh id under the key "devBle", which connectEnd reads; this key is separate
        // from the "devBle$type" keys of the check flow.
        DevEvent.state("BLE_LX_STATRT", "trd", DevEvent.generateTrd("devBle"))
    }
    fun connectEnd(code: String?, deviceId: String? = null) {
        // locService is "1" when the location service is reported enabled for the application,
        // otherwise "0".
        DevEvent.state("BLE_LX_END", "trd", DevEvent.getTrd("devBle"), "code", code,
            "deviceId", deviceId, "locService", if (SettingCheckUtil.INSTANCE.isLocServiceEnable(
                LiveCommonHelper.getApplication()
            )) "1" else "0")
    }
    fun updateManual(manual: Int) {
        mManual = manual
    }
    fun connectCheckStart(manual: Int, type: Int = 2) {
        mManual = manual
        // Starts the check flow; with the default type 2, a new id is stored under "devBle2",
        // which events 02 to 06 and the V2 events read when given the same type.
        DevEvent.state("BLE_CONNECT_01", "manual", mManual.toString(), "trd", DevEvent.generateTrd("devBle$type"))
    }

    fun connectCheckEnd(result: Int = 0, type: Int = 2) {
        DevEvent.state("BLE_CONNECT_02", "manual", mManual.toString(), "trd",
            DevEvent.getTrd("devBle$type"), "code", "$result")
    }

    fun connectScanStart(type: Int = 2) {
        DevEvent.state("BLE_CONNECT_03", "manual", mManual.toString(), "trd",
            DevEvent.getTrd("devBle$type"))
    }

    fun connectScanEnd(result: Int = 0, type: Int = 2) {
        DevEvent.state("BLE_CONNECT_04", "manual", mManual.toString(), "trd",
            DevEvent.getTrd("devBle$type"), "code", "$result")
    }

    fun connectConnStart(isCache: Int, type: Int = 2) {
        DevEvent.state("BLE_CONNECT_05", "manual", mManual.toString(), "trd",
            DevEvent.getTrd("devBle$type"), "cacheHit", "$isCache")
    }

    fun connectConnEnd(code: String?, isCache: Int, type: Int = 2) {
        DevEvent.state("BLE_CONNECT_06", "manual", mManual.toString(), "trd",
            DevEvent.getTrd("devBle$type"), "code", code, "cacheHit",
            "$isCache", "locService", if (SettingCheckUtil.INSTANCE.isLocServiceEnable(
                LiveCommonHelper.getApplication()
            )) "1" else "0")
    }

    /**
     * 权限监测
     */
    fun permissionStart(p: String, type: String) {
        // Nothing is reported when the event name is empty.
        if (TextUtils.isEmpty(p)) {
            return
        }
        DevEvent.state(p, "type", type)
    }

    fun permissionEnd(p: String, type: String, code: String = "") {
        if (TextUtils.isEmpty(p)) {
            return
        }
        DevEvent.state(p, "type", type, "code", code)
    }

    /**
     * Unlike connectCheckStart, this reads the existing id for the type instead of creating one.
     */
    fun connectStart2(type: Int = 2, scene: String) {
        DevEvent.state("BLE_V2_01", "manual", mManual.toString(), "trd",
            DevEvent.getTrd("devBle$type"), "scene", scene)
    }

    fun connectConnEnd2(code: String?, isCache: Int, type: Int = 2, scene: String) {
        DevEvent.state("BLE_V2_02", "manual", mManual.toString(), "trd",
            DevEvent.getTrd("devBle$type"), "code", code, "cacheHit",
            "$isCache", "locService", if (SettingCheckUtil.INSTANCE.isLocServiceEnable(
                LiveCommonHelper.getApplication()
            )) "1" else "0", "scene", scene)
    }
}

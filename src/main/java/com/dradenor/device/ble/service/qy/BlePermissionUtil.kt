/*
 * Chooses, checks and requests the runtime permissions that BLE needs, using PermissionX, and
 * reports each outcome as a JS response code and as tracking events. getPermission and
 * isBleGranted apply the same rule. On Android 12 (S) and above, scan, connect and advertise are
 * required, plus both location permissions unless type is 2. Below S, only the two location
 * permissions are required. requestPermission shares the local denyNever flag between its two
 * PermissionX callbacks, so that a denial is answered with 1102 or with 1103.
 */
package com.dradenor.device.ble.service.qy

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.LiveCommonHelper
import com.permissionx.guolindev.PermissionX
import com.dradenor.device.ble.service.qy.model.BleResponse
import com.dradenor.device.ble.service.qy.util.BleStore
import com.dradenor.device.ble.service.qy.util.LXBleLog
import com.dradenor.device.nlog.BizDevEventHelp

object BlePermissionUtil {
    private const val TAG = "BlePermissionUtil"

    /**
     * For example, type 2 on API 31 yields three permissions, type 0 on API 31 yields five, and
     * any type below S yields two. Any type other than 2 behaves like 0.
     */
    private fun getPermission(type: Int = 0): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (type == 2) {
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                )
            } else {
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            }
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        }
    }

    /**
     * && binds tighter than ||, so the last term reads as (type == 2 || (fine && coarse)). With
     * type 0 on API 31, a denied coarse location makes this false.
     */
    fun isBleGranted(type: Int = 0): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPermission(Manifest.permission.BLUETOOTH_SCAN)
                    && hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
                    && hasPermission(Manifest.permission.BLUETOOTH_ADVERTISE)
                    && (type == 2 || hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    && hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    )
        } else {
            hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    && hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    fun hasPermission(permission: String): Boolean {
        // The check runs against the context from LiveCommonHelper, not against the requesting
        // activity.
        return LiveCommonHelper.getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermission(
        context: FragmentActivity,
        callback: HybridWebView.JsCallback?,
        isReport: Boolean = false,
        type: Int = 0,
        onGranted: () -> Unit
    ) {
        // Set once the forward-to-settings path has answered with 1102, so that the denial branch
        // below does not also send 1103.
        var denyNever = false
        BizDevEventHelp.permissionStart("BLE_AUTHORITY_01", "2")
        val permission = getPermission(type)
        PermissionX.init(context)
            .permissions(
                *permission
            )
            .onForwardToSettings { _, _ ->
                //直接弹框，用户拒绝了
                callback?.also {
                    BleResponse.response(it, 1102)
                }
                denyNever = true
                if (isReport) {
                    // Only types 0 and 2 produce an end event; any other type reports nothing.
                    when (type) {
                        0 -> {
                            BizDevEventHelp.connectEnd("1102")
                        }
                        2 -> {
                            BizDevEventHelp.connectCheckEnd(1102)
                        }
                    }

                }
            }.request { allGranted, _, deniedList ->
                if (allGranted) {
                    LXBleLog.l.d(TAG, "权限通过")
                    // The caller's continuation runs before the success event is logged.
                    onGranted.invoke()
                    BizDevEventHelp.permissionEnd("BLE_AUTHORITY_02", "2")
                } else {
                    // Code 300 marks that at least one location permission was denied, and 301
                    // that only Bluetooth permissions were denied. When deniedList is null, no end
                    // event is sent.
                    deniedList?.run {
                        if (deniedList.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                            || deniedList.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                        ) {
                            BizDevEventHelp.permissionEnd("BLE_AUTHORITY_03", "2", "300")
                        } else {
                            BizDevEventHelp.permissionEnd("BLE_AUTHORITY_03", "2", "301")
                        }
                    }

                    // When onForwardToSettings did not run first, this is the only response sent
                    // for the denial.
                    if (!denyNever) {
                        callback?.also {
                            BleResponse.response(it, 1103)
                        }
                        if (isReport) {
                            when (type) {
                                0 -> {
                                    BizDevEventHelp.connectEnd("1103")
                                }
                                2 -> {
                                    BizDevEventHelp.connectCheckEnd(1103)
                                }
                            }
                        }
                    }
                }
            }
        // This runs as soon as the request is launched, whatever the user later answers.
        BleStore.saveShown()
    }


}

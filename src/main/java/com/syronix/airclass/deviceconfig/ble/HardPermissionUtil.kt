/*
 * Checks and requests the Bluetooth runtime permissions against the current activity, choosing by
 * API level: SCAN and CONNECT on Android 12 and up, fine location below. Callers go through
 * requestBluetoothPermissions with a PermissionCallback; onGranted signals success, onResult(true)
 * reports a permanent denial and onResult(false) a plain one. Permanent denial is judged by
 * pairing hasPermission with shouldShowRationale. Both of those read the activity from
 * LiveCommonHelper and give permissive answers when there is none.
 */
package com.syronix.airclass.deviceconfig.ble

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.livecommon.LiveCommonHelper
import com.baidu.homework.permission.api.IPermissionApplyService
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ForwardScope
import com.syronix.airclass.deviceconfig.bluetooth.BluetoothUtils
import com.syronix.common.logger.Logger
import com.dradenor.router.ServiceFactory
import com.dradenor.xlsy.SettingUtil
import java.lang.reflect.InvocationTargetException

/**
 * @description 应用层权限管理，统一处理蓝牙相关权限的申请、检查、结果回调
 */
object HardPermissionUtil {

    interface PermissionCallback {
        fun onGranted()
        fun onResult(isJump : Boolean)
    }

    private val logger = Logger("HardPermissionUtil", true)

    // ========== 通用权限 ==========

    fun hasPermission(permission: String): Boolean {
        val activity: Activity? = LiveCommonHelper.getCurrentActivity()
        // With no current activity this returns true, so a missing activity counts as granted.
        return activity == null || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    // ========== 蓝牙相关权限检查 ==========

    fun hasBluetoothPermissions(): Boolean {
        // API 31 and up needs both permissions granted; older versions only need location
        // permission for scanning.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPermission(Manifest.permission.BLUETOOTH_SCAN) &&
                    hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            BluetoothUtils.hasLocationPermission()
        }
    }

    // ========== 统一权限请求入口 ==========

    fun requestBluetoothPermissions(callback: PermissionCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestBluetoothScanConnectPermissions(callback)
        } else {
            requestLocationPermission(callback)
        }
    }

    /** Android 12 以下 蓝牙扫描需要的定位权限 */
    fun requestLocationPermission(callback: PermissionCallback) {
        val zybPermissionService =
            ServiceFactory.getService(IPermissionApplyService::class.java)

        // If no permission service is registered, the safe call skips everything and the callback
        // is never invoked.
        zybPermissionService?.checkPermission(
            { /* onGranted */ list -> callback.onGranted() },
            { list ->
                val isPermanentlyDenied = BluetoothUtils.isLocationPermissionAlwaysDenied()
                if (isPermanentlyDenied) {
                    callback.onResult(true)
                    SettingUtil.gotoSettingPage(LiveCommonHelper.getCurrentActivity())
                    logger.e("BaseFragment", "永久拒绝定位权限")
                } else {
                    callback.onResult(false)
                }
            },
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /** Android 12+ 蓝牙扫描/连接权限 */
    fun requestBluetoothScanConnectPermissions(callback: PermissionCallback) {
        val activity = LiveCommonHelper.getCurrentActivity()
        // Without an activity no dialog can be shown, so this is reported as a plain denial.
        if(activity == null){
            callback.onResult(false)
            return
        }
        // Track whether any permission got scope-denied to avoid double callback
        var denyNever = false

        // Precondition: the current activity must be a FragmentActivity, otherwise this cast
        // throws.
        PermissionX.init(activity as FragmentActivity)
            .permissions(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
            .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                denyNever = true
                // This path already reports a permanent denial, and the flag set above stops the
                // request block from also sending onResult(false).
                callback.onResult(true)
            }
            // 只需要检查所有权限是否已授予，自己判断永久拒绝即可
            .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                if (isPermissionPermanentlyDenied()) {
                    // Checked before allGranted, so a permanent denial of either permission opens
                    // settings, reports true and skips the grant branch.
                    logger.e("BaseFragment", "判断永久无权限")
                    SettingUtil.gotoSettingPage(activity)
                    callback.onResult(true)
                    return@request
                }

                if (allGranted) {
                    logger.e("BaseFragment", "已经获取到权限")
                    callback.onGranted()
                } else {
                    // Only a plain denial that was not already forwarded to settings reports
                    // false.
                    if (!denyNever) callback.onResult(false)
                }
            }
    }


    /**检测权限是否永久禁止 */
    fun isPermissionPermanentlyDenied(): Boolean {
        // A permission counts as permanently denied when it is not granted and no rationale would
        // be shown. For example, SCAN denied with rationale false makes the result true even if
        // CONNECT is granted.
        val scanPermissionDenied = !hasPermission(Manifest.permission.BLUETOOTH_SCAN) &&
                !shouldShowRationale(Manifest.permission.BLUETOOTH_SCAN)
        val connectPermissionDenied = !hasPermission(Manifest.permission.BLUETOOTH_CONNECT) &&
                !shouldShowRationale(Manifest.permission.BLUETOOTH_CONNECT)
        val bol = scanPermissionDenied || connectPermissionDenied
        if(bol){
            logger.e("BaseFragment","判断永久无权限")
        }
        return bol
    }

    /** 是否显示权限说明（弹窗引导） */
    fun shouldShowRationale(permission: String): Boolean {
        val activity = LiveCommonHelper.getCurrentActivity()
        if (activity == null) {
           // Answering true here means no permanent denial is inferred when there is no activity.
           return true
        }
        // On API 31 exactly, the PackageManager method is looked up by reflection. Any reflection
        // error is printed and falls through to the activity's own check below.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            try {
                val method = PackageManager::class.java.getMethod(
                    "shouldShowRequestPermissionRationale",
                    String::class.java
                )
                return method.invoke(activity.application.packageManager, permission) as Boolean
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return activity.shouldShowRequestPermissionRationale(permission)
    }


}

/*
 * Checks one runtime permission against the application context from LiveCommonHelper, and is true
 * only when it is granted.
 */
package com.dradenor.yk.js.util

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.baidu.homework.livecommon.LiveCommonHelper

object CheckPermissionUtils {
    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(LiveCommonHelper.getApplication(), permission) == PackageManager.PERMISSION_GRANTED
}

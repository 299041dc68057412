/*
 * Returns the device's total memory in whole megabytes.
 */
package com.dradenor.yk.js.util

import android.app.ActivityManager
import android.content.Context

object MemoryUtil {
    /** The device's total memory in MB. */
    fun getTotalMem(context: Context): Long {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        // Integer division drops the remainder, so 3,900,000,000 bytes gives 3719.
        return info.totalMem / (1024 * 1024)
    }
}

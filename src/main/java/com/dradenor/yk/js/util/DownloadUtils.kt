package com.dradenor.yk.js.util

import java.util.Locale

object DownloadUtils {
    /** Bytes as B, KB, MB or GB with one decimal. */
    fun formatSize(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit])
    }

    /** downloaded / total as a percentage, 0 with no total. */
    fun ratio(downloaded: Long, total: Long): Double =
        if (total <= 0) 0.0 else downloaded * 100.0 / total
}

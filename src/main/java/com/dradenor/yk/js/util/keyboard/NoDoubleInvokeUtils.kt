package com.dradenor.yk.js.util.keyboard

import android.os.SystemClock

object NoDoubleInvokeUtils {
    private const val INTERVAL_MS = 500L
    private var lastInvoke = 0L

    /** True when called again within 500 ms of the last call that passed. */
    @JvmStatic
    fun isDoubleInvoke(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastInvoke != 0L && now - lastInvoke < INTERVAL_MS) return true
        lastInvoke = now
        return false
    }
}

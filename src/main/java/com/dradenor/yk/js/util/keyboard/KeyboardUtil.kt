package com.dradenor.yk.js.util.keyboard

import android.view.Window

object KeyboardUtil {
    /** True when all of flags are set on the window. */
    @JvmStatic
    fun hasFlags(window: Window, flags: Int): Boolean = window.attributes.flags and flags == flags
}

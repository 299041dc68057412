package com.dradenor.yk.js.edit.view.impl

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver

/**
 * Reports the soft keyboard's height: the part of the window's root view that the visible frame
 * no longer covers, less the navigation bar. Each change is handed to the listener; dismiss stops
 * watching.
 */
class KeyboardHeightProvider(
    activity: Activity,
    private val anchor: View,
    private var listener: KeyboardHeightListener?,
    notifyNow: Boolean
) {
    interface KeyboardHeightListener {
        fun onKeyboardHeightChanged(height: Int, isShow: Boolean, forceUpdate: Boolean)
    }

    private val root: View = activity.window.decorView
    private var lastHeight = -1
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { check(false) }

    init {
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        if (notifyNow) check(true)
    }

    private fun check(force: Boolean) {
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        val navBar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.rootWindowInsets?.stableInsetBottom ?: 0
        } else 0
        val height = (root.height - frame.bottom - navBar).coerceAtLeast(0)
        if (height == lastHeight && !force) return
        lastHeight = height
        listener?.onKeyboardHeightChanged(height, height > 0, force)
    }

    fun dismiss() {
        root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        listener = null
    }
}

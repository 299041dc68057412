package com.dradenor.yk.js.util

import android.widget.TextView

object TextSizeUtil {
    /** Height in px of one line of the view's text, spacing included. */
    @JvmStatic
    fun getSingleLineHeight(view: TextView): Float {
        val metrics = view.paint.fontMetrics
        return (metrics.bottom - metrics.top) * view.lineSpacingMultiplier + view.lineSpacingExtra
    }
}

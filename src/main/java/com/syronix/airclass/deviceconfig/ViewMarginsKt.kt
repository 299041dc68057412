/*
 * Extension that sets all four margins of a view, in pixels, through its MarginLayoutParams.
 */
@file:JvmName("ViewMarginsKt")

package com.syronix.airclass.deviceconfig

import android.view.View
import android.view.ViewGroup

/**
 * @desc 设置View的Margins
 */
fun View.setViewMargins(left: Int, top: Int, right: Int, bottom: Int) {
    // Precondition: the view's layout params must be MarginLayoutParams, otherwise this cast
    // throws.
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(left, top, right, bottom)
    this.layoutParams = layoutParams
}

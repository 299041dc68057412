package com.syronix.airclass.widget.click

import android.view.View

/**
 * Runs the action on a tap of the view.
 */
fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

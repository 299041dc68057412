/*
 * Runs at most one 200 ms bottom-margin animation at a time, because each animate call cancels the
 * running one first.
 */
package com.dradenor.yk.js.edit.view

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/** Animates a view's bottom margin, so the input area follows the keyboard. */
class MarginAnimation {
    private var animator: ValueAnimator? = null

    fun animate(view: View, from: Int, to: Int) {
        stop()
        animator = ValueAnimator.ofInt(from, to).apply {
            duration = 200L
            addUpdateListener {
                // Assumes the parent gives MarginLayoutParams, or the cast throws. Reassigning
                // layoutParams makes the view lay out again with the new margin.
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = it.animatedValue as Int
                view.layoutParams = lp
            }
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
    }
}

/*
 * Moves a view around its parent as the user drags it, by rewriting its left and top margins on
 * each move event. attach() installs a touch listener. ACTION_DOWN records the finger's screen
 * position, and each ACTION_MOVE applies the change since the last event and stores the new
 * position.
 */
package com.dradenor.yk.js.recognition.view

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/** Lets the user drag a view inside its parent, kept horizontalInset px from the side edges. */
class DragHelper(private val view: View, private val horizontalInset: Int) {
    private var lastX = 0f
    private var lastY = 0f

    @SuppressLint("ClickableViewAccessibility")
    fun attach() {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw coordinates are screen-based, so moving the view under the finger does
                    // not shift the reference point.
                    lastX = event.rawX
                    lastY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val parent = v.parent as? ViewGroup ?: return@setOnTouchListener false
                    val params = v.layoutParams as? ViewGroup.MarginLayoutParams ?: return@setOnTouchListener false
                    val maxLeft = (parent.width - v.width).coerceAtLeast(0)
                    // Capping the inset at half of maxLeft keeps the range from inverting. For
                    // example, with parent 1000, view 200 and inset 30, leftMargin stays within
                    // 30..770. With inset 500 it is cut to 400, so the range becomes 400..400.
                    val inset = horizontalInset.coerceIn(0, maxLeft / 2)
                    params.leftMargin = (params.leftMargin + (event.rawX - lastX).toInt()).coerceIn(inset, maxLeft - inset)
                    params.topMargin = (params.topMargin + (event.rawY - lastY).toInt())
                        .coerceIn(0, (parent.height - v.height).coerceAtLeast(0))
                    v.layoutParams = params
                    lastX = event.rawX
                    lastY = event.rawY
                }
            }
            // Returning true consumes every event, so the view gets no click of its own.
            true
        }
    }
}

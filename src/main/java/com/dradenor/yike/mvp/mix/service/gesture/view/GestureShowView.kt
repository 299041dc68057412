/*
 * Shows a centered overlay on the activity's decor view with the seek direction and the current
 * and total time during a gesture. The view is inflated once in init. show() attaches it on first
 * use and sets the icon, setValue() fills the time labels, and dismiss() detaches it so that a
 * later show() can add it again.
 */
package com.dradenor.yike.mvp.mix.service.gesture.view

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.homework.livecommon.util.DeviceUtils
import com.dradenor.lib_teaching_mvp_ui.R
import com.dradenor.yike.mvp.record.signals.InteractSignalWrapper

class GestureShowView(c: Activity) {
    var root: ViewGroup
    var view: View? = null
    var mTouchProgressIcon: TextView? = null
    var mTouchCurTime: TextView? = null
    var mTouchTotalTime: TextView? = null

    init {
        view = LayoutInflater.from(c).inflate(R.layout.mix_gesture_operation_comm, null)
        root = c.window.decorView as ViewGroup
        mTouchProgressIcon = view!!.findViewById(R.id.mvp_playback_touch_progress_icon)
        mTouchCurTime = view!!.findViewById(R.id.tv_playback_touch_progress_current_time)
        mTouchTotalTime = view!!.findViewById(R.id.tv_playback_touch_progress_total_time)
    }

    fun show(
        up: Boolean,
        inTeract: InteractSignalWrapper?
    ) {
        // The view is added only while it is detached, because adding a view that already has a
        // parent throws, so repeated show() calls are fine.
        if (view!!.parent == null) {
            val lp = FrameLayout.LayoutParams(
                DeviceUtils.dp2px(145f),
                DeviceUtils.dp2px(105f)
            )
            lp.gravity = Gravity.CENTER
            root.addView(view, lp)
        }
        // The text is cleared first so that an earlier interact label does not stay over the
        // direction icon.
        mTouchProgressIcon!!.setText("")
        mTouchProgressIcon!!.setBackgroundResource(if (up) R.drawable.math_video_forward_icon_new else R.drawable.math_video_back_icon_new)
        // When inTeract is given, its text replaces the icon, and the background is removed.
        inTeract?.let {
            mTouchProgressIcon!!.setText(inTeract.text)
            mTouchProgressIcon!!.setBackground(null)
        }
    }

    fun setValue(
        currTime: String,
        tot: String
    ) {
        mTouchCurTime!!.setText(currTime)
        mTouchTotalTime!!.setText(tot)
    }

    fun dismiss() {
        if (view!!.parent != null) {
            try {
                (view!!.parent as ViewGroup).removeView(view)
            } catch (e: java.lang.Exception) {
            }
        }
    }

}

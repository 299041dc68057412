/*
 * Shows a list of playback speeds in a popup at the top-right of the screen, and does all of its
 * work in the constructor. The init block inflates the list, sizes it from the screen, shows the
 * popup over root's parent, and then attaches a vertical SpeedAdapter built from speedList, the
 * listener and f. release() closes the popup and drops it.
 */
package com.dradenor.yike.mvp.mix.service.controlbar.view

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.lib_teaching_mix.R
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils

class SpeedListView(
    val root: View,
    speedList: FloatArray,
    f: Float,
    listener: SpeedAdapter.OnSpeedClickListener?
) {
    var rv: RecyclerView
    val view: View
    var popWindow: PopupWindow? = null

    init {
        view = LayoutInflater.from(root.context).inflate(R.layout.mix_speed_list, null)
        rv = view.findViewById(R.id.rvSpeed)
        val layoutParams = rv.layoutParams as RelativeLayout.LayoutParams
        // Integer division runs first, so the margin grows in steps: a screen height of 720 gives
        // 720 / 360 * 18 = 36, and 1000 also gives 2 * 18 = 36.
        val top = RcdInClassSizeUtils.getScreenHeight() / 360 * 18
        layoutParams.topMargin = top
        layoutParams.bottomMargin = top
        rv.layoutParams = layoutParams
        dismiss()
        // The width scales the same stepped way, so 1280 / 640 * 212 = 424, and a height of -1 is
        // MATCH_PARENT.
        popWindow = PopupWindow(RcdInClassSizeUtils.getScreenWidth() / 640 * 212, -1)
        popWindow?.contentView = view
        popWindow?.setBackgroundDrawable(ColorDrawable())
        popWindow?.isOutsideTouchable = true
        popWindow?.isTouchable = true
        try {
            // If the cast or the show fails, the error is only printed, and the adapter below is
            // still attached.
            popWindow?.showAtLocation(root.parent as View, Gravity.TOP or Gravity.RIGHT, 0, 0)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        rv.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.VERTICAL, false)
        rv.adapter = SpeedAdapter(root.context, speedList, listener, f)
    }

    private fun dismiss() {
        try {
            popWindow?.dismiss()
        } catch (e: java.lang.Exception) {
        }
    }

    fun release() {
        dismiss()
        popWindow = null
    }
}

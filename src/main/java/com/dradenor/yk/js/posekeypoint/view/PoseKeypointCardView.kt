/*
 * Stacks two full-size layers. previewLayer holds whichever camera or live view is plugged in, and
 * the overlay, added after it, draws the recognized point on top. previewWidth and previewHeight
 * read 0 until the card has been laid out.
 */
package com.dradenor.yk.js.posekeypoint.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.homework.livecommon.util.ScreenUtil
import com.dradenor.yk.js.posekeypoint.PoseKeypointMappedPoint

/** The recognition card: the camera or live preview, with the recognized point drawn over it. */
class PoseKeypointCardView(context: Context) : FrameLayout(context) {
    val previewLayer = FrameLayout(context)
    private val overlay = PoseKeypointOverlayView(context)

    init {
        setBackgroundColor(Color.DKGRAY)
        addView(previewLayer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(overlay, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setPreviewContent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        previewLayer.removeAllViews()
        previewLayer.addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun updatePoint(point: PoseKeypointMappedPoint) {
        // Each point goes to the overlay together with 4 dp converted to pixels.
        overlay.updatePoint(point, ScreenUtil.dp2px(4f).toFloat())
    }

    fun clearPoint() {
        overlay.clear()
    }

    fun previewWidth(): Int = previewLayer.width

    fun previewHeight(): Int = previewLayer.height
}

/*
 * Shows a guide overlay that highlights an anchor view and places an animated deer and a caption
 * next to it, with the layout and animation chosen by the expand flag. showGuide measures the
 * anchor on screen and builds the overlay through Guide. The listener's onShow then finds views in
 * the inflated layout, applies the precomputed margins, and starts a looping Lottie animation and
 * a GuideAnimation sound. The overlay, the sound and the deer view are kept in fields so that
 * dismiss or the overlay's own onDismiss can stop and drop them through releaseResources. Most
 * methods first call PatchProxy.proxy and return early when it reports the call as supported.
 */
package com.syronix.yike.expand.tab.view.guide

import android.graphics.Rect
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieDrawable
import com.baidu.homework.livecommon.util.DeviceUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.expand.R
import com.syronix.airclass.widget.guide.Guide
import com.syronix.airclass.widget.guide.listener.OnGuideListener
import com.syronix.airclass.widget.guide.media.GuideAnimation
import com.syronix.airclass.widget.guide.highlight.HighlightBuilder
import com.syronix.airclass.widget.guide.highlight.HighlightOptions
import com.syronix.airclass.widget.guide.core.GuideOverlay
import com.syronix.airclass.widget.guide.record.GuideTracker
import com.syronix.widget.SecureLottieAnimationView

/**
 * The fragment is handed to Guide.with as the overlay's host, and expand selects placement,
 * highlight padding, animation file and which planet image is visible.
 */
class GuideExpandHelper(private var fragment: Fragment?, private val expand: Boolean) {
    /**
     * Set by showGuide and cleared only by dismiss, so after an automatic dismissal it still holds
     * the closed overlay.
     */
    private var guide: GuideOverlay? = null
    private var animation: GuideAnimation? = null
    /**
     * Assigned from onShow once the deer view is found, and read by releaseResources to stop its
     * animation.
     */
    private var deerView: SecureLottieAnimationView? = null
    fun setDeerView(deerView: SecureLottieAnimationView?) {
        this.deerView = deerView
    }

    fun showGuide(viewTrainBgTop: View) {
        if (PatchProxy.proxy(arrayOf(viewTrainBgTop) , this, changeQuickRedirect, false, 29830, arrayOf(View::class.java), Void.TYPE).isSupported) return
        val location = IntArray(2)
        viewTrainBgTop.getLocationOnScreen(location)
        // The anchor's screen Y is the starting point. For example, with y=300, measuredHeight=100
        // and dp2px(19f) returning 38, the expanded margin is 438. With dp2px(158f) returning 316,
        // the collapsed margin is -16.
        var topMargin = location[1]
        // Expanded: place the deer below the anchor view, otherwise above it
        if (expand) topMargin += viewTrainBgTop.measuredHeight + DeviceUtils.dp2px(19f) else topMargin -= DeviceUtils.dp2px(158f)
        var leftMargin = 0
        var rightMargin = 0
        if (expand) {
            // Offset from the anchor's screen X by a fraction of the screen width. For example,
            // with x=0 and a width of 1000 this gives 429. In collapsed mode it stays 0.
            leftMargin = (location[0] + DeviceUtils.getScreenWidth() * 0.4297f).toInt()
            rightMargin = DeviceUtils.dp2px(39f)
        }
        // The listener reads these fixed copies when onShow runs, which is after showGuide has
        // already returned.
        val finalTopMargin = topMargin
        val finalLeftMargin = leftMargin
        val finalRightMargin = rightMargin
        // The overlay closes itself on user interaction (autoDismiss), and the highlight is a
        // rounded rectangle around the anchor. Only the expanded mode grows that rectangle by 7dp
        // on each side.
        guide = Guide.with(fragment)
                .setTag("guideExpand")
                .setAutoDismiss(true)
                .addHighlight(
                    HighlightBuilder.newInstance()
                        .addView(
                            viewTrainBgTop,
                            HighlightOptions.HighlightShape.ROUND_RECTANGLE,
                            DeviceUtils.dp2px(20f),
                            if (expand) Rect(
                                -DeviceUtils.dp2px(7f),
                                -DeviceUtils.dp2px(7f),
                                DeviceUtils.dp2px(7f),
                                DeviceUtils.dp2px(7f)
                            ) else null,
                            null
                        )
                        .setLayout(R.layout.code_guide_expand)
                )
                .setOnGuideListener(object : OnGuideListener {
                    // Runs once the overlay's view exists. If the deer view is missing from the
                    // layout, nothing is positioned or started.
                    override fun onShow(overlay: GuideOverlay?) {
                        if (PatchProxy.proxy(arrayOf(overlay) , this, changeQuickRedirect, false, 29835, arrayOf(GuideOverlay::class.java), Void.TYPE).isSupported) return
                        val overlayView = overlay?.view
                        if (overlayView != null) {
                            val ivGuideDeer = overlayView.findViewById<SecureLottieAnimationView>(R.id.ivGuideDeer)
                            if (ivGuideDeer != null) {
                                val tvTZ = overlayView.findViewById<TextView>(R.id.tvTZ)
                                setDeerView(ivGuideDeer)
                                // The casts require these views to sit directly in a
                                // ConstraintLayout. The new params are only applied once they are
                                // reassigned below.
                                val deerParams = ivGuideDeer.layoutParams as ConstraintLayout.LayoutParams
                                val tz = tvTZ.layoutParams as ConstraintLayout.LayoutParams
                                deerParams.topMargin = finalTopMargin
                                // A zero margin marks the collapsed mode, so the layout's own
                                // margins are kept.
                                if (finalLeftMargin != 0) tz.leftMargin = finalLeftMargin
                                if (finalRightMargin != 0) deerParams.rightMargin = finalRightMargin
                                tvTZ.layoutParams = tz
                                ivGuideDeer.layoutParams = deerParams
                                ivGuideDeer.useHardwareAcceleration(true)
                                if (!expand) {
                                    ivGuideDeer.setAnimation(R.raw.study_guide_course)
                                } else {
                                    ivGuideDeer.setAnimation(R.raw.study_guide_course2)
                                }
                                ivGuideDeer.setRepeatCount(LottieDrawable.INFINITE)
                                ivGuideDeer.playAnimation()
                                // If either planet image is absent, onShow returns here, before
                                // the dismiss button and the sound are set up.
                                val ivPlanet = overlayView.findViewById<ImageView>(R.id.ivPlanet) ?: return
                                val ivPlanetBtm = overlayView.findViewById<ImageView>(R.id.ivPlanetBtm) ?: return
                                if (expand) {
                                    ivPlanet.visibility = View.VISIBLE
                                    ivPlanetBtm.visibility = View.GONE
                                } else {
                                    ivPlanet.visibility = View.GONE
                                    ivPlanetBtm.visibility = View.VISIBLE
                                }
                                // The tvKnown button closes the overlay through the guide field,
                                // which is what triggers onDismiss.
                                overlayView.findViewById<View>(R.id.tvKnown)
                                        .setOnClickListener { v: View? ->
                                            if (PatchProxy.proxy(arrayOf(this@GuideExpandHelper, v), null, changeQuickRedirect, true, 29837, arrayOf(GuideExpandHelper::class.java, View::class.java), Void.TYPE).isSupported) return@setOnClickListener
                                            if (guide != null) guide!!.dismiss()
                                        }
                                // A new GuideAnimation is stored in the field so that
                                // releaseResources can stop it. When it reports its MediaPlayer as
                                // prepared, the deer animation is reset.
                                animation = GuideAnimation(overlayView.context, R.raw.deer_expand_guide)
                                if (animation != null) animation!!.setOnPrepared { mediaPlayer: MediaPlayer -> resetDeerAnimation(ivGuideDeer, mediaPlayer) }
                                if (animation != null) animation!!.start()
                            }
                        }
                    }

                    // Stops the looping Lottie animation and rewinds it to its first frame. It
                    // does not restart it.
                    private fun resetDeerAnimation(ivGuideDeer: SecureLottieAnimationView, mediaPlayer: MediaPlayer) {
                        if (PatchProxy.proxy(arrayOf(ivGuideDeer, mediaPlayer), null, changeQuickRedirect, true, 29838, arrayOf(SecureLottieAnimationView::class.java, MediaPlayer::class.java), Void.TYPE).isSupported) return
                        ivGuideDeer.cancelAnimation()
                        ivGuideDeer.clearAnimation()
                        ivGuideDeer.setProgress(0f)
                    }

                    // Records the guide key with GuideTracker, then releases the sound and the
                    // deer view.
                    override fun onDismiss(overlay: GuideOverlay?) {
                        if (PatchProxy.proxy(arrayOf(overlay) , this, changeQuickRedirect, false, 29836, arrayOf(GuideOverlay::class.java), Void.TYPE).isSupported) return
                        GuideTracker.track("KEY_GUIDE_EXPAND")
                        releaseResources()
                    }
                })
                .build().apply { show() }
    }

    /**
     * Every field is null-checked and then cleared, so repeated calls from onDismiss and dismiss
     * do nothing the second time.
     */
    private fun releaseResources() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 29831, arrayOf(), Void.TYPE).isSupported) return
        if (animation != null) animation!!.stop()
        animation = null
        if (deerView != null) deerView!!.cancelAnimation()
        if (deerView != null) deerView!!.removeAllAnimatorListeners()
        if (deerView != null) deerView!!.clearAnimation()
        deerView = null
    }

    /**
     * Closes the overlay if one was built, forgets it, and then releases its resources.
     */
    fun dismiss() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 29832, arrayOf(), Void.TYPE).isSupported) return
        if (guide != null) {
            if (guide != null) guide!!.dismiss()
            guide = null
        }
        releaseResources()
    }

    /**
     * False before showGuide and after dismiss. Otherwise it reports the overlay's own isShowing.
     */
    fun isShowing(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 29833, arrayOf(), Boolean::class.javaPrimitiveType!!)
        if (result.isSupported) return result.result as Boolean
        return guide != null && guide!!.isShowing
    }

    /**
     * The static redirect field that every PatchProxy.proxy call in this class receives.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/*
 * Displays an ad in the live lesson, either as an image or as a video, inside an overlay added to
 * the request's parent view. Construction inflates the overlay and attaches it hidden. playAd
 * fills the content container, and the overlay becomes visible only once the image loads or the
 * first video frame or audio arrives; request.played then receives the URL. The close button and
 * release tear everything down and clear rootView, so the next playAd inflates and attaches a
 * fresh overlay.
 */
package com.syronix.airclass.live.plugin.ad

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.dradenor.yike.mvp.plugin.ad.ADRequest
import com.syronix.airclass.lib_teaching_plugin.R
import com.syronix.common.logger.Logger
import com.syronix.player.config.VideoConfig
import com.syronix.player.config.VideoType
import com.syronix.player.core.PlayerListener
import com.syronix.player.core.PlayerManager
import com.syronix.player.core.VideoPlayer
import com.syronix.player.render.UnionPlayerView
import java.lang.ref.WeakReference

class AdView(
    private val activityRef: WeakReference<LiveBaseActivity>,
    val request: ADRequest,
    private val showDelay: Long,
    private val duration: Long
) {
    /**
     * Set only by the video path of playAd, and replaced when a new video starts or release runs.
     */
    private var player: VideoPlayer? = null
    private var rootView: ViewGroup? = null
    private var contentContainer: FrameLayout? = null
    private var closeImage: ImageView? = null
    private var toggleImage: ImageView? = null
    private var hintText: TextView? = null
    private var playUrl: String? = null
    private var imageView: RecyclingImageView? = null
    private val logger = Logger("ADView", true)

    init {
        initView()
    }

    fun initView() {
        // Prevents inflating twice; after release has nulled rootView, this rebuilds the overlay.
        if (rootView != null) return

        rootView = LayoutInflater.from(activityRef.get()).inflate(R.layout.live_lesson_ad_layout, null) as ViewGroup
        rootView!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Kept hidden until content actually arrives, so a load still in progress shows nothing.
        rootView!!.visibility = View.INVISIBLE
        // Uses a safe call: with no parent view, the overlay is built but not attached.
        request.parentView?.addView(rootView)

        contentContainer = rootView!!.findViewById(R.id.content_view)
        hintText = rootView!!.findViewById(R.id.class_hint_tv)
        closeImage = rootView!!.findViewById(R.id.ad_close_img)
        closeImage!!.setOnClickListener { onCloseClicked(it) }
        toggleImage = rootView!!.findViewById(R.id.ad_on_off_img)
        toggleImage!!.setOnClickListener { onToggleClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        release()
    }

    /**
     * Rewinds and pauses the video and hides the button that onCompleted showed. It does nothing
     * when there is no player, as in image mode.
     */
    private fun onToggleClicked(view: View?) {
        player?.let {
            it.seekTo(0)
            it.pause()
            toggleImage!!.visibility = View.GONE
        }
    }

    /**
     * @param win 1 shows an image, any other value plays a video
     * @param url address of the image or video
     * @param resType hint text: 0 while waiting for the teacher, 2 after class
     */
    fun playAd(win: Int, url: String, resType: Int) {
        initView()
        // 课间文案处理
        when (resType) {
            0 -> hintText?.text = "老师正在火速赶来，请耐心等待哦~"
            2 -> hintText?.text = "下课啦~要记得复习呦~"
            else -> {}
        }

        if (win == 1) {
            imageView = RecyclingImageView(activityRef.get())
            imageView!!.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // A view that already has a parent cannot be added again, so the overlay is attached
            // only while it is detached.
            if (rootView?.parent == null) {
                request.parentView?.addView(rootView)
            }
            contentContainer?.addView(imageView)
            // On success the overlay is revealed and the URL is reported; on failure the whole ad
            // is torn down through release.
            imageView!!.bind(url, 0, 0, null, object : RecyclingImageView.BindCallback {
                override fun onSuccess(drawable: Drawable?, rv: RecyclingImageView?) {
                    logger.i("playUrl","onSuccess : url = $url")
                    rootView?.visibility = View.VISIBLE
                    request.played(url)
                }

                override fun onError(rv: RecyclingImageView?) {
                    logger.e("playUrl","onError : url = $url")
                    release()
                }
            })
        } else {
            // A video request that arrives while another video is playing is ignored, and its URL
            // is dropped.
            if (player != null && player!!.isPlaying()) return

            // Before a new video starts, the old player is released and its UnionPlayerView is
            // removed. Indices run from last to first so that a removal does not shift the indices
            // still to be removed: players at 1 and 2 are removed as 2, then 1.
            player?.let {
                it.release()
                contentContainer?.let { c ->
                    (c.childCount - 1 downTo 0).filter { i -> c.getChildAt(i) is UnionPlayerView }
                        .forEach { i -> c.removeViewAt(i) }
                }
            }
            player = null

            playUrl = url
            val playerView = UnionPlayerView(activityRef.get()!!)
            // The player renders into playerView, which is added to the container only after start
            // is called below.
            player = PlayerManager.getInstance().createPlayer(playerView,null)
            player?.let {
                // Playback is configured with software decoding, the AD video type, and the ad
                // duration passed as the cache size.
                it.prepare(
                    VideoConfig.VideoConfigBuilder(playUrl)
                        .setUseHardWare(false)
                        .setVideoType(VideoType.AD)
                        .setCacheSize(duration)
                        .build()
                )
                it.addListener(object : PlayerListener() {
                    override fun onFirstVideoOrAudio() {
                        super.onFirstVideoOrAudio()
                        rootView?.visibility = View.VISIBLE
                        request.played(url)
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        toggleImage?.visibility = View.VISIBLE
                    }

                    override fun onError(code: Int, msg: String?) {
                        super.onError(code, msg)
                        // Only the player is released here; the overlay stays attached and stays
                        // hidden unless a frame had already shown.
                        it.release()
                    }
                })
                it.start()
            }

            if (rootView?.parent == null) {
                request.parentView?.addView(rootView)
            }
            contentContainer?.addView(playerView)
        }
    }

    fun resume() {
        player?.resume()
    }

    fun pause() {
        player?.pause()
    }

    fun release() {
        player?.let {
            it.release()
        }
        player = null
        // Removes the image or player view. The overlay itself is then detached and dropped, so
        // playAd, through initView, must rebuild it.
        contentContainer?.removeAllViews()
        request.parentView?.removeView(rootView)
        rootView = null
        imageView = null
    }
}

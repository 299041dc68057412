/*
 * Shows a draggable card next to a hybrid web view. The card previews either the device camera or
 * a live-stream SurfaceView taken from its own parent, and it repeatedly captures frames, runs
 * them through AISDKStrategeManager.processRgb, and reports one selected body keypoint and its
 * guide region back to the page. show() inserts the card and starts the image source, and
 * notifyInitSuccess() marks the AI side ready. Capturing starts only once both the sourceReady and
 * aiReady flags are set. Each result or failure schedules the next capture on the main handler,
 * and the released and takingFrame flags stop overlapping or late work. release() clears the
 * flags, cancels pending work, removes the card and gives the SurfaceView back to its original
 * parent.
 */
package com.dradenor.yk.js.posekeypoint.view

import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.ui.widget.HybridWebView.JsCallback
import com.baidu.homework.livecommon.util.ScreenUtil
import com.syronix.ai.AISDKStrategeManager
import com.syronix.router.AppstoreRouter
import com.dradenor.device.ble.service.qy.util.Ext
import com.dradenor.yike.mvp.room.RecognitionBridgeInterface
import com.dradenor.yk.js.posekeypoint.PoseKeypointCameraSource
import com.dradenor.yk.js.posekeypoint.PoseKeypointConfig
import com.dradenor.yk.js.posekeypoint.PoseKeypointMapper
import com.dradenor.yk.js.posekeypoint.PoseKeypointMappedPoint
import com.dradenor.yk.js.posekeypoint.PoseKeypointRgbFileDecoder
import com.dradenor.yk.js.recognition.engine.RecognitionEngine
import com.dradenor.yk.js.recognition.preview.LiveStreamImageSource
import com.dradenor.yk.js.recognition.preview.PhotoFrameTransform
import com.dradenor.yk.js.recognition.view.DragHelper
import com.dradenor.yk.js.util.YiKeJSLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Live-room mode needs both liveSurfaceView and liveBridge to be non-null. In every other case the
 * card uses the camera path.
 */
class PoseKeypointView(
    private val context: FragmentActivity,
    private var returnCallback: JsCallback?,
    private val config: PoseKeypointConfig,
    private val liveSurfaceView: SurfaceView?,
    private val liveBridge: RecognitionBridgeInterface?
) {

    companion object {
        private const val TAG = "PoseKeypointView"
        /**
         * The card stays INVISIBLE for this long after it is added, then becomes visible if it has
         * not been released or removed.
         */
        private const val FRAME_VISIBLE_DELAY_MS = 600L

        private const val PHONE_DEFAULT_WIDTH_DP = 195f
        private const val PHONE_DEFAULT_HEIGHT_DP = 203f
        private const val PAD_DEFAULT_WIDTH_DP = 254.5f
        private const val PAD_DEFAULT_HEIGHT_DP = 270f
        private const val WIDTH_HEIGHT_RATE = 0.961f
        /**
         * This inset is applied only in live-room mode on a ZYB pad. clampHorizontalPosition uses
         * it to keep the card away from the left and right edges.
         */
        private const val ZYB_PAD_HORIZONTAL_SAFE_INSET_DP = 24f

        /**
         * These are the page callback names passed to Ext.loadFEUrl, with a JSON payload built by
         * Ext.processJson.
         */
        private const val METHOD_ON_RECOGNITION_RESULT = "pose_keypoint_onRecognitionResult"
        private const val METHOD_ON_GUIDE_REGION_CHANGED = "pose_keypoint_onGuideRegionChanged"

        // 预览画面 3x3 区域映射到页面方向引导。
        private const val REGION_TYPE_CENTER = 0
        private const val REGION_TYPE_TOP = 1
        private const val REGION_TYPE_BOTTOM = 2
        private const val REGION_TYPE_LEFT = 3
        private const val REGION_TYPE_RIGHT = 4
        private const val REGION_TYPE_TOP_LEFT = 5
        private const val REGION_TYPE_TOP_RIGHT = 6
        private const val REGION_TYPE_BOTTOM_LEFT = 7
        private const val REGION_TYPE_BOTTOM_RIGHT = 8
    }

    /**
     * BorrowedLiveSurface records where the SurfaceView lived before the card took it, so it can
     * be put back at the same index with the same layout params.
     */
    data class BorrowedLiveSurface(
        val parent: ViewGroup,
        val layoutParams: ViewGroup.LayoutParams?,
        val index: Int
    )

    private val cardView = PoseKeypointCardView(context)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The scope runs the live-frame decode coroutines. release() cancels it, so no decode
     * continues after teardown.
     */
    private val viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val isTablet = ScreenUtil.isTablet(context)
    private val isLiveRoomMode = liveSurfaceView != null && liveBridge != null
    private val horizontalSafeInsetPx =
        if (isLiveRoomMode && AppstoreRouter.isZYBPad()) {
            ScreenUtil.dp2px(ZYB_PAD_HORIZONTAL_SAFE_INSET_DP)
        } else {
            0
        }

    /**
     * Building this view also installs it into the card as preview content, so the first access
     * has a visible side effect.
     */
    private val cameraPreviewView: PreviewView by lazy {
        PreviewView(context).apply {
            setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE)
            scaleType = PreviewView.ScaleType.FILL_CENTER
            cardView.setPreviewContent(this)
        }
    }

    private val cameraImageSource by lazy {
        PoseKeypointCameraSource(context, cameraPreviewView)
    }

    private val liveFrameDecoder by lazy {
        PoseKeypointRgbFileDecoder()
    }

    /**
     * requireNotNull throws if this is read outside live-room mode. Every access sits behind an
     * isLiveRoomMode check.
     */
    private val liveImageSource by lazy {
        LiveStreamImageSource(
            requireNotNull(liveSurfaceView),
            requireNotNull(liveBridge),
            false,
            false
        )
    }

    /**
     * This is non-null only while the SurfaceView sits in the card and its original parent is
     * still owed it back.
     */
    private var borrowedLiveSurface: BorrowedLiveSurface? = null
    private var released = false
    private var sourceReady = false
    private var aiReady = false
    /**
     * takingFrame is true from the start of a capture until its result or failure is handled.
     * While it is set, captureFrame ignores any further trigger.
     */
    private var takingFrame = false
    /**
     * This holds the last region sent to the page, so an unchanged region is not sent again on
     * every frame.
     */
    private var lastGuideRegion: String? = null

    /**
     * The method returns true as soon as the work is posted. The card may still not be added, if
     * the activity finishes or the web view loses its parent before the posted block runs.
     */
    fun show(): Boolean {
        val w = returnCallback?.webview ?: return false
        if (w.parent !is ViewGroup) return false

        w.post {
            if (released || context.isFinishing || context.isDestroyed) return@post
            val parent = w.parent as? ViewGroup ?: return@post
            preparePreviewContent()
            (cardView.parent as? ViewGroup)?.removeView(cardView)
            cardView.visibility = View.INVISIBLE
            parent.addView(cardView, buildLayoutParams(parent, w))
            // The card is created invisible and only shown after the delay below.
            DragHelper(cardView, horizontalSafeInsetPx).attach()
            startImageSource()
            handler.postDelayed({
                if (!released && cardView.parent != null) {
                    cardView.visibility = View.VISIBLE
                }
            }, FRAME_VISIBLE_DELAY_MS)
            YiKeJSLog.logR.d(
                TAG,
                "显示关键点识别卡片 parent=${parent.width}x${parent.height} " +
                    "live=$isLiveRoomMode horizontalSafeInset=$horizontalSafeInsetPx"
            )
        }
        return true
    }

    /**
     * This call may come before or after the image source is ready. Whichever of the two flags is
     * set second triggers the first capture.
     */
    fun notifyInitSuccess() {
        if (released) return
        aiReady = true
        YiKeJSLog.logR.d(TAG, "关键点识别 AI 初始化完成 sourceReady=$sourceReady")
        if (sourceReady) {
            captureFrame()
        }
    }

    /**
     * Both ratios are clamped to 0..1 and multiplied by the parent size. Laid-out sizes are
     * preferred, with measured or params sizes as fallbacks. Example: parent width 1000, card
     * width 300, leftRatio 0.9 gives left 900, which is clamped to 700 when the inset is 0.
     */
    fun updatePosition(leftRatio: Float, topRatio: Float): Boolean {
        if (released) return false
        val parent = cardView.parent as? ViewGroup ?: return false
        val params = cardView.layoutParams as? ViewGroup.MarginLayoutParams ?: return false
        val parentWidth = parent.width.takeIf { it > 0 } ?: parent.measuredWidth.takeIf { it > 0 } ?: return false
        val parentHeight = parent.height.takeIf { it > 0 } ?: parent.measuredHeight.takeIf { it > 0 } ?: return false
        val cardWidth = cardView.width.takeIf { it > 0 } ?: params.width.takeIf { it > 0 } ?: return false
        val cardHeight = cardView.height.takeIf { it > 0 } ?: params.height.takeIf { it > 0 } ?: return false
        val left = (leftRatio.coerceIn(0f, 1f) * parentWidth).roundToInt()
        val top = (topRatio.coerceIn(0f, 1f) * parentHeight).roundToInt()
        params.leftMargin = clampHorizontalPosition(left, parentWidth, cardWidth)
        // When the card is as tall as or taller than the parent, it is pinned to the top.
        params.topMargin = if (parentHeight > cardHeight) {
            top.coerceIn(0, parentHeight - cardHeight)
        } else {
            0
        }
        cardView.layoutParams = params
        YiKeJSLog.logR.d(TAG, "更新关键点识别卡片位置 x=$leftRatio y=$topRatio left=${params.leftMargin} top=${params.topMargin}")
        return true
    }

    /**
     * Pending handler callbacks and the coroutine scope are cancelled before the views are
     * touched, so no queued capture or result runs against a removed card.
     */
    fun release() {
        if (released) return
        released = true
        takingFrame = false
        aiReady = false
        sourceReady = false
        lastGuideRegion = null
        returnCallback = null
        handler.removeCallbacksAndMessages(null)
        viewScope.cancel()
        cardView.clearPoint()
        val parent = cardView.parent as? ViewGroup
        parent?.removeView(cardView)
        returnLiveSurfaceViewIfNeeded()
        stopImageSource()
        YiKeJSLog.logR.d(TAG, "释放关键点识别卡片")
    }

    private fun preparePreviewContent() {
        if (!isLiveRoomMode) {
            // Reading the lazy property creates the camera source and its PreviewView, which
            // installs the preview into the card.
            cameraImageSource
            return
        }
        val surfaceView = liveSurfaceView ?: return
        surfaceView.visibility = View.VISIBLE
        val oldParent = surfaceView.parent as? ViewGroup
        // The original parent is recorded only when the surface is not already in the card's
        // preview layer. A repeated show therefore never overwrites the real owner with the card
        // itself.
        if (oldParent != null && oldParent != cardView.previewLayer) {
            borrowedLiveSurface = BorrowedLiveSurface(
                parent = oldParent,
                layoutParams = surfaceView.layoutParams,
                index = oldParent.indexOfChild(surfaceView)
            )
            oldParent.removeView(surfaceView)
        }
        cardView.setPreviewContent(surfaceView)
    }

    private fun startImageSource() {
        // The source may become ready before or after the AI side. onReady captures at once only
        // if aiReady is already set.
        val onReady: () -> Unit = {
            if (!released) {
                sourceReady = true
                if (aiReady) captureFrame()
            }
        }
        if (isLiveRoomMode) {
            liveImageSource.start(onReady)
        } else {
            cameraImageSource.start(onReady)
        }
    }

    private fun captureFrame() {
        // A capture runs only when the card is live, both sides are ready and no capture is in
        // flight. Otherwise the call does nothing.
        if (released || !aiReady || !sourceReady || takingFrame) return
        takingFrame = true
        if (isLiveRoomMode) {
            captureLiveFrame()
        } else {
            captureCameraFrame()
        }
    }

    /**
     * If the live capture has no file path, or the file does not decode, the failure path runs and
     * the next try waits config.failLoopIntervalMs.
     */
    private fun captureLiveFrame() {
        liveImageSource.capture { path ->
            if (released) {
                takingFrame = false
                return@capture
            }
            if (path.isNullOrEmpty()) {
                handleCaptureFailure()
                return@capture
            }
            viewScope.launch {
                val frame = liveFrameDecoder.decodeMirrored(path)
                // After release, takingFrame is left as it is, because release() already reset it
                // and no new capture can start.
                if (released) return@launch
                if (frame == null) {
                    handleCaptureFailure()
                    return@launch
                }
                AISDKStrategeManager.processRgb(
                    12,
                    frame.rgb,
                    frame.width,
                    frame.height
                ) { _, result ->
                    handler.post {
                        if (released) return@post
                        takingFrame = false
                        handleBodyResult(
                            RecognitionEngine.extractPostureBodies(result),
                            frame.frameTransform
                        )
                    }
                }
            }
        }
    }

    private fun captureCameraFrame() {
        cameraImageSource.capture { frame ->
            if (released) {
                takingFrame = false
                return@capture
            }
            if (frame == null) {
                handleCaptureFailure()
                return@capture
            }
            // The camera path follows the same processing as the live path, but the decoded frame
            // comes straight from the camera source.
            AISDKStrategeManager.processRgb(
                12,
                frame.rgb,
                frame.width,
                frame.height
            ) { _, result ->
                handler.post {
                    if (released) return@post
                    takingFrame = false
                    handleBodyResult(
                        RecognitionEngine.extractPostureBodies(result),
                        frame.frameTransform
                    )
                }
            }
        }
    }

    /**
     * A failure clears the marker and the remembered region, then retries after the failure
     * interval.
     */
    private fun handleCaptureFailure() {
        takingFrame = false
        cardView.clearPoint()
        notifyGuideRegion(null)
        scheduleNext(config.failLoopIntervalMs)
    }

    /**
     * The keypoint is mapped into preview pixel space through the frame transform. The next
     * interval depends only on hasBody: a body with no mappable point still clears the marker but
     * waits the success interval.
     */
    private fun handleBodyResult(bodies: List<FloatArray>, frameTransform: PhotoFrameTransform?) {
        val result = PoseKeypointMapper.mapSelectedPoint(
            bodies,
            config.pointType.landmarkIndex,
            cardView.previewWidth(),
            cardView.previewHeight(),
            frameTransform
        )
        val point = result.point
        if (result.hasBody && point != null) {
            cardView.updatePoint(point)
            notifyCoordinate(point)
            notifyGuideRegion(resolveGuideRegion(point))
        } else {
            cardView.clearPoint()
            notifyGuideRegion(null)
        }
        scheduleNext(if (result.hasBody) config.successLoopIntervalMs else config.failLoopIntervalMs)
    }

    private fun notifyCoordinate(point: PoseKeypointMappedPoint) {
        val width = cardView.previewWidth().takeIf { it > 0 } ?: return
        val height = cardView.previewHeight().takeIf { it > 0 } ?: return
        // x is the percentage from the left. y is flipped so that 0 is the bottom and 100 is the
        // top. Example: in a 400x300 preview, point (100, 75) gives x = 25 and y = (1 - 0.25) *
        // 100 = 75.
        val x = (point.x / width.toFloat() * 100f).roundToInt()
        val y = ((1f - point.y / height.toFloat()) * 100f).roundToInt()
        // Points whose percentage falls outside 0..100 are not reported to the page.
        if (x !in 0..100 || y !in 0..100) return
        val data = Ext.processJson(
            "x" to x,
            "y" to y
        )
        returnCallback?.webview?.let { Ext.loadFEUrl(it, METHOD_ON_RECOGNITION_RESULT, data) }
    }

    /**
     * The preview is split at 25% and 75% on each axis into a 3x3 grid. Corners are checked before
     * edges. Example: in a 400x300 preview, point (50, 150) has x < 100 and y between 75 and 225,
     * so it gives "left".
     */
    private fun resolveGuideRegion(point: PoseKeypointMappedPoint): String? {
        val width = cardView.previewWidth().toFloat()
        val height = cardView.previewHeight().toFloat()
        if (width <= 0f || height <= 0f) return null
        val leftBound = width * 0.25f
        val rightBound = width * 0.75f
        val topBound = height * 0.25f
        val bottomBound = height * 0.75f
        val isTop = point.y < topBound
        val isBottom = point.y > bottomBound
        val isLeft = point.x < leftBound
        val isRight = point.x > rightBound
        val isCenter = !isTop && !isBottom && !isLeft && !isRight
        if (isCenter) return "center"
        if (isTop && isLeft) return "topLeft"
        if (isTop && isRight) return "topRight"
        if (isBottom && isLeft) return "bottomLeft"
        if (isBottom && isRight) return "bottomRight"
        if (isTop) return "top"
        if (isBottom) return "bottom"
        if (isLeft) return "left"
        if (isRight) return "right"
        return null
    }

    private fun notifyGuideRegion(regionName: String?) {
        // A null region resets the remembered region. After a gap, the same region is therefore
        // sent to the page again.
        if (regionName.isNullOrEmpty()) {
            lastGuideRegion = null
            return
        }
        if (regionName == lastGuideRegion) return
        lastGuideRegion = regionName
        // Names with no mapped type are remembered but never sent.
        val regionType = resolveGuideRegionType(regionName) ?: return
        val data = Ext.processJson(
            "regionType" to regionType,
            "regionName" to regionName
        )
        returnCallback?.webview?.let { Ext.loadFEUrl(it, METHOD_ON_GUIDE_REGION_CHANGED, data) }
    }

    private fun resolveGuideRegionType(regionName: String): Int? {
        return when (regionName) {
            "center" -> REGION_TYPE_CENTER
            "top" -> REGION_TYPE_TOP
            "bottom" -> REGION_TYPE_BOTTOM
            "left" -> REGION_TYPE_LEFT
            "right" -> REGION_TYPE_RIGHT
            "topLeft" -> REGION_TYPE_TOP_LEFT
            "topRight" -> REGION_TYPE_TOP_RIGHT
            "bottomLeft" -> REGION_TYPE_BOTTOM_LEFT
            "bottomRight" -> REGION_TYPE_BOTTOM_RIGHT
            else -> null
        }
    }

    private fun scheduleNext(delayMs: Long) {
        // Negative intervals are treated as 0. Nothing is scheduled after release.
        if (released) return
        handler.postDelayed({
            captureFrame()
        }, delayMs.coerceAtLeast(0L))
    }

    private fun stopImageSource() {
        if (isLiveRoomMode) {
            liveImageSource.stop()
        } else {
            cameraImageSource.stop()
        }
    }

    private fun buildLayoutParams(parent: ViewGroup, anchor: View): ViewGroup.MarginLayoutParams {
        // If the parent has no width or height yet, the web view's own size is used instead.
        val parentWidth = parent.width.takeIf { it > 0 } ?: anchor.width
        val parentHeight = parent.height.takeIf { it > 0 } ?: anchor.height
        var width = ScreenUtil.dp2px(if (isTablet) PAD_DEFAULT_WIDTH_DP else PHONE_DEFAULT_WIDTH_DP)
        var height = ScreenUtil.dp2px(if (isTablet) PAD_DEFAULT_HEIGHT_DP else PHONE_DEFAULT_HEIGHT_DP)
        var left: Int
        var top: Int
        val frameSpec = config.frameSpec
        // frameSpec fields are fractions of the parent size. Example: parent height 1000 and h =
        // 0.3 give height 300. With w null, width = 300 * 0.961 = 288.3, which rounds to 288. Both
        // sizes have an 80dp minimum.
        if (frameSpec != null && parentWidth > 0 && parentHeight > 0) {
            height = (frameSpec.h * parentHeight).roundToInt().coerceAtLeast(ScreenUtil.dp2px(80f))
            // 未指定宽度时按高度与固定宽高比计算
            width = (frameSpec.w?.let { it * parentWidth } ?: (height * WIDTH_HEIGHT_RATE)).roundToInt()
                .coerceAtLeast(ScreenUtil.dp2px(80f))
            left = (frameSpec.x * parentWidth).roundToInt()
            top = (frameSpec.y * parentHeight).roundToInt()
        } else {
            // Without a frameSpec, or when the parent has no size, the default phone or pad size
            // is centred in the parent.
            left = ((parentWidth - width) / 2f).roundToInt()
            top = ((parentHeight - height) / 2f).roundToInt()
        }
        return ViewGroup.MarginLayoutParams(width, height).apply {
            leftMargin = clampHorizontalPosition(left, parentWidth, width)
            topMargin = if (parentHeight > height) {
                top.coerceIn(0, parentHeight - height)
            } else {
                0
            }
        }
    }

    private fun clampHorizontalPosition(left: Int, parentWidth: Int, cardWidth: Int): Int {
        // The margin is capped at half the free space, so the range stays valid. Example: parent
        // width 1000, card width 300 and inset 48 give a left position in 48..652. With only 60px
        // of free space, the margin drops to 30.
        val maxLeft = (parentWidth - cardWidth).coerceAtLeast(0)
        val margin = horizontalSafeInsetPx.coerceIn(0, maxLeft / 2)
        return left.coerceIn(margin, maxLeft - margin)
    }

    private fun returnLiveSurfaceViewIfNeeded() {
        if (!isLiveRoomMode) return
        val surfaceView = liveSurfaceView ?: return
        val borrowed = borrowedLiveSurface
        val currentParent = surfaceView.parent as? ViewGroup
        // Nothing was borrowed here, so the surface is only taken out of the preview layer and its
        // original parent is left untouched.
        if (borrowed == null) {
            if (currentParent == cardView.previewLayer) {
                cardView.previewLayer.removeView(surfaceView)
            }
            return
        }
        try {
            currentParent?.removeView(surfaceView)
            // The index is clamped to the parent's current child count, because that parent may
            // have lost children while the surface was in the card.
            val safeIndex = borrowed.index.coerceIn(0, borrowed.parent.childCount)
            val params = borrowed.layoutParams
            if (params != null) {
                borrowed.parent.addView(surfaceView, safeIndex, params)
            } else {
                borrowed.parent.addView(surfaceView, safeIndex)
            }
            surfaceView.visibility = View.VISIBLE
        } catch (e: Exception) {
            YiKeJSLog.logR.e(TAG, "归还直播 SurfaceView 失败: ${e.message}")
        } finally {
            // The record is cleared even when reinsertion throws, so the surface is never returned
            // a second time.
            borrowedLiveSurface = null
        }
    }
}

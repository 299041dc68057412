/*
 * Picks the highest-scoring body from raw pose output and maps one of its 17 keypoints into
 * overlay pixel coordinates. mapSelectedPoint checks its inputs, selects the body and reads the
 * keypoint triple. mapPointToOverlay then undoes an optional crop and applies the fill-style
 * projection from buildProjection. The object keeps no state between calls.
 */
package com.dradenor.yk.js.posekeypoint

import com.syronix.ai.AISDKStrategeManager
import com.dradenor.yk.js.recognition.preview.PhotoFrameTransform

object PoseKeypointMapper {
    private const val KEYPOINT_COUNT = 17
    private const val BODY_HEADER_SIZE = 5
    private const val KEYPOINT_STRIDE = 3
    private const val BODY_SCORE_THRESHOLD = 0.25f
    private const val KEYPOINT_SCORE_THRESHOLD = 0.25f

    fun mapSelectedPoint(
        rawBodies: List<FloatArray>,
        keypointIndex: Int,
        width: Int,
        height: Int,
        transform: PhotoFrameTransform?
    ): PoseKeypointMapResult {
        // Bad dimensions or an index outside 0..16 report no body instead of throwing.
        if (width <= 0 || height <= 0 || keypointIndex !in 0 until KEYPOINT_COUNT) {
            return PoseKeypointMapResult(hasBody = false, point = null)
        }
        // Each body: a header whose last value is the body score, then (x, y, score) per keypoint.
        val body = rawBodies
            .asSequence()
            .filter { it.size >= BODY_HEADER_SIZE + KEYPOINT_COUNT * KEYPOINT_STRIDE }
            .filter { it.getOrElse(BODY_HEADER_SIZE - 1) { 0f } >= BODY_SCORE_THRESHOLD }
            .maxByOrNull { it.getOrElse(BODY_HEADER_SIZE - 1) { 0f } }
            ?: return PoseKeypointMapResult(hasBody = false, point = null)

        // Keypoint 2 starts at 5 + 2*3 = 11, so x, y and score sit at 11, 12 and 13; the size
        // filter guarantees index 55 exists.
        val idx = BODY_HEADER_SIZE + keypointIndex * KEYPOINT_STRIDE
        val x = body[idx]
        val y = body[idx + 1]
        val score = body[idx + 2]
        // A body was found, but this keypoint is weak or sits exactly at the origin, so there is
        // no point.
        if (score < KEYPOINT_SCORE_THRESHOLD || (x == 0f && y == 0f)) {
            return PoseKeypointMapResult(hasBody = true, point = null)
        }
        val mapped = mapPointToOverlay(
            x0 = x,
            y0 = y,
            score = score,
            overlayWidth = width,
            overlayHeight = height,
            transform = transform
        )
        return PoseKeypointMapResult(hasBody = true, point = mapped)
    }

    private fun mapPointToOverlay(
        x0: Float,
        y0: Float,
        score: Float,
        overlayWidth: Int,
        overlayHeight: Int,
        transform: PhotoFrameTransform?
    ): PoseKeypointMappedPoint? {
        // Without a transform, the model input size serves as the image size.
        val projection = this.buildProjection(
            imageWidth = transform?.normalizedWidth ?: AISDKStrategeManager.INPUT_WIDTH.toFloat(),
            imageHeight = transform?.normalizedHeight ?: AISDKStrategeManager.INPUT_HEIGHT.toFloat(),
            overlayWidth = overlayWidth,
            overlayHeight = overlayHeight
        )
        // Maps output coordinates back into the crop: cropWidth 400, outputWidth 200 and cropLeft
        // 50 turn x0 10 into 70.
        val xCrop = if (transform == null) x0 else {
            val scaleX = transform.cropWidth.toFloat() / transform.outputWidth.toFloat()
            x0 * scaleX + transform.cropLeft.toFloat()
        }
        val yCrop = if (transform == null) y0 else {
            val scaleY = transform.cropHeight.toFloat() / transform.outputHeight.toFloat()
            y0 * scaleY + transform.cropTop.toFloat()
        }
        val x = projection.offsetX + xCrop * projection.scale
        val y = projection.offsetY + yCrop * projection.scale
        // Points outside the overlay give hasBody true with a null point.
        if (x < 0f || y < 0f || x > overlayWidth || y > overlayHeight) return null
        return PoseKeypointMappedPoint(x = x, y = y, score = score)
    }

    private fun buildProjection(
        imageWidth: Float,
        imageHeight: Float,
        overlayWidth: Int,
        overlayHeight: Int
    ): Projection {
        val width = overlayWidth.toFloat()
        val height = overlayHeight.toFloat()
        // The larger ratio makes the image cover the overlay: a 100x100 image on 200x100 gives
        // scale 2, offsetX 0 and offsetY -50.
        val scale = maxOf(width / imageWidth, height / imageHeight)
        return Projection(
            scale = scale,
            offsetX = (width - imageWidth * scale) / 2f,
            offsetY = (height - imageHeight * scale) / 2f
        )
    }

    data class Projection(
        val scale: Float,
        val offsetX: Float,
        val offsetY: Float
    )
}

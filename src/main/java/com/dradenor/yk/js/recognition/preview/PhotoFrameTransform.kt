package com.dradenor.yk.js.recognition.preview

import android.graphics.Matrix

/**
 * How a camera frame became the AI input: the raw size, its upright (rotated) size, the crop taken
 * from the upright image and the output size the crop was scaled to.
 */
data class PhotoFrameTransform(
    val rawWidth: Int,
    val rawHeight: Int,
    val finalWidth: Int,
    val finalHeight: Int,
    val cropLeft: Int,
    val cropTop: Int,
    val cropWidth: Int,
    val cropHeight: Int,
    val outputWidth: Int,
    val outputHeight: Int,
    val matrix: Matrix
) {
    /** The upright image's size, the space crop coordinates live in. */
    val normalizedWidth: Float? get() = finalWidth.toFloat()
    val normalizedHeight: Float? get() = finalHeight.toFloat()
}

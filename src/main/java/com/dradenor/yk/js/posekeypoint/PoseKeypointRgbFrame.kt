package com.dradenor.yk.js.posekeypoint

import com.dradenor.yk.js.recognition.preview.PhotoFrameTransform

/** 已完成镜像与 Resize 的姿态识别输入帧。 */
internal data class PoseKeypointRgbFrame(
    val rgb: ByteArray,
    val width: Int,
    val height: Int,
    val frameTransform: PhotoFrameTransform?,
)

package com.dradenor.yk.js.posekeypoint

/**
 * Pose Keypoint 输出帧配置。
 */
data class PoseKeypointFrameSpec(
    val x: Float,
    val y: Float,
    val h: Float,
    val w: Float? = null
)

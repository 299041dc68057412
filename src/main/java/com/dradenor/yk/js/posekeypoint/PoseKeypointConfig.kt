package com.dradenor.yk.js.posekeypoint

/**
 * Pose Keypoint 配置。
 *
 * @property pointType 点位类型
 * @property frameSpec 输出 frame 尺寸和偏移量
 * @property failLoopIntervalMs 识别失败后的循环间隔时间
 * @property successLoopIntervalMs 识别成功后的循环间隔时间
 */
data class PoseKeypointConfig(
    val pointType: PoseKeypointPointType,
    val frameSpec: PoseKeypointFrameSpec? = null,
    val failLoopIntervalMs: Long = 1000L,
    val successLoopIntervalMs: Long = 0L
)

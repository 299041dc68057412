/*
 * Holds a keypoint's overlay-pixel position and its detection score.
 */
package com.dradenor.yk.js.posekeypoint

data class PoseKeypointMappedPoint(
    val x: Float,
    val y: Float,
    val score: Float
)

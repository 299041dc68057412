/*
 * Pairs a body-found flag with an optional mapped keypoint.
 */
package com.dradenor.yk.js.posekeypoint

data class PoseKeypointMapResult(
    val hasBody: Boolean,
    val point: PoseKeypointMappedPoint?
)

/*
 * Tracks what a drag is moving: nothing, the bitmap, one corner or one edge.
 */
package com.syronix.airclass.croppylib.util.model

internal sealed class DraggingState {
    object Idle: DraggingState()
    object DraggingBitmap: DraggingState()
    data class DraggingCorner(var corner: Corner): DraggingState()
    data class DraggingEdge(var edge: Edge): DraggingState()
}

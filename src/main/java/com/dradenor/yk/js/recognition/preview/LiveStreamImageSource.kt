/*
 * Grabs frames from a SurfaceView with PixelCopy while started. start marks the source as running
 * and posts onReady to the main thread. Each capture answers its callback with a JPEG path or
 * null, and stop ends both. Callbacks run on the main looper's handler, so the JPEG encoding and
 * file write also happen on the main thread.
 */
package com.dradenor.yk.js.recognition.preview

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.SurfaceView
import com.dradenor.yike.mvp.room.RecognitionBridgeInterface
import java.io.File
import java.io.FileOutputStream

/**
 * Frames of the live room's video: each capture copies the surface into a "preview_pic_" JPEG in
 * the cache folder and hands on its path (null when the copy fails).
 */
class LiveStreamImageSource(
    private val surfaceView: SurfaceView,
    private val bridge: RecognitionBridgeInterface,
    private val mirror: Boolean,
    private val keepFile: Boolean
) {
    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    fun start(onReady: () -> Unit) {
        running = true
        // Posted rather than called directly, then checked again, so a stop before the post runs
        // drops onReady.
        handler.post { if (running) onReady() }
    }

    fun capture(callback: (String?) -> Unit) {
        val width = surfaceView.width
        val height = surfaceView.height
        // A zero size (before layout) or an invalid surface answers null at once instead of
        // requesting a copy.
        if (!running || width <= 0 || height <= 0 || !surfaceView.holder.surface.isValid) {
            callback(null)
            return
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(surfaceView, bitmap, { result ->
            if (!running || result != PixelCopy.SUCCESS) {
                callback(null)
                return@request
            }
            // Timestamped names give each capture its own file in the cache folder.
            val file = File(surfaceView.context.cacheDir, "preview_pic_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            callback(file.absolutePath)
        }, handler)
    }

    fun stop() {
        running = false
        // Drops pending posts on this handler, including a start's onReady that has not run yet.
        handler.removeCallbacksAndMessages(null)
    }
}

/*
 * Turns an image file into an RGB byte frame at the SDK input size, flipped left to right.
 * decodeMirrored runs on Dispatchers.Default and holds bufferLock because the pixels and rgb
 * buffers are reused on every call. The returned frame wraps the shared rgb array itself, so the
 * next decode overwrites its bytes. Any failure is logged and returns null.
 */
package com.dradenor.yk.js.posekeypoint

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.syronix.ai.AISDKStrategeManager
import com.dradenor.yk.js.util.YiKeJSLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 将直播截图文件解码、缩放并水平镜像为 RGB 输入帧。 */
internal class PoseKeypointRgbFileDecoder {
    private val outputWidth = AISDKStrategeManager.INPUT_WIDTH
    private val outputHeight = AISDKStrategeManager.INPUT_HEIGHT
    /**
     * Holds one ARGB int per pixel, filled row by row by getPixels.
     */
    private val pixels = IntArray(outputWidth * outputHeight)
    /**
     * Three bytes per pixel, so its size is outputWidth * outputHeight * 3.
     */
    private val rgb = ByteArray(outputWidth * outputHeight * RGB_CHANNELS)
    private val bufferLock = Any()

    suspend fun decodeMirrored(path: String): PoseKeypointRgbFrame? = withContext(Dispatchers.Default) {
        synchronized(bufferLock) {
            decodeMirroredLocked(path)
        }
    }

    private fun decodeMirroredLocked(path: String): PoseKeypointRgbFrame? {
        var source: Bitmap? = null
        return try {
            val options = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            source = BitmapFactory.decodeFile(path, options) ?: return null
            if (source.width != outputWidth || source.height != outputHeight) {
                val scaled = Bitmap.createScaledBitmap(source, outputWidth, outputHeight, true)
                // createScaledBitmap can hand back the same bitmap, so the source is recycled only
                // when a new one was made.
                if (scaled !== source) {
                    source.recycle()
                    source = scaled
                }
            }
            val bitmap = source ?: return null
            bitmap.getPixels(pixels, 0, outputWidth, 0, 0, outputWidth, outputHeight)
            fillMirroredRgb()
            PoseKeypointRgbFrame(rgb = rgb, width = outputWidth, height = outputHeight, frameTransform = null)
        } catch (error: Throwable) {
            YiKeJSLog.logR.e(TAG, "直播截图解码失败: ${error.message}")
            null
        } finally {
            // Recycles whichever bitmap is current, decoded or scaled, on success or failure.
            source?.takeUnless { it.isRecycled }?.recycle()
            deleteTemporaryCapture(path)
        }
    }

    /** 按行从右向左读取像素，写出水平镜像后的 RGB 字节。 */
    private fun fillMirroredRgb() {
        var writeIndex = 0
        for (y in 0 until outputHeight) {
            for (x in 0 until outputWidth) {
                // Reads the row from its right end: x = 0 takes column outputWidth - 1.
                val color = pixels[y * outputWidth + (outputWidth - 1 - x)]
                // Writes red, green, then blue, and drops the alpha byte.
                rgb[writeIndex++] = ((color shr 16) and 0xFF).toByte()
                rgb[writeIndex++] = ((color shr 8) and 0xFF).toByte()
                rgb[writeIndex++] = (color and 0xFF).toByte()
            }
        }
    }

    private fun deleteTemporaryCapture(path: String) {
        val file = File(path)
        // Only files named with the preview_pic_ prefix are deleted, and all other paths are left
        // untouched.
        if (!file.name.startsWith(PREVIEW_FILE_PREFIX)) {
            return
        }
        if (file.exists() && !file.delete()) {
            YiKeJSLog.logR.e(TAG, "删除直播截图失败: ${file.absolutePath}")
        }
    }

    private companion object {
        const val TAG = "PoseKeypointRgbDecoder"
        const val PREVIEW_FILE_PREFIX = "preview_pic_"
        const val RGB_CHANNELS = 3
    }
}

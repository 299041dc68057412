package com.dradenor.ai.download

import java.io.File

/**
 * Prepares a downloaded model folder for the AI SDK. The models served here ship unencrypted, so
 * preparing is checking that the folder holds the model files.
 */
object ModelManager {
    @JvmStatic
    fun deDcryptFile(path: String, md5: String): Boolean =
        File(path).listFiles()?.any { it.isFile && it.length() > 0 } == true
}

package com.dradenor.yk.js.recognition.ai

import com.dradenor.yk.js.recognition.RecognitionMode

/** Holds the recognition mode the AI SDK was last set up for. */
object RecognitionAiHandler {
    var mode: RecognitionMode? = null
        private set

    fun initAi(mode: RecognitionMode) {
        this.mode = mode
    }
}

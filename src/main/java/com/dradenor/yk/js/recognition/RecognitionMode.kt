package com.dradenor.yk.js.recognition

/** What the AI recognition of the JS SDK looks for. */
enum class RecognitionMode {
    POSTURE
}

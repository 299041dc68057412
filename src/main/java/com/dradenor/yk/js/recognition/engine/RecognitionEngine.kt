package com.dradenor.yk.js.recognition.engine

/** Reads the AI SDK's answers. */
object RecognitionEngine {
    /** One body: a header of 5 values (box and score), then x, y, score of 17 keypoints. */
    private const val BODY_SIZE = 5 + 17 * 3

    /** Splits the pose answer, bodies one after another, into one array per body. */
    fun extractPostureBodies(result: FloatArray?): List<FloatArray> {
        if (result == null) return emptyList()
        return (0 until result.size / BODY_SIZE).map { result.copyOfRange(it * BODY_SIZE, (it + 1) * BODY_SIZE) }
    }
}

package com.dradenor.course_ai.signal.util

import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil
import com.dradenor.yike.mvp.video.message.MediaMessage

/** Keeps only the signals of a question: those that name an interaction. */
fun checkInteractAction(messages: MutableList<MediaMessage>) {
    messages.removeAll { SignalUtil.getInteractId(it) == 0L }
}

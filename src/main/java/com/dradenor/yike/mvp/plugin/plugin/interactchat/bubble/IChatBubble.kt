package com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble

import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel

/** A chat message shown as a bubble beside its sender in the room, for some seconds. */
interface IChatBubble {
    /** How a bubble shows its message. */
    enum class MsgStyle { TEXT, IMAGE, LOTTIE }

    fun createBubble(messageModel: MessageModel, courseId: Long, lessonId: Long): IChatBubble

    fun showBubble(messageModel: MessageModel, displayTime: Long, animated: Boolean)

    fun hideBubble()

    fun isShowing(): Boolean
}

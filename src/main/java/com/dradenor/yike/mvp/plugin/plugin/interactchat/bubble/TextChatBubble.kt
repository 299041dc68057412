package com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble

import android.content.Context
import android.widget.TextView

import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel

/** A chat message's bubble that shows its text, in the area of the user who sent it. */
class TextChatBubble(context: Context) : AbsChatBubble<TextChatBubble>(context) {
    override fun onCreateBubble(messageModel: MessageModel): TextChatBubble {
        rootBubbleView = TextView(mContext)
        return this
    }

    override fun onShowBubble(messageModel: MessageModel, animated: Boolean) {
        (rootBubbleView as TextView).text = messageModel.message
    }
}

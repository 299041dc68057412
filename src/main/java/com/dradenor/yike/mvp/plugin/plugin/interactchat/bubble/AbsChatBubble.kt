/*
 * Base for chat bubbles that place a subclass-built view into a classroom container chosen by the
 * message sender. createBubble must run first: it stores the course and lesson IDs, resolves
 * bubbleContainer and lets onCreateBubble build the bubble, which must assign rootBubbleView.
 * showBubble then attaches that view and starts a main-thread timer that calls hideBubble, which
 * cancels the timer and detaches the view.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.baidu.homework.livecommon.LiveCommonHelper
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class AbsChatBubble<T : AbsChatBubble<T>>(val mContext: Context) : IChatBubble {
    var courseId: Long = 0
    var lessonId: Long = 0

    private var isShowing = false

    var bubbleContainer: ViewGroup? = null

    private var timerJob: Job? = null
    lateinit var rootBubbleView: View

    final override fun createBubble(messageModel: MessageModel, courseId: Long, lessonId: Long): T {
        this.courseId = courseId
        this.lessonId = lessonId
        findBubbleContainer(messageModel.uid,messageModel.uType)
        return onCreateBubble(messageModel)
    }

    final override fun showBubble(messageModel: MessageModel, displayTime: Long, animated: Boolean) {
        // Without a resolved container nothing is attached, no timer starts and isShowing stays
        // false.
        if (bubbleContainer != null) {
            // 到时自动隐藏气泡
            timerJob = CoroutineScope(Dispatchers.Main).launch {
                // displayTime is in seconds, so 3 becomes a 3000 ms delay before the bubble hides
                // itself.
                delay(displayTime * 1000)
                hideBubble()
            }
            isShowing = true
            addBubble2Container()
            onShowBubble(messageModel,animated)
        }
    }

    open fun addBubble2Container(){
        bubbleContainer?.addView(rootBubbleView)
    }

    override fun hideBubble() {
        isShowing = false
        // Cancelling stops a pending timer from hiding the bubble again after an early manual
        // hide.
        timerJob?.cancel()
        bubbleContainer?.removeView(rootBubbleView)
    }

    override fun isShowing(): Boolean {
        return isShowing
    }

    abstract fun onCreateBubble(messageModel: MessageModel): T
    abstract fun onShowBubble(messageModel: MessageModel, animated: Boolean)

    /**
     * 计算气泡放哪个容器
     */
    private fun findBubbleContainer(uid: Long, uType: Int) {
        // If the service is not registered, bubbleContainer keeps its previous value, null on a
        // fresh bubble, so showBubble then does nothing.
        val classRoomService = ComponentServiceManager.getInstance().getService(IClassRoomContainerService::class.java) ?: return
        if (uType == MessageModel.uType_STUDENT) {
            // 同学
            bubbleContainer = if (uid == LiveCommonHelper.getInstance().getUserId()) {
                classRoomService.myAvatarContainer as ViewGroup
            } else {
                classRoomService.getOtherStudentContainerById(uid) as ViewGroup
            }
        } else if (uType == MessageModel.uType_LECTURE || uType == MessageModel.uType_TEACHER) {
            //老师
            bubbleContainer = classRoomService.courseContainer as ViewGroup
        }
    }
    /**
     * 检测表情消息类型
     */
    fun getMsgType(messageModel: MessageModel, showImage: Boolean): IChatBubble.MsgStyle {
        // Image styles need showImage and a non-blank emoji URL; an animated emoji gives LOTTIE, a
        // static one IMAGE, and everything else falls back to TEXT.
        return if (showImage) {
            if (messageModel.emojiUrls.getUrl().isNotBlank()) {
                if (messageModel.emojiUrls.isAnimation) {
                    IChatBubble.MsgStyle.LOTTIE
                } else {
                    IChatBubble.MsgStyle.IMAGE
                }
            } else {
                IChatBubble.MsgStyle.TEXT
            }
        } else {
            IChatBubble.MsgStyle.TEXT
        }
    }

}

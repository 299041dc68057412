package com.syronix.airclass.services.ai

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** What the AI room's interactions ask of the room: the next question and the video's loading. */
interface IAiDependService : IProvider {
    override fun init(context: Context) {}

    fun doNextInteract(interactId: Long)

    fun showVideoLoading()

    fun removeVideoLoading()
}

package com.syronix.airclass.services.ai

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.template.IProvider

/** The router's service that enters an AI room from a link. */
interface IAiRoomRouterService : IProvider {
    override fun init(context: Context) {}

    fun invokeService(activity: Activity, uri: Uri)
}

package com.syronix.airclass.services.ai

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** The router's service that opens the AI lesson's download page. */
interface IAiERService : IProvider {
    override fun init(context: Context) {}

    fun enterDownloadPage(activity: Activity, courseId: Long, lessonId: Long)
}

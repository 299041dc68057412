/*
 * Parses the entry link and records its jump settings, then requests the room info. On success it
 * caches that info and hands off to the download service found through the router; on failure it
 * only logs and toasts.
 */
package com.dradenor.course_ai.utils

import android.app.Activity
import android.net.Uri
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetworkClient
import com.baidu.homework.livecommon.baseroom.aienterroom.data.AiEnterRoomData
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.AiEnterRoomDataManager
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.AiRoomDataCache
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.homework.livecommon.baseroom.aienterroom.log.AiEnterRoomLog
import com.baidu.homework.livecommon.util.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dradenor.course_ai.service.LiveAiRouter
import com.syronix.airclass.services.ai.IAiERService

/**
 * The steps of entering an AI room from a link (courseId, lessonId and, for a jump, jumpType and
 * jumpSubType): keep how it was entered, fetch the room's data, then open the download page
 * (IAiERService), which fetches the lesson's files and opens the room.
 */
class LiveAiRoomRouterJumpHelper {
    companion object {
        fun beginEnterAiRoomStep(activity: Activity, uri: Uri) {
            // A missing or non-numeric id becomes 0, for example courseId=abc gives 0, which the
            // check below rejects; a negative id is rejected the same way.
            val courseId = uri.getQueryParameter("courseId")?.toLongOrNull() ?: 0L
            val lessonId = uri.getQueryParameter("lessonId")?.toLongOrNull() ?: 0L
            if (courseId <= 0 || lessonId <= 0) {
                AiEnterRoomLog.INSTANCE.log("进教室参数不完整 uri=$uri")
                ToastUtils.showToast("课程信息为空")
                return
            }
            // The jump data is stored before the request, so it stays recorded even when the
            // request fails. An absent or non-numeric jumpType or jumpSubType is stored as 0.
            AiEnterRoomDataManager.INSTANCE.put(
                courseId, lessonId, AiEnterRoomData(
                    uri.getQueryParameter("jumpType")?.toIntOrNull() ?: 0,
                    uri.getQueryParameter("jumpSubType")?.toIntOrNull() ?: 0
                )
            )
            AiEnterRoomLog.INSTANCE.log("请求教室数据 courseId=$courseId lessonId=$lessonId")
            NetworkClient.request(activity, LiveAiRoomInfo.Input.buildInput(courseId, lessonId),
                object : NetworkClient.SuccessListener<LiveAiRoomInfo>() {
                    override fun onResponse(response: LiveAiRoomInfo) {
                        // The response is cached under the same course and lesson pair before the
                        // download page opens.
                        AiRoomDataCache.INSTANCE.put(courseId, lessonId, response)
                        // The cast throws if the path resolves to nothing or to a service of
                        // another type.
                        val download = ARouter.getInstance().build(LiveAiRouter.LIVE_AI_ROOM_DOWNLOAD).navigation() as IAiERService
                        download.enterDownloadPage(activity, courseId, lessonId)
                    }
                }, object : NetworkClient.ErrorListener() {
                    override fun onErrorResponse(error: NetError) {
                        AiEnterRoomLog.INSTANCE.log("教室数据请求失败 ${error.message}")
                        // When the error has no message, the toast text falls back to an empty
                        // string.
                        ToastUtils.showToast(error.message ?: "")
                    }
                })
        }
    }
}

/*
 * Fetches a lesson's homework status and keeps whether the paper is answered plus an optional PC
 * jump link, then shows the class-finish homework dialog with that link and reports an event.
 * loadHomeworkStatus has to finish before showFinishDialog or isPaperFinished see real data; until
 * then paperStatus stays -1 and the link stays null. The network callbacks and the UI calls share
 * this state through mutable fields.
 */
package com.syronix.airclass.live.plugin.homework

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetworkClient
import com.baidu.homework.common.net.model.v1.HomeworkStatus
import com.baidu.homework.livecommon.dialog.LiveBaseDialog
import com.baidu.homework.livecommon.event.EventEventType
import com.baidu.homework.livecommon.event.EventStatistics
import com.baidu.homework.livecommon.event.EventTypes
import com.baidu.homework.livecommon.net.NetworkRequests
import com.syronix.common.logger.Logger

class HomeworkUtils(private var activity: Activity?, private val lessonId: Long, private val courseId: Long, private val isPlayback: Boolean) {

    private val logger: Logger = Logger("HomeworkUtils", true)
    private val logTag: String = "HomeworkUtils"
    private var pcJumpUrl: String? = null

    private var pcJumpEnabled: Boolean = false
    /**
     * Starts at -1, so isPaperFinished returns false until a successful response sets it.
     */
    private var paperStatus: Int = -1  //-1 未作答   0 已经作答

    fun getActivity(): Activity? {
        return activity
    }

    fun loadHomeworkStatus() {
        logger.d(logTag,"initHomeworkStatus")
        NetworkRequests.send(activity, HomeworkStatus.Input.buildInput(lessonId), object : NetworkClient.SuccessListener<HomeworkStatus>() {
            override fun onResponse(homeworkStatus: HomeworkStatus) {
                // Responses that arrive after the activity is gone or finishing are dropped, and
                // the fields keep their previous values.
                if (activity == null || activity!!.isFinishing) {
                    return
                }
                paperStatus = homeworkStatus.paperStatus
                // The link is kept only when the switch string equals "1", the paper is answered
                // (status 0) and the URL is non-empty; otherwise any earlier link stays as it was.
                if ("1" == homeworkStatus.switchStatus && paperStatus == 0 && !TextUtils.isEmpty(homeworkStatus.pcJumpUrl)) {
                    pcJumpEnabled = true
                    pcJumpUrl = homeworkStatus.pcJumpUrl
                }
            }
        }, object : NetworkClient.ErrorListener() {
            override fun onErrorResponse(netError: NetError) {
                if (activity == null || activity!!.isFinishing) {
                    return
                }
                pcJumpEnabled = false
            }
        })
    }



    fun showFinishDialog() {
        pcJumpEnabled = false
        if(activity is FragmentActivity) {
            val dialog = ClassFinishHomeworkDialog()
            // pcJumpUrl can still be null here if the status request failed or its conditions were
            // not met.
            dialog.setData(pcJumpUrl,lessonId,courseId)
            LiveBaseDialog.showDialog((activity as FragmentActivity).supportFragmentManager,dialog)
        }
        // The event is reported even when the activity is not a FragmentActivity and no dialog is
        // shown.
        reportEvent(EventTypes.FINISH_HOMEWORK)
    }


    fun isPaperFinished(): Boolean {
        return paperStatus == 0
    }

    private fun reportEvent(event: EventEventType) {
        // Flags and ids go in as key/value string pairs, with playback written as "1" or "0".
        EventStatistics.report(event,
                "whether_playback", if (isPlayback) "1" else "0",
                "lessonID", lessonId.toString(),
                "courseID", courseId.toString())
    }


}

/*
 * Chains the downloads: each success calls download with the next index, and reaching the list's
 * size opens the room and finishes this page. taskInfo carries the current url and error code into
 * the failure view. The failure view's retry removes that view and restarts from index 0.
 */
package com.dradenor.course_ai.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.android.volley.VolleyError
import com.baidu.homework.common.net.NetworkClient
import com.baidu.homework.download.base.code.BlockCode
import com.baidu.homework.download.base.ui.blocked.BlockedDownloadView
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.AiRoomDataCache
import com.dradenor.course_ai.LiveAiActivity
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig
import com.syronix.airclass.R
import com.syronix.down.control.task.TaskInfo
import java.io.File

/**
 * The AI lesson's download page: saves the files the room data names (the signal file, the
 * video's playlist) in the lesson's folder one after another, showing the progress, then opens
 * the room. A failed file shows the error and its retry, which starts again.
 */
class LiveAiDownloadActivity : LiveBaseActivity() {
    /**
     * Both ids fall back to 0 when the intent lacks them.
     */
    private var courseId = 0L
    private var lessonId = 0L
    private lateinit var root: ViewGroup
    private lateinit var progress: TextView
    private val taskInfo = TaskInfo()
    private var failView: BlockedDownloadView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        courseId = intent.getLongExtra(COURSE_ID, 0L)
        lessonId = intent.getLongExtra(LESSON_ID, 0L)
        setContentView(R.layout.lr_enter_download, true)
        root = findViewById(R.id.lr_enter_download_root)
        progress = findViewById(R.id.lr_enter_download_progress)
        download(0)
    }

    private fun download(index: Int) {
        // The list is reread from the cache on each step; with no cached room info it is empty.
        val files = AiRoomDataCache.INSTANCE.getRoomInfo(courseId, lessonId)?.downInfoList ?: emptyList()
        // A callback that arrives after the page began finishing stops the chain here.
        if (isFinishing) return
        // Reaching the size means every file is saved. With two files, indexes 0 and 1 download
        // and index 2 opens the room; an empty list opens it at once.
        if (index == files.size) {
            progress.text = "下载完成"
            startActivity(LiveAiActivity.createIntent(this, courseId, lessonId))
            finish()
            return
        }
        val file = files[index]
        progress.text = "正在下载课程资源 ${index + 1}/${files.size}"
        // Each file is saved under its fileId in the lesson's folder, and the folder is created
        // first.
        val dest = File(DownPathConfig.getLessonDir(courseId, lessonId), file.fileId)
        dest.parentFile?.mkdirs()
        taskInfo.currentUrl = file.url
        // The url and a cleared error code go into taskInfo, which the failure view reads.
        taskInfo.errorCode = 0
        NetworkClient.getInstance().download(dest.absolutePath, file.url, object : NetworkClient.DownloadListener() {
            override fun onResponse(saved: File?) {
                download(index + 1)
            }

            override fun onError(error: VolleyError?) {
                taskInfo.errorCode = 1
                showFailView()
            }
        })
    }

    /** The error and its retry over the page; the retry downloads the files again. */
    private fun showFailView() {
        progress.text = ""
        // Retry takes the view off the page and starts again at index 0, so files already saved
        // download again.
        failView = BlockedDownloadView(this, root, {
            failView?.let { root.removeView(it.containerView()) }
            failView = null
            download(0)
        }, taskInfo, BlockCode.BLOCK_500)
        failView?.show()
    }

    companion object {
        private const val COURSE_ID = "courseId"
        private const val LESSON_ID = "lessonId"

        fun buildIntent(context: Context, courseId: Long, lessonId: Long): Intent =
            Intent(context, LiveAiDownloadActivity::class.java)
                .putExtra(COURSE_ID, courseId)
                .putExtra(LESSON_ID, lessonId)
    }
}

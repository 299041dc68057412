package com.dradenor.course_ai.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig
import java.io.File

/** The AI lesson's download page: whether the lesson's resources are on the device. */
class LiveAiDownloadActivity : LiveBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val courseId = intent.getLongExtra(COURSE_ID, 0L)
        val lessonId = intent.getLongExtra(LESSON_ID, 0L)
        val ready = File(DownPathConfig.getLectureResourceByCourseAndLesson(courseId, lessonId)).isDirectory
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = "课程资源 $courseId/$lessonId：" + if (ready) "已下载" else "未下载"
        })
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

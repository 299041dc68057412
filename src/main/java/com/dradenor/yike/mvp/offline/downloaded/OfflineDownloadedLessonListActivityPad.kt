/*
 * Pad version of the downloaded-lessons screen. It has the same flow: onCreate titles the page
 * from the PARAM_COURSE extra and places an OfflineDownloadedListFragment in act_offline_fragment.
 * The right button toggles the inherited manageState and forwards it to the fragment.
 */
package com.dradenor.yike.mvp.offline.downloaded

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dradenor.lib_teaching_mvp_ui.R
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity

/**
 * 课程列表 - 已下载模块
 */
class OfflineDownloadedLessonListActivityPad : OfflineBaseActivity() {

    private lateinit var fragment: OfflineDownloadedListFragment

    override fun setPageOrientation(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_course)
        setTitleVisible(true)
        setTitleText(intent.getStringExtra(PARAM_COURSE))
        setRightBtn()
        initView()
        // The fragment is assigned in initView just above, so the lateinit field is set before any
        // click.
        rightButton.setOnClickListener {
            manageState = !manageState
            fragment.manage(manageState)
            setRightBtn(rightTextView?.isEnabled == true)
        }
    }

    fun initView() {
        fragment = OfflineDownloadedListFragment.newInstance()
        // commitAllowingStateLoss does not throw if state is already saved, but the transaction
        // can then be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.act_offline_fragment, fragment).commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    companion object {
        fun jump(context: Context, course: String) {
            // This always targets the pad class and does no device check.
            var i = Intent(context, OfflineDownloadedLessonListActivityPad::class.java)
            i.putExtra(PARAM_COURSE, course)
            context.startActivity(i)
        }

        const val PARAM_COURSE = "PARAM_COURSE"
    }

}

/*
 * Shows one course's downloaded lessons. onCreate sets the layout and shows the PARAM_COURSE extra
 * as the title. It then puts an OfflineDownloadedListFragment into the act_offline_fragment
 * container. The right title button flips the inherited manageState and passes the new value to
 * that fragment. jump chooses the pad or phone activity with DeviceUtils.isPad.
 */
package com.dradenor.yike.mvp.offline.downloaded

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.baidu.homework.livecommon.util.DeviceUtils
import com.dradenor.lib_teaching_mvp_ui.R
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity

/**
 * 课程列表 - 已下载模块
 */
class OfflineDownloadedLessonListActivity : OfflineBaseActivity() {

    private lateinit var fragment: OfflineDownloadedListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_course)
        setTitleVisible(true)
        setTitleText(intent.getStringExtra(PARAM_COURSE))
        setRightBtn()
        // initView must run before the click listener can fire, because the lateinit fragment is
        // read inside it.
        initView()
        rightButton.setOnClickListener {
            manageState = !manageState
            fragment.manage(manageState)
            // If rightTextView is null, this passes false.
            setRightBtn(rightTextView?.isEnabled == true)
        }
    }

    fun initView() {
        fragment = OfflineDownloadedListFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.act_offline_fragment, fragment).commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun setPageOrientation(): Boolean {
        return false
    }

    companion object {
        fun jump(context: Context, course: String) {
            var i = Intent(context,
                if (DeviceUtils.isPad(context)) OfflineDownloadedLessonListActivityPad::class.java
                else OfflineDownloadedLessonListActivity::class.java)
            // Both activities use the same key string, so either one reads this extra.
            i.putExtra(PARAM_COURSE, course)
            context.startActivity(i)
        }

        const val PARAM_COURSE = "PARAM_COURSE"
    }

}

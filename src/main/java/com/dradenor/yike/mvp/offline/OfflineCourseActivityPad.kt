/*
 * The pad-sized counterpart that the phone activity's jump() opens on pads. It has the same
 * layout, title, fragment and manage toggle, but no orientation override and no jump().
 */
package com.dradenor.yike.mvp.offline

import android.os.Bundle
import com.dradenor.lib_teaching_mvp_ui.R
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity

class OfflineCourseActivityPad : OfflineBaseActivity() {
    private lateinit var fragment: OfflineCourseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_course)
        setTitleVisible(true)
        setTitleText("离线课程")
        setRightBtn()
        initView()
        // This listener is set after initView(), so the lateinit fragment is already assigned when
        // a click arrives.
        rightButton.setOnClickListener {
            manageState = !manageState
            fragment.manage(manageState)
            setRightBtn(rightTextView?.isEnabled == true)
        }
    }

    fun initView() {
        fragment = OfflineCourseFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.act_offline_fragment, fragment).commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}

/*
 * Hosts the offline course list in an OfflineCourseFragment and adds a title-bar button that
 * switches the fragment into and out of manage mode. setContentView runs before initView() so that
 * the fragment container exists. jump() is the entry point and picks this activity or the pad one.
 */
package com.dradenor.yike.mvp.offline

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.baidu.homework.livecommon.baseroom.enterroom.permission.EnterRoomPermission
import com.baidu.homework.livecommon.util.DeviceUtils
import com.dradenor.lib_teaching_mvp_ui.R
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity

class OfflineCourseActivity : OfflineBaseActivity() {
    private lateinit var fragment: OfflineCourseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_course)
        setTitleVisible(true)
        setTitleText("离线课程")
        setRightBtn()
        initView()
        rightButton.setOnClickListener {
            // Each click flips the mode and tells the fragment about it.
            manageState = !manageState
            fragment.manage(manageState)
            // The button is redrawn for the new mode, and its current enabled state is passed back
            // so that it stays as it was.
            setRightBtn(rightTextView?.isEnabled == true)
        }
    }

    fun initView() {
        fragment = OfflineCourseFragment.newInstance()
        // The replace still goes through after the state has been saved, but the transaction may
        // then be lost from that saved state.
        supportFragmentManager.beginTransaction().replace(R.id.act_offline_fragment, fragment).commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun setPageOrientation(): Boolean {
        return false
    }

    companion object {
        // Opens the pad or phone variant once the permission is granted.
        fun jump(context: Activity) {
            EnterRoomPermission.request(context, object : EnterRoomPermission.SimpleCallback() {
                override fun onPermissionGranted() {
                    if (DeviceUtils.isPad(context)) {
                        context.startActivity(Intent(context, OfflineCourseActivityPad::class.java))
                    } else {
                        context.startActivity(Intent(context, OfflineCourseActivity::class.java))
                    }
                }
            })
        }
    }
}

/*
 * Shows the in-progress downloads screen by hosting one fragment under a titled bar whose right
 * button toggles a manage mode. onCreate must run initView before the click listener can fire,
 * because the handler uses the lateinit fragment. Each click flips the inherited manage flag,
 * hands it to the fragment and redraws the button. jump chooses between this class and its pad
 * variant by device type.
 */
package com.dradenor.yike.mvp.offline.downloading

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.baidu.homework.livecommon.util.DeviceUtils
import com.dradenor.lib_teaching_mvp_ui.R
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity

class OfflineDownloadingActivity: OfflineBaseActivity() {
    private lateinit var fragment: OfflineDownloadingFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_course)
        setTitleVisible(true)
        setTitleText("下载中")
        setRightBtn()
        initView()
        rightButton.setOnClickListener {
            this@OfflineDownloadingActivity.manageState = !manageState
            fragment.manage(manageState)
            // Passes the right text view's current enabled flag, or false when that view is null.
            setRightBtn(rightTextView?.isEnabled ?: false)
        }
    }

    fun initView(){
        fragment = OfflineDownloadingFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.act_offline_fragment, fragment).commitAllowingStateLoss()
    }

    companion object {
        fun jump(context: Context) {
            // Tablets get the pad variant of this screen
            var activity = if (DeviceUtils.isPad(context)) OfflineDownloadingActivityPad::class.java else OfflineDownloadingActivity::class.java
            context.startActivity(Intent(context, activity))
        }

    }

    override fun setPageOrientation()= false
}

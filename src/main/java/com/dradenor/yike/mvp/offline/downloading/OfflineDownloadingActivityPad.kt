/*
 * Pad version of the downloading screen, with the same layout, title, manage-mode toggle and
 * fragment hosting as the phone activity. Its jump always opens this class with no device check,
 * so callers decide when to use it.
 */
package com.dradenor.yike.mvp.offline.downloading

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dradenor.lib_teaching_mvp_ui.R
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity

class OfflineDownloadingActivityPad :OfflineBaseActivity(){
    private lateinit var fragment: OfflineDownloadingFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_course)
        setTitleVisible(true)
        setTitleText("下载中")
        setRightBtn()
        initView()
        rightButton.setOnClickListener {
            // The flag is flipped first so both the fragment and the redrawn button see the new
            // value.
            this@OfflineDownloadingActivityPad.manageState = !manageState
            fragment.manage(manageState)
            setRightBtn(rightTextView?.isEnabled ?: false)
        }
    }

    fun initView(){
        fragment = OfflineDownloadingFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.act_offline_fragment, fragment).commitAllowingStateLoss()
    }

    companion object {
        fun jump(context: Context) {
            context.apply { startActivity(Intent(context, OfflineDownloadingActivityPad::class.java)) }
        }

    }

    override fun setPageOrientation()= false
}

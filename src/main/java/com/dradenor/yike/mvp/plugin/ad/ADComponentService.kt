/*
 * Connects ADPlugin to a live room and reports ad plays according to the room's lesson status. The
 * plugin's played callback counts each newly played URL in DataStorage and sends a statistics
 * event chosen by mLiveStatus. A status listener registered on UserStatusManager refreshes
 * mLiveStatus and shows or closes the ad. release tears down the plugin, and onDestroy unregisters
 * the listener.
 */
package com.dradenor.yike.mvp.plugin.ad

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider
import com.baidu.homework.livecommon.event.EventKeys
import com.baidu.homework.livecommon.event.EventStatistics
import com.syronix.common.datastorage.DataStorage
import com.dradenor.yike.mvp.data.UserStatusManager

/**
 * ad田间签广告位表达用相关的能力
 * 1、当前直播间的信息
 * 2、用户状态的监听处理
 * 3、为adPlugin插件接入打点管理
 */
@ServiceName(value = "品宣广告")
class ADComponentService(
    provider: ControllerProvider,
    container: ViewGroup,
    userStatusManager: UserStatusManager?,
    courseId: Long,
    lessonId: Long
) : AbsComponentService(provider) {
    /**
     * Kept as a field so onDestroy can remove the same instance it registered.
     */
    private var userStatusChangeListener: UserStatusManager.UserStatusChangeListener? = null
    private var userStatusManager: UserStatusManager? = userStatusManager
    /**
     * Only a change of URL counts as a new play. For example, played(a), played(a), played(b)
     * gives a=1 and b=1.
     */
    var playedADUrl = ""
    /**
     * Holds -1 until a manager supplies a status; the played callback and the status listener both
     * read and update it.
     */
    var mLiveStatus = -1
    private val adPlugin: ADPlugin

    init {
        mLiveStatus = userStatusManager?.liveStatus ?: -1
        val activity = controllerProvider.getContext() as LiveBaseActivity
        adPlugin = ADPlugin(activity, object : ADRequest {
            override fun played(url: String) {
                if (playedADUrl != url) {
                    playedADUrl = url
                    // The play count is stored under the URL itself as the key.
                    DataStorage.putInt(url, DataStorage.getInt(url) + 1)
                    // Status 1 reports nothing, 2 reports entering the live room, 0 reports
                    // entering the preview, and other values are ignored.
                    when (mLiveStatus) {
                        1 -> {
                        }
                        2 ->                             //广告进直播间
                        {
                            EventStatistics.report(EventKeys.AD_ENTER_LIVE,
                                "lessonID", lessonId.toString(), "courseID", courseId.toString()
                            )
                        }
                        0 -> {
                            //广告进提前预习
                            EventStatistics.report(EventKeys.AD_ENTER_PREVIEW,
                                "lessonID", lessonId.toString(), "courseID", courseId.toString()
                            )
                        }
                    }
                }
            }

            override fun getParentView(): ViewGroup {
                return container
            }
        }, courseId, lessonId, userStatusManager?.liveStatus ?: -1)
        userStatusChangeListener = object : UserStatusManager.DefaultUserStatusChangeListenerImpl() {
            override fun onLessonStatusUpdate() {
                mLiveStatus = this@ADComponentService.userStatusManager?.liveStatus ?: -1
                    // Status 1 closes the ad, 0 and 2 show it with that status, and any other
                    // value leaves it unchanged.
                    when (mLiveStatus) {
                        1 -> {
                            adPlugin.close()
                        }
                        0,2 -> {
                            adPlugin.show(mLiveStatus)
                        }
                    }
            }
        }
        // Registration comes last, after adPlugin is assigned, so an update can safely use the
        // plugin.
        this.userStatusManager?.addChangeListener(userStatusChangeListener)
    }

    override fun release() {
        super.release()
        // The provider is passed as a LifecycleOwner only when it is one, and null otherwise.
        adPlugin.onDestroy(if (controllerProvider is LifecycleOwner) controllerProvider as LifecycleOwner? else null)
        userStatusManager = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The listener is removed before the references are cleared, because the manager is needed
        // to unregister it.
        userStatusManager?.removeChangeListener(userStatusChangeListener)
        userStatusChangeListener = null
        userStatusManager = null
    }


}

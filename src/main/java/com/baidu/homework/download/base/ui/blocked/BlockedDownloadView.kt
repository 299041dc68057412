/*
 * Shows the screen for a download that is blocked or has failed. The animation, message, button
 * and optional debug line all come from the BlockCode handed to the base view. initView binds the
 * four views from the inflated layout, then runs the four update methods, each of which switches
 * on blockCode(). For BLOCK_100 a countdown starts; its end, like a button press, asks the
 * listener to load over the mobile network. For other failure codes the button retries first and
 * shows an error dialog on a repeated failure.
 */
package com.baidu.homework.download.base.ui.blocked

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.baidu.homework.download.base.code.BlockCode
import com.baidu.homework.download.base.ui.core.BaseDownloadView
import com.baidu.homework.livecommon.LiveCommonHelper
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.data.error.ErrorHintDialog
import com.example.lib_teach_base_plugin.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.down.control.task.TaskInfo
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper
import java.util.Locale

/**
 * taskInfo, when present, adds the task's error code and URL to the error dialog. listener
 * receives the retry and mobile-network actions and may be null, in which case those actions are
 * dropped.
 */
class BlockedDownloadView(
    activity: LiveBaseActivity?,
    group: ViewGroup?,
    private val listener: BlockedViewListener?,
    private val taskInfo: TaskInfo?,
    downloadCode: BlockCode
) :

    BaseDownloadView(activity, group, downloadCode) {
    /**
     * Bound in initView. Each view stays null if containerView() is null or lacks the id, so every
     * later use goes through ?.
     */
    private var animationView: SecureLottieAnimationView? = null
    private var button: Button? = null
    private var contentText: TextView? = null
    private var debugInfo: TextView? = null
    /**
     * Created only for BLOCK_100. It is also read by the countdown's finish callback to tell
     * whether the user already pressed the button.
     */
    private var countDownHelper: ClockCountDownHelper? = null

    /**
     * Layout whose ids initView looks up through containerView().
     */
    override fun getLayoutId(): Int {
        return R.layout.view_live_download_blocked
    }

    override fun initView() {
        val clsArray = arrayOfNulls<Class<*>>(0)
        // When the changeQuickRedirect hook reports isSupported, the whole body below is skipped.
        // The same guard opens every method in this class.
        val proxyResult = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false,
            10303, clsArray, Void.TYPE
        )
        if (proxyResult.isSupported) {
            return
        }
        // The base setup runs first. The lookups then read containerView(), and the updates need
        // the bound views, since on a null view their ?. calls silently do nothing.
        super.initView()
        animationView = containerView()?.findViewById(R.id.live_download_img_icon)
        button = containerView()?.findViewById(R.id.live_download_btn)
        contentText = containerView()?.findViewById(R.id.live_download_tv_content)
        debugInfo = containerView()?.findViewById(R.id.live_debug_info)
        updateDebugInfo()
        updateAnimation()
        updateContent()
        updateButton()
    }

    private fun updateDebugInfo() {
        val clsArray = arrayOfNulls<Class<*>>(0)
        val proxyResult = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false,
            10304, clsArray, Void.TYPE
        )
        if (proxyResult.isSupported) {
            return
        }
        // Only debug runs show the scene name and user id; otherwise the line is removed from the
        // layout with GONE.
        if (LiveCommonHelper.isDebug()) {
            debugInfo?.visibility = View.VISIBLE
            debugInfo?.text = "debug:" + sceneName() + "  uid:" + LiveCommonHelper.userInfo().getUid()
        } else {
            debugInfo?.visibility = View.GONE
        }
    }

    private fun updateAnimation() {
        val clsArray = arrayOfNulls<Class<*>>(0)
        val proxyResult = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false,
            10305, clsArray, Void.TYPE
        )
        if (proxyResult.isSupported) {
            return
        }
        // BLOCK_101 and BLOCK_102 play the Lottie resources for the cache-clearing and
        // cache-cleared states. Every other code shows a static failure image with no animation.
        when (blockCode()) {
            BlockCode.BLOCK_101 -> {
                animationView?.setAnimation(R.raw.mvp_ppt_cleaning_loading)
                animationView?.playAnimation()
            }

            BlockCode.BLOCK_102 -> {
                animationView?.setAnimation(R.raw.mvp_ppt_clean_success_loading)
                animationView?.playAnimation()
            }

            else -> {
                animationView?.setImageResource(R.drawable.room_loading_failed_icon)
            }
        }
    }

    private fun updateContent() {
        val clsArray = arrayOfNulls<Class<*>>(0)
        val proxyResult = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false,
            10306, clsArray, Void.TYPE
        )
        if (proxyResult.isSupported) {
            return
        }
        // BLOCK_101 and BLOCK_102 report cache clearing and its success, and BLOCK_100 warns that
        // course files load over mobile data. BLOCK_800 and BLOCK_801 ask the user to close the
        // page and retry. Every other code gets the generic load-failure text; both error texts
        // embed downloadError().code, so a code of 500 reads as 错误码:500.
        contentText?.let {
            it.text = when (blockCode()) {
                BlockCode.BLOCK_101 -> "清理缓存中..."
                BlockCode.BLOCK_102 -> "缓存清理成功"
                BlockCode.BLOCK_100 -> "你正在使用移动网络加载课件"
                BlockCode.BLOCK_801, BlockCode.BLOCK_800 -> "进入教室失败，请关闭页面后重试 (错误码:${downloadError().code})"
                else -> (
                    "诶呀，加载失败了，请检查网络及设备后重试～（错误码:${downloadError().code}）"
                    )
            }
        }
    }

    private fun updateButton() {
        val clsArray = arrayOfNulls<Class<*>>(0)
        val proxyResult = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false,
            10307, clsArray, Void.TYPE
        )
        if (proxyResult.isSupported) {
            return
        }
        // The button is hidden for the cache codes and BLOCK_800/801, which offer no action. Only
        // BLOCK_100 sets its text; the other shown case keeps the text from the layout.
        when (blockCode()) {
            BlockCode.BLOCK_101, BlockCode.BLOCK_102 -> {
                button?.visibility = View.GONE
            }

            BlockCode.BLOCK_100 -> {
                button?.visibility = View.VISIBLE
                countDownHelper = ClockCountDownHelper()
                countDownHelper?.setClockAdapter(object : ClockCountDownHelper.ClockAdapter() {
                    // Called on each tick with the time left. When remainder is 7 the button reads
                    // 立即加载(7).
                    override fun countDownTime(remainder: Long, timeStr: String?) {
                        val objArr = arrayOfNulls<Any>(2)
                        objArr[0] = java.lang.Long.valueOf(remainder)
                        objArr[1] = timeStr
                        val clsArr = arrayOfNulls<Class<*>>(2)
                        clsArr[0] = java.lang.Long.TYPE
                        clsArr[1] = String::class.java
                        val proxyResult = PatchProxy.proxy(
                            objArr, this, changeQuickRedirect, false,
                            10314, clsArr, Void.TYPE
                        )
                        if (proxyResult.isSupported) {
                            return
                        }
                        super.countDownTime(remainder, timeStr)
                        button?.text = String.format(Locale.CHINA, "立即加载(%d)", remainder)
                    }

                    override fun countDownFinish() {
                        val clsArray = arrayOfNulls<Class<*>>(0)
                        val proxyResult = PatchProxy.proxy(
                            arrayOf(), this,
                            changeQuickRedirect, false,
                            10315, clsArray, Void.TYPE
                        )
                        if (proxyResult.isSupported) {
                            return
                        }
                        super.countDownFinish()
                        // A second guard, called as a static hook with the outer view as its
                        // argument, can still take over the mobile-network step after the base
                        // finish handling.
                        val clsArray2 = arrayOf<Class<*>>(BlockedDownloadView::class.java)
                        val proxyResult2 = PatchProxy.proxy(
                            arrayOf(this@BlockedDownloadView),
                            null,
                            changeQuickRedirect, true,
                            10313, clsArray2, Void.TYPE
                        )
                        if (proxyResult2.isSupported) {
                            return
                        }
                        // Countdown ran out: go on loading over the mobile network, unless the view
                        // was taken down or its page closed meanwhile
                        if (countDownHelper == null || containerView()?.parent == null || hostActivity()?.isFinishing == true) {
                            return
                        }
                        use4GDownload()
                    }
                })
                // The countdown is started with 10000. Pressing the button before it ends skips
                // the wait.
                countDownHelper?.start(10000)
                button?.setOnClickListener {
                    val clsArr2 = arrayOf<Class<*>>(BlockedDownloadView::class.java, View::class.java)
                    val proxyResult3 = PatchProxy.proxy(
                        arrayOf(this, it),
                        null,
                        changeQuickRedirect,
                        true,
                        10311,
                        clsArr2,
                        Void.TYPE
                    )
                    if (proxyResult3.isSupported) {
                        return@setOnClickListener
                    }
                    // Clearing the helper makes a later countDownFinish return early, so the
                    // listener gets OnUse4GDownload only once.
                    countDownHelper = null
                    use4GDownload()
                }
            }

            BlockCode.BLOCK_801, BlockCode.BLOCK_800 -> {
                button?.visibility = View.GONE
            }

            else -> {
                button?.visibility = View.VISIBLE
                button?.setOnClickListener {
                    val clsArr3 = arrayOf<Class<*>>(
                        BlockedDownloadView::class.java,
                        View::class.java
                    )
                    val proxyResult4 = PatchProxy.proxy(
                        arrayOf(this, it),
                        null,
                        changeQuickRedirect,
                        true,
                        10312,
                        clsArr3,
                        Void.TYPE
                    )
                    if (proxyResult4.isSupported) {
                        return@setOnClickListener
                    }
                    // The first failure retries the download; a repeated one shows the error dialog
                    if (!DownloadRetryStore.hasRetried()) {
                        DownloadRetryStore.markRetried(downloadError())
                        listener?.onAction(BlockedViewListener.Action.OnRetryDownload)
                    } else {
                        // Resetting the store lets the next failure retry again, so presses
                        // alternate between a retry and the dialog.
                        DownloadRetryStore.reset()
                        showErrorDialog()
                    }
                }
            }
        }
    }

    private fun showErrorDialog() {
        val clsArr = arrayOfNulls<Class<*>>(0)
        val proxyResult = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false,
            10308, clsArr, Void.TYPE
        )
        if (proxyResult.isSupported) {
            return
        }
        // The dialog opens only when hostActivity() is a Context; otherwise the press does
        // nothing.
        val detailText: String
        val activity = hostActivity()
        if (activity is Context) {

            // Without a task the code is just downloadError().code. With one, both codes are
            // joined: 3 and 404 give 3_404.
            val code = if (taskInfo == null) {
                downloadError().code
            } else {
                "${downloadError().code}_${taskInfo.errorCode}"
            }
            // With a task, the URL up to its ".zip" part is appended, or the whole URL without one
            val zipIndex = taskInfo?.currentUrl?.indexOf(".zip?") ?: -1
            // For a URL ending in /pack.zip?sign=ab, indexOf finds ".zip?" and substring(0, index
            // + 4) keeps everything up to /pack.zip, dropping the query.
            detailText = if (taskInfo == null) {
                "[${sceneName()}]（错误码:${code})"
            } else {
                "[${sceneName()}]（错误码:${code})\n" +
                        if (zipIndex < 0) taskInfo.currentUrl else taskInfo.currentUrl.substring(0,
                            zipIndex + 4)
            }
            ErrorHintDialog(activity).setContent(detailText).show()
        }
    }

    private fun use4GDownload() {
        val clsArr = arrayOfNulls<Class<*>>(0)
        val proxyResult = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false,
            10309, clsArr, Void.TYPE
        )
        if (proxyResult.isSupported) {
            return
        }
        // Only forwards the choice; a null listener drops it.
        listener?.onAction(BlockedViewListener.Action.OnUse4GDownload)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

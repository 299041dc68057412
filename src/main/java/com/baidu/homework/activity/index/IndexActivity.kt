/*
 * Hosts the app's main tabbed screen. It builds tab fragments through a fragment tab host, drives
 * a custom bottom bar of tab views, and routes incoming intents, deep links and bus events to a
 * tab selection. Setup in onCreate runs in a fixed order: pick the page provider by device type,
 * inflate its layout, register one hidden-indicator tab per fragment class, then build
 * TabController over the bar's views. The static pendingUri, when set, overrides the requested tab
 * and is consumed by handleRouterUri, which resets it to "". Non-urgent startup work is queued as
 * idle tasks and cleared in onDestroy.
 */
package com.baidu.homework.activity.index

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.baidu.homework.router.AppRouter
import com.baidu.homework.activity.UserFragment
import com.baidu.homework.activity.base.TitleFragment
import com.baidu.homework.activity.index.home.IndexViewModel
import com.baidu.homework.activity.live.main.LiveSelectTabFragment
import com.baidu.homework.activity.live.main.banner.LiveBannerManager
import com.baidu.homework.activity.message.MessageCenter
import com.baidu.homework.base.AppContextProvider
import com.baidu.homework.base.BaseApplication
import com.baidu.homework.common.CommonPreference
import com.baidu.homework.common.login.LoginManager
import com.baidu.homework.common.net.NetworkClient
import com.baidu.homework.common.net.model.v1.Coursecheckappinfo
import com.baidu.homework.common.stat.EventTracker
import com.baidu.homework.common.task.IdleTask
import com.baidu.homework.common.ui.dialog.LoadingDialog
import com.baidu.homework.common.utils.ActivityUtils
import com.baidu.homework.common.utils.DeviceUtils
import com.baidu.homework.common.utils.DialogUtils
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.StringUtils
import com.baidu.homework.eventbus.Subscribe
import com.baidu.homework.eventbus.ThreadMode
import com.baidu.homework.eventbus.core.EventBus
import com.baidu.homework.eventbus.core.EventMessage
import com.baidu.homework.eventbus.core.event.LoginStatusEvent
import com.baidu.homework.livecommon.LiveCommonHelper
import com.baidu.homework.livecommon.base.LiveToastHelper
import com.baidu.homework.livecommon.baseroom.core.log.LiveRoomLogs
import com.baidu.homework.livecommon.bridge.api.LiveEventHost
import com.baidu.homework.livecommon.event.EventNames
import com.baidu.homework.livecommon.event.EventStatistics
import com.baidu.homework.livecommon.log.LiveLog
import com.baidu.homework.livecommon.logreport.LiveLogReporter
import com.baidu.homework.livecommon.util.NetworkTypeUtils
import com.baidu.homework.livecommon.util.ScreenUtils
import com.baidu.homework.web.WebLauncher
import com.syronix.airclass.R
import com.syronix.airclass.app.lifecycle.ActivityRegistry
import com.syronix.airclass.mvvm.activity.BaseActivity
import com.syronix.airclass.services.ServiceManager
import com.syronix.airclass.services.`in`.ICustomService
import com.syronix.airclass.usercenter.UserCenterFlutterFragment
import com.syronix.arc.gate.Arc
import com.syronix.common.datastorage.DataStorage
import com.syronix.common.datastorage.store.StoreStorage
import com.syronix.common.logger.Logger
import com.syronix.design.base.CompatTitleFragment
import com.syronix.helper.ActivityHelper
import com.syronix.modules.services.navigation.LiveNavigationService
import com.syronix.pay.PayManager
import com.syronix.plugin.runtimestatistical.BlockManager
import com.syronix.yike.expand.tab.ExpandFragment
import com.syronix.yike.study.tab.widget.TabWidgetHelper
import com.dradenor.base.annotation.AppMainPage
import com.dradenor.lib.LibPreference
import com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload.PreSkinDownLoadManager
import com.dradenor.yike.mvp.util.emulator.EmulatorDetector
import java.lang.ref.WeakReference
import kotlin.math.abs

@AppMainPage
class IndexActivity : BaseActivity<IndexViewModel>(), LiveEventHost {

    /**
     * Created in onCreate from android.R.id.tabhost; every tab change goes through it, and
     * TabController listens to its changes.
     */
    private var tabHost: ModifiedFragmentTabHost? = null
    /**
     * Armed by the first back press and cleared 2000 ms later; a second press while it is true
     * exits.
     */
    private var exitPending = false

    /**
     * Null until onCreate has added all tabs, so tab bar callbacks may only run after that point.
     */
    private var tabController: TabController? = null
    /**
     * Chosen once in onCreate by isPad; supplies the layout, fragment classes, tab count and the
     * offscreenLimit index used as the user tab.
     */
    private lateinit var presenter: IndexPageProvider
    private var isPad = false
    private var widgetHelper: TabWidgetHelper? = null
    /**
     * -1 means no live-class jump was parsed; parseLiveClassParam sets 0 or 1 from pendingUri, and
     * handleRouterUri resets it to -1.
     */
    private var pendingJumpType = -1
    /**
     * The static wrappers let callbacks, tasks and TabController reach this activity's private
     * members through an explicit instance.
     */
    companion object {
        private val logger: Logger = LiveRoomLogs.logger
        /**
         * Records the last index passed to setCurrentTab by selectTab; it is shared by every
         * instance.
         */
        private var currentTabIndex = 0
        /**
         * True from the start of onCreate until onDestroy.
         */
        @JvmField var isActive = false
        private fun resetExitPending(activity: IndexActivity) { activity.exitPending = false }
        fun refreshHomeStatic(activity: IndexActivity) = activity.observeLoginState()
        fun setLoginStateStatic(activity: IndexActivity, z: Boolean) = activity.updateTabRefresh(z)
        fun fetchCourseCheckInfoStatic(activity: IndexActivity) = activity.fetchCourseCheckInfo()
        fun isPadStatic(activity: IndexActivity) = activity.isPad
        fun getTabHostStatic(activity: IndexActivity) = activity.tabHost

        /**
         * Written from outside before this screen is shown. While non-empty, selectTab ignores its
         * argument and uses pendingJumpType instead, so it must be consumed only after the initial
         * tab has been chosen.
         */
        @JvmField var pendingUri: String? = null

        /**
         * Builds an intent that clears the whole task and opens on tab 0, leaving this activity as
         * the task's only screen.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, IndexActivity::class.java)
            intent.putExtra("INPUT_TAB_INDEX", 0)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intent
        }
        /**
         * Unlike createIntent, it keeps the task and only removes activities above an existing
         * instance; it also asks for tab 0.
         */
        @JvmStatic
        fun createLiveIntent(context: Context): Intent {
            val intent = Intent(context, IndexActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("INPUT_TAB_INDEX", 0)
            return intent
        }
        /**
         * Callback for the course-check dialog: a result of 2 posts bus event 51, any other result
         * does nothing.
         */
        private fun sendTabEvent(i1: Int) { if (i1 == 2) EventBus.post(51) }
        /**
         * Tag format shared by the tab host, fragment lookups and onTabChanged, which parses the
         * number after the four-character prefix.
         */
        private fun tabTag(i1: Int): String = "TAB_$i1"
    }

    /**
     * Handles the course-check response: it shows a dialog when the activity is still alive, then
     * stores image and switch settings in preferences.
     */
    class CourseCheckCallback(activity: Activity) : NetworkClient.SuccessListener<Coursecheckappinfo>() {
        /**
         * Held weakly so a slow request does not keep a destroyed activity in memory; a collected
         * or finishing activity just skips the dialog.
         */
        private val activityRef: WeakReference<Activity>

        init {
            activityRef = WeakReference(activity)
        }

        override fun onResponse(output: Coursecheckappinfo) {
            onCourseCheckInfo(output)
        }

        fun onCourseCheckInfo(response: Coursecheckappinfo?) {
            val activity = activityRef.get()
            // The dialog step runs before the response is checked, so it is attempted even when
            // the response or its baseInfo is null.
            if (activity != null && !activity.isFinishing) {
                DialogUtils.show(activity, true, false) { i -> sendTabEvent(i) }
            }
            // A null response or baseInfo stops here and leaves every stored preference unchanged.
            val baseInfo = response?.baseInfo ?: return
            // Width and quality are stored only together and only when both pass their limits;
            // width 800 with quality 40 stores neither and keeps the old values.
            if (baseInfo.imageWidth > 500 && baseInfo.imageQuality > 50) {
                PreferenceUtils.put(
                    CommonPreference.PHOTO_WIDTH,
                    baseInfo.imageWidth
                )
                PreferenceUtils.put(
                    CommonPreference.PHOTO_QUALITY,
                    baseInfo.imageQuality
                )
            }
            // These four values are written on every non-null baseInfo; the three flags become
            // true only when their field equals exactly 1.
            PreferenceUtils.put(CommonPreference.PHOTO_BLUR, baseInfo.imageBlur)
            PreferenceUtils.put(CommonPreference.USE_WEBP, baseInfo.useWebp == 1)
            PreferenceUtils.put(LibPreference.HTTPS, baseInfo.httpsSwitch == 1)
            PreferenceUtils.put(CommonPreference.SWITCH_TIPS, response.showTipsSwitch == 1)
        }
    }

    /**
     * Drives the custom bottom bar. Each child of index_ll_tab_container is one tab group, and its
     * dot, number, text and icon views are cached by position. Clicks turn into tab selections,
     * and tab host changes turn into selected states and icon sizes.
     */
    inner class TabController(tabCount: Int, val offscreenLimit: Int): View.OnClickListener,
        TabHost.OnTabChangeListener {
        private val tabGroups: Array<ViewGroup?> = arrayOfNulls(tabCount)
        val dotViews: Array<View?> = arrayOfNulls(tabCount)
        val numViews: Array<TextView?> = arrayOfNulls(tabCount)
        val textViews: Array<TextView?> = arrayOfNulls(tabCount)
        val iconViews: Array<LottieRelativeLayout?> = arrayOfNulls(tabCount)
        /**
         * Index of the tab whose dot follows the USER_MODAL message count; it is the same
         * offscreenLimit index that selectTab tracks as the mine tab.
         */
        val tabIndex: Int = offscreenLimit
        /**
         * Shows the dot when the count is above zero and passes the count to the fragment at that
         * index when it is a UserFragment. It does nothing when the arrays are too short for that
         * index.
         */
        private val messageListener = object : MessageCenter.MessageListener {
            override fun onCountChanged(count: Int, extra: Int) {
                if (dotViews.size > tabIndex) {
                    dotViews[tabIndex]!!.visibility = if (count <= 0) View.GONE else View.VISIBLE
                    val isFlutterUserCenter = getFragment(tabIndex) is UserCenterFlutterFragment
                    getFragment(tabIndex)?.let {
                        if (it is UserFragment) {
                            it.updateMessageCount(count)
                        }
                    }
                }
            }
        }

        /**
         * Needs the content view and tabHost to exist, so it can only be built after
         * setContentView and tab registration in onCreate.
         */
        init {
            val container = findViewById<View>(R.id.index_ll_tab_container) as LinearLayout
            // The arrays are sized by tabCount, so the container must have no more children than
            // tabCount; later code dereferences every slot with !!, so it needs exactly tabCount.
            for (i2 in 0 until container.childCount) {
                tabGroups[i2] = container.getChildAt(i2) as ViewGroup
                dotViews[i2] = tabGroups[i2]!!.findViewById(R.id.index_tabs_dot)
                numViews[i2] = tabGroups[i2]!!.findViewById<View>(R.id.index_tabs_num) as TextView
                textViews[i2] =
                    tabGroups[i2]?.findViewById<View>(R.id.index_tabs_textView) as TextView?
                tabGroups[i2]!!.setOnClickListener(this)
                iconViews[i2] = tabGroups[i2]!!.findViewById<View>(R.id.index_tabs_icon) as LottieRelativeLayout?

                val tabController = iconViews[i2]
                // Each icon learns its position and whether the device is a pad before any
                // selection animation runs.
                tabController?.setPosition(
                    i2,
                    isPadStatic(this@IndexActivity)
                )
            }
            // From here on, every tab host change, including selectTab calls, reaches
            // onTabChanged.
            getTabHostStatic(this@IndexActivity)?.setOnTabChangedListener(this)

            // The bar starts with tab 0 marked selected and enlarged, matching the tab host's
            // default current tab.
            tabGroups[0]!!.isSelected = true
            setIconSize(iconViews[0], selected = true)

            // Registered here and removed by unregisterUserListener from onDestroy; skipping that
            // call would leave MessageCenter holding this controller.
            MessageCenter.register(MessageCenter.MessageType.USER_MODAL, messageListener)
        }

        /**
         * Scans all groups for the clicked view. Tapping the selected tab asks its fragment to
         * refresh or handle a reselect, and tapping another tab animates the bar and then switches
         * the tab host.
         */
        override fun onClick(view: View) {
            var i = 0
            while (i < tabGroups.size) {
                if (tabGroups[i] === view) {
                    // Every tap except on index 1 re-runs the login-state observation.
                    if (i != 1) {
                        refreshHomeStatic(this@IndexActivity)
                    }
                    // isSelected is the bar's own state, kept in step by onTabChanged and
                    // selectTabWithAnim, so it tells a reselect from a switch.
                    if (view.isSelected) {
                        val fragment = supportFragmentManager.findFragmentByTag(tabTag(i))
                        if (fragment is LiveNavigationService.Refreshable) {
                            (fragment as LiveNavigationService.Refreshable).refresh()
                        } else if (fragment is LiveSelectTabFragment) {
                            (fragment as LiveSelectTabFragment).onTabReselected()
                        }
                    } else {
                        // The bar animation runs before the switch, so the target fragment may not
                        // exist yet; in that case the animation flag is kept as passed.
                        selectTabWithAnim(true, i)
                        selectTab(i)
                    }
                }
                i++
            }
        }

        /**
         * Selected icons are 28 dp square and others 24 dp, converted to pixels. The parent must
         * be a LinearLayout, because the cast throws for other LayoutParams types.
         */
        private fun setIconSize(
            layout: LottieRelativeLayout?,
            selected: Boolean
        ) {
            val width = (if (selected) 28.0f else 24.0f)
            val layoutParams = layout?.layoutParams as LinearLayout.LayoutParams?
            val px = ScreenUtils.dpToPx(width)
            layoutParams?.width = px
            layoutParams?.height = px
            // Assigning the params back is what applies the new size; only changing their fields
            // would not request a new layout.
            layout?.layoutParams = layoutParams
        }

        fun getFragment(i: Int): Fragment? {
            return supportFragmentManager.findFragmentByTag(tabTag(i))
        }

        /**
         * Mirrors the tab host's current tab onto the bar. For example, "TAB_3" becomes index 3,
         * which is marked selected and enlarged while all other tabs shrink.
         */
        override fun onTabChanged(tabId: String) {
            val idx = tabId.substring(4).toInt()
            for (i in tabGroups.indices) {
                if (i == idx) {
                    tabGroups[idx]!!.isSelected = true
                    setIconSize(iconViews[i], true)
                } else {
                    tabGroups[i]!!.isSelected = false
                    setIconSize(iconViews[i], false)
                }
            }

            // Any tab change clears toasts shown by this activity.
            LiveToastHelper.clearToast(this@IndexActivity)
            // Opening tab 1 hides its dot; it is shown again only by code outside this handler.
            if (idx == 1 && dotViews[idx]!!.visibility == View.VISIBLE) {
                dotViews[idx]!!.visibility = View.GONE
            }
        }

        /**
         * Only tab 1's icon plays this animation; updateTabRefresh decides when it is called.
         */
        fun showTabLottie(isLogin: Boolean) {
            iconViews[1]?.showTabLottie(isLogin)
        }

        /**
         * Updates the selected flags and plays the tab animation, turning animation off when the
         * target fragment is a title fragment that is not yet initialised.
         */
        fun selectTabWithAnim(
            animate: Boolean,
            i: Int
        ) {
            for (i2 in tabGroups.indices) {
                if (i == i2) {
                    tabGroups[i]!!.isSelected = true
                } else {
                    tabGroups[i2]!!.isSelected = false
                    // Leaving tab 0 resets its label and icon through updateIndexText(0).
                    if (i2 == 0) {
                        updateIndexText(0)
                    }
                }
            }
            var changeState: Boolean = animate
            if (changeState) {
                // A fragment that is null or of another type leaves the flag as passed.
                val fragment = getFragment(i)
                if (fragment is CompatTitleFragment) {
                    if (!fragment.inited) {
                        changeState = false
                    }
                } else if (fragment is TitleFragment) {
                    if (fragment.mInited == false) {
                        changeState = false
                    }
                }
            }
            // Requires an icon at index i; a missing icon view there throws.
            iconViews[i]!!.showTabAnim(changeState, i)
        }

        fun unregisterUserListener() {
            MessageCenter.unregister(MessageCenter.MessageType.USER_MODAL, messageListener)
        }

        /**
         * A slideStatus of 2 shows the alternate label on tab 0 and any other value shows the
         * string resource. The icon follows slideStatus only while tab 0 is selected and is
         * otherwise reset to 0.
         */
        fun updateIndexText(slideStatus: Int) {
            if (tabGroups[0]?.isSelected == true) {
                iconViews[0]?.restoreIconSlideStatus(slideStatus)
                textViews[0]?.text = if (slideStatus == 2) "回顶部" else getString(R.string.index_index_live)
            } else {
                iconViews[0]?.restoreIconSlideStatus(0)
                textViews[0]?.text = if (slideStatus == 2) "回顶部" else getString(R.string.index_index_live)
            }
        }
    }

    /**
     * Applies the same tab rules as onCreate to an intent delivered to the running instance, then
     * handles pendingUri.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Parsing must come before selectTab, because selectTab reads pendingJumpType while
        // pendingUri is non-empty.
        if (!TextUtils.isEmpty(pendingUri)) {
            parseLiveClassParam()
        }
        if (intent.hasExtra("INPUT_TAB_INDEX")) {
            val index = intent.getIntExtra("INPUT_TAB_INDEX", -1)
            if (index != -1) selectTab(index)
        } else if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            if (uri != null) {
                val indexStr = uri.getQueryParameter("tab")
                if (!TextUtils.isEmpty(indexStr) && TextUtils.isDigitsOnly(indexStr)) { //不可以为空,为数字
                    var tableIndex = indexStr!!.toInt()
                    tableIndex = abs(tableIndex)
                    selectTab(tableIndex % presenter.tabCount)
                }
            }
        }
        // Runs last so the tab choice above still sees pendingUri; afterwards pendingUri is "" and
        // pendingJumpType is -1.
        handleRouterUri()
    }

    /**
     * Consumes pendingUri. Live web or course-detail links carrying a url parameter open the
     * decoded url in the web launcher, and every other link goes to AppRouter. Both paths clear
     * the pending state.
     */
    private fun handleRouterUri() {
        if (!TextUtils.isEmpty(pendingUri)) {
            val uri: Uri? = Uri.parse(pendingUri!!)
            if (uri != null) {

                LiveLog.log("router: 跳转地址：fixUri = ${uri}")
                // Matching is by substring on the whole URI text, including the "url" test below,
                // so the paths may appear anywhere in it.
                if (uri.toString().contains("/app/live/web") || uri.toString()
                        .contains("/basework/live/coursedetail")
                ) {
                    if (uri.toString().contains("url")) {
                        val url = uri.getQueryParameter("url")
                        var decodeUrl = StringUtils.decodeUrl(url)
                        LiveLog.log("router: 跳转地址：hybrid url = ${decodeUrl}")
                        WebLauncher.openUrl(this, decodeUrl)
                        // Cleared before the early return so this branch leaves the same state as
                        // the shared reset below.
                        pendingJumpType = -1
                        pendingUri = ""
                        return // 成功起到web，直接return
                    }
                }
                AppRouter.open(this, uri.toString(), null)
            }
        }
        // Also reached when pendingUri is already empty, which simply repeats the reset.
        pendingJumpType = -1
        pendingUri = ""
    }

    /**
     * Reads jumpLiveClass from pendingUri: 1 gives pendingJumpType 1, any other digit string gives
     * 0, and a missing or non-numeric value leaves it unchanged.
     */
    private fun parseLiveClassParam() {
        try {
            val uri = Uri.parse(pendingUri!!)
            val param = uri.getQueryParameter("jumpLiveClass")
            if (!TextUtils.isEmpty(param) && TextUtils.isDigitsOnly(param)) {
                val jumpType = param!!.toInt()
                pendingJumpType = if (jumpType == 1) 1 else 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns 1024 on pads and 360 otherwise, and isBaseOnWidth marks the value as a width.
     */
    override fun getSizeInDp(): Int {
        return if (ScreenUtils.isPad(AppContextProvider.appContext())) 1024 else 360
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    /**
     * Order matters: the provider gives the layout, the tab host must exist before tabs are added,
     * and TabController needs both the views and the registered tabs.
     */
    override fun onCreate(bundle: Bundle?) {
        isActive = true
        // Emptied before super.onCreate, so the base class receives no saved state and the tab
        // host creates its fragments anew.
        bundle?.clear()
        ActivityHelper.beforeCreate(this)
        super.onCreate(bundle)
        isPad = ScreenUtils.isPad(application)

        Arc.writeLogWithType("hall", 2, "HomeMain_onCreate", " isPad:${ScreenUtils.isPad(application)}|isAdaptPad=${isPad}", "onCreate", "IndexActivity", "")

        // Pads get the pad provider and phones get the fragment tab presenter; every later tab
        // count and index comes from this choice.
        presenter = if (isPad) {
            IndexPadTabsProvider(this)
        } else {
            FragmentTabsPresenter(this)
        }

        setContentView(presenter.layoutId, true)

        EventTracker.track(
            "HOME_PAGE",
            *arrayOf("type", "" + NetworkTypeUtils.getType().ordinal, "os_manufacturer", Build.MANUFACTURER, "os_model", Build.MODEL, "os_display", Build.DISPLAY, "push_type", "1")
        )
        setSwapBackEnabled(false)
        DeviceUtils.initImmersive(this)
        // Parsed before the tab is chosen below, so a pending live-class jump decides the starting
        // tab.
        if (!TextUtils.isEmpty(pendingUri)) {
            parseLiveClassParam()
        }
        tabHost = findViewById<View>(android.R.id.tabhost) as ModifiedFragmentTabHost
        tabHost?.setup(this, supportFragmentManager, R.id.realtabcontent)

        val fragmentClasses = presenter.fragmentClasses
        presenter.onCreate(bundle)

        // Each fragment class becomes tab "TAB_index" with a hidden indicator; the visible bar is
        // the container driven by TabController.
        fragmentClasses.forEachIndexed { index, fragmentClass ->
            val tag = tabTag(index)
            val view = View(this)
            view.visibility = View.GONE

            tabHost?.newTabSpec(tag)?.setIndicator(view)?.let { spec ->
                tabHost?.addTab(spec, fragmentClass, null)
            }
        }

        tabController = TabController(presenter.tabCount, presenter.offscreenLimit)

        // 跳转直播tab
        if (intent.hasExtra("INPUT_TAB_INDEX")) {
            // An explicit INPUT_TAB_INDEX wins over a view intent's tab query; -1 means none was
            // given.
            val index = intent.getIntExtra("INPUT_TAB_INDEX", -1)
            if (index != -1) selectTab(index)
        } else if (Intent.ACTION_VIEW == intent.action) { //通过tab打开页面
            val uri = intent.data
            if (uri != null) {
                val indexStr = uri.getQueryParameter("tab")
                if (!TextUtils.isEmpty(indexStr) && TextUtils.isDigitsOnly(indexStr)) { //不可以为空,为数字
                    var tableIndex = indexStr!!.toInt()
                    tableIndex = abs(tableIndex)
                    selectTab(tableIndex % presenter.tabCount) //防止越界
                }
            }
        }

        // Registers the @Subscribe methods; onDestroy unregisters them.
        EventBus.register(this)

        if (!NetworkUtils.isNetworkConnected()) showToast(R.string.net_work_error_init)
        // Handles pendingUri only after the starting tab is chosen, because this call clears
        // pendingUri.
        handleRouterUri()

        initBackgroundTasks()
    }

    /**
     * Enqueues three groups of idle work, with keys 100, 3000 and 10000, then starts the queue.
     * The first group refreshes login state, requests course-check info and initialises the live
     * helper.
     */
    private fun initBackgroundTasks() {
        taskScheduler.enqueue(100, object : IdleTask() {
            override fun work() {
                refreshHomeStatic(this@IndexActivity)
            }
        }, object : IdleTask() {
            override fun work(): Unit {
                try {
                    // Any exception from building or sending the request is dropped here.
                    fetchCourseCheckInfoStatic(this@IndexActivity)
                } catch (ignored: Exception) { }
            }
        }, object : IdleTask() {
            override fun work() {
                LiveCommonHelper.getInstance().init(this@IndexActivity)
            }
        })
        taskScheduler.enqueue(3000, PayPreloadTask())
        taskScheduler.enqueue(
            10000,
            LiveLogTask(),
            CustomServiceInitTask(),
            BlockDumpTask(),
            MmkvStatTask()
        )
        // Nothing queued above runs until this call starts the queue.
        taskScheduler.scheduleIdleTasks()
    }

    /**
     * Although declared after its first use, it is initialised during construction, before
     * onCreate calls initBackgroundTasks.
     */
    private val taskScheduler = IdleTaskQueue()

    /**
     * Creates the widget helper on first call, even when logged out, but observes it only when
     * logged in; each observed value goes to updateTabRefresh.
     */
    private fun observeLoginState() {
        if (widgetHelper == null) {
            widgetHelper = TabWidgetHelper()
        }
        if (!LoginManager.getInstance().isLogin) {
            return
        }
        widgetHelper?.observe {
            setLoginStateStatic(this@IndexActivity, it)
        }
    }

    /**
     * Sends the course-check request with a callback that holds this activity weakly.
     */
    private fun fetchCourseCheckInfo() {
        val input = Coursecheckappinfo.Input.buildInput()
        NetworkClient.request(applicationContext, input, CourseCheckCallback(this), null)
    }

    /**
     * Runs the emulator check each time the window is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EmulatorDetector.checkEmulatorDevice("https://www.host.example/")
    }


    /**
     * Undoes onCreate's registrations: bus subscription, queued idle tasks and the message
     * listener, and releases the banner manager.
     */
    override fun onDestroy() {
        super.onDestroy()
        isActive = false
        EventBus.unregister(this)
        LiveBannerManager.release()
        taskScheduler.clear()

        tabController?.unregisterUserListener()
        Arc.writeLogWithType("hall", 2, "HomeMain_IndexActivity", "onDestroy", "onDestroy", "IndexActivity", "")
    }

    /**
     * Only logouts are handled: they stop the tab 1 refresh animation, and logins are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatusChanged(event: LoginStatusEvent) {
        if (!event.isLoggedIn) {
            updateTabRefresh(false)
        }
    }

    /**
     * Refreshes login observation only while a live session is running and tab 1 is not current.
     * It then shows either the update dialog or the activity dialog, whose result can post bus
     * event 51.
     */
    override fun onResume() {
        super.onResume()
        ActivityRegistry.getInstance().onResume(this)
        if (LiveCommonHelper.getInstance().isLiveRunning && getCurrentTab() != 1) {
            observeLoginState()
        }
        MessageCenter.init()
        if (PreferenceUtils.getBoolean(CommonPreference.APP_SHOW_UPDATE_DIALOG)) {
            DialogUtils.show(this, true, false) { i -> handleUpdateTab(i) }
        } else {
            ActivityUtils.show(this) { _ -> EventBus.post(51) }
        }
        Arc.writeLogWithType("hall", 2, "HomeMain_IndexActivity", "onResume", "onResume", "IndexActivity", "")
    }

    /**
     * Returns 0 while tabHost is null.
     */
    fun getCurrentTab(): Int {
        return tabHost?.getCurrentTab() ?:0
    }

    /**
     * Switches the tab host, tracks the click and tells the TAB_0 fragment whether it is selected.
     */
    fun selectTab(tabIndex: Int) {
        // While pendingUri is non-empty the argument is ignored: pendingJumpType -1 gives 0,
        // otherwise its value of 0 or 1.
        val index =
            if (TextUtils.isEmpty(pendingUri)) tabIndex else if (pendingJumpType == -1) 0 else pendingJumpType
        tabHost?.run {
            setCurrentTab(index)
            currentTabIndex = index

            if (index == 1) {
                EventTracker.track("LIVE_CLICK_COURSETIMETABLE")
                LoginManager.getInstance().isLogin
            } else if (index == 0) {
                EventTracker.track("LIVE_CLICK_CHOOSE_COURSE")
            } else if (index == presenter.offscreenLimit) {
                EventTracker.track("LIVE_CLICK_MINE")
            }
        }

        // Runs for every call, so an ExpandFragment on tab 0 always learns whether tab 0 is now
        // current.
        val tabFrag = supportFragmentManager.findFragmentByTag("TAB_0")
        if (tabFrag != null && tabFrag is ExpandFragment) {
            (tabFrag as ExpandFragment).setTabSelected(index == 0)
        }
        Arc.writeLogWithType("hall", 2, "HomeMain_Tabclick", "首页tab点击 index = $index", "onResume", "IndexActivity", "")
    }

    /**
     * Key code 4 is the back key. It is always consumed here, so the default back handling never
     * runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == 4) {
            handleBackExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Two-step exit. The first press shows a prompt and arms exitPending for 2000 ms, and a press
     * within that window finishes and cleans up storage and skin downloads.
     */
    fun handleBackExit() {
        if (!exitPending) {
            exitPending = true
            LoadingDialog.show(this, getString(R.string.try_again_exit_app), false)
            // The reset is posted through tabHost, so while tabHost is null the flag stays armed
            // and the next press exits.
            tabHost?.postDelayed({ resetExitPending(this@IndexActivity) }, 2000L)
            return
        }
        Arc.writeLogWithType("hall", 2, "HomeMain_doExit", "用户通过返回键退出程序", "doExit", "IndexActivity", "")
        finish()
        DirectoryManager.cleanup()
        PreSkinDownLoadManager.getInstance().clear()
    }

    /**
     * Bus event 16 always selects tab 0, subject to selectTab's pendingUri override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, eventType = 16)
    fun goToChoosePage(message: EventMessage<*>) {
        selectTab(0)
    }

    /**
     * Does nothing while finishing or while tab 1 is current; otherwise it starts or stops tab 1's
     * icon animation.
     */
    private fun updateTabRefresh(forceRefresh: Boolean) {
        if (isFinishing) return
        if (getCurrentTab() == 1) return
        tabController?.showTabLottie(forceRefresh)
    }

    /**
     * Maps the bus payload to a tab: 2 selects offscreenLimit, 0 selects 1 and 1 selects 0. Other
     * values select nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, eventType = 46)
    fun gotoLiveClassPage(message: EventMessage<*>) {
        // The payload must be an Int; any other type makes this cast throw.
        val jump = message.getData() as Int
        // Compares class names, so any IndexActivity instance on top counts as this screen.
        val isTop =
            BaseApplication.getTopActivity().javaClass.canonicalName == IndexActivity::class.java.canonicalName
        // When this screen is on top the tab changes at once; otherwise an intent carries
        // INPUT_TAB_INDEX, which onCreate or onNewIntent turn into selectTab.
        if (isTop) {
            when (jump) {
                2 -> selectTab(presenter.offscreenLimit)
                0 -> selectTab(1)
                1 -> selectTab(0)
            }
        } else {
            val intent = Intent(
                BaseApplication.getTopActivity(),
                IndexActivity::class.java
            )
            // Clears activities above an existing instance so it comes to the front.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            when (jump) {
                2 -> intent.putExtra(
                    "INPUT_TAB_INDEX", presenter.offscreenLimit
                )
                0 -> intent.putExtra("INPUT_TAB_INDEX", 1)
                1 -> intent.putExtra("INPUT_TAB_INDEX", 0)
            }
            BaseApplication.getTopActivity().startActivity(intent)
        }
    }


    /**
     * Forwards results so the provider's tab pages can handle requests they started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    /**
     * Full translucency is used on phones only.
     */
    override fun translucentFull(): Boolean {
        return !ScreenUtils.isPad(application)
    }

    /**
     * Initialises the pay manager, loads its config, channels, orders and coupons, and applies
     * them with commit.
     */
    private class PayPreloadTask : IdleTask() {
        override fun work() {
            PayManager.getInstance().init(false).loadConfig().loadChannels().loadOrders().loadCoupons().commit()
        }
    }

    private class LiveLogTask : IdleTask() {
        override fun work() {
            LiveLogReporter.getInstance().report()
        }
    }

    /**
     * Catches every Throwable, so a missing service or a failed init does not escape work().
     */
    private class CustomServiceInitTask : IdleTask() {
        override fun work() {
            try {
                ServiceManager.getInstance()
                    .getService(ICustomService::class.java).maybeInit()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    private class BlockDumpTask : IdleTask() {
        override fun work() {
            // Dumps and clears block records only in QA or debug builds.
            if (BaseApplication.isQaOrDebug()) {
                BlockManager.dump()
                BlockManager.clear()
            }
        }
    }

    /**
     * Reports total and actual sizes of the default DataStorage and StoreStorage as name and
     * string value pairs.
     */
    private class MmkvStatTask : IdleTask() {
        override fun work() {
            val spStorage = DataStorage.getDefault()
            val storeStorage = StoreStorage.getDefault()
            EventStatistics.track(EventNames.MMKV_SIZE,
                arrayOf<String>(
                    "spTotalSize",
                    spStorage.totalSize().toString() + "",
                    "spActualSize",
                    spStorage.actualSize().toString() + "",
                    "storeTotalSize",
                    storeStorage.totalSize().toString() + "",
                    "storeActualSize",
                    storeStorage.actualSize().toString() + ""
                )
            )
        }
    }

    /**
     * Result handler for the update dialog in onResume: a result of 2 posts bus event 51, and any
     * other value does nothing.
     */
    private fun handleUpdateTab(tabMode: Int) {
        if (tabMode == 2) EventBus.post(51)
    }
}

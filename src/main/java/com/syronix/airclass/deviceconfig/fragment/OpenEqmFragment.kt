/*
 * Runs the first step of device setup. It shows a guide (an image grid or a video cover) loaded by
 * the view model, then only lets the user move on once Bluetooth or location permission, the
 * location service and Bluetooth itself are all in place. The fragment and view model share three
 * LiveData streams: guideLiveData fills the adapter and the video cover, stateLiveData switches
 * the ErrorTipsView between its loading, main and error views, and pageStateLiveData carries a
 * PermissionTip that its observer turns into a dialog. Button taps, permission callbacks and
 * onResume write tips back into pageStateLiveData, so control loops through that observer until
 * checkBluetoothAndScan finds Bluetooth on and calls listener.showNextStep().
 */
package com.syronix.airclass.deviceconfig.fragment

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.ui.dialog.BaseDialogBuilder.ButtonListener
import com.baidu.homework.common.ui.dialog.core.BaseCustomDialog
import com.baidu.homework.common.ui.dialog.LoadingDialog
import com.syronix.airclass.deviceconfig.vm.OpenEqmViewModel
import com.baidu.homework.common.ui.list.core.ListStateSwitcher as ListCoreStates
import com.baidu.homework.livecommon.event.EventStatistics
import com.baidu.homework.livecommon.util.ToastUtils2
import com.baidu.homework.livecommon.widget.RoundRecyclingImageView
import com.baidu.homework.router.RouterUtils
import com.baidu.homework.permission.api.IPermissionApplyService
import com.permissionx.guolindev.PermissionX
import com.syronix.airclass.deviceconfig.PermissionTip
import com.syronix.airclass.deviceconfig.ConnectStatus
import com.syronix.airclass.deviceconfig.DeviceConfigEvents
import com.syronix.airclass.deviceconfig.adapter.OpenGuideAdapter
import com.syronix.airclass.deviceconfig.page.OpenEqmPages
import com.syronix.airclass.deviceconfig.page.OpenEqmPages.OpenEqmPage
import com.syronix.airclass.deviceconfig.bluetooth.BluetoothUtils
import com.syronix.airclass.deviceconfig.task.DialogProvider
import com.syronix.airclass.deviceconfig.task.ErrorTipsView
import com.syronix.airclass.mvvm.config.UiConfig
import com.syronix.airclass.widget.font.FontButton
import com.syronix.airclass.widget.font.FontTextView
import com.dradenor.airclass.lib_hardware_device.R
import com.dradenor.device.ble.service.util.SettingCheckUtil
import com.dradenor.router.ServiceFactory
import com.dradenor.xlsy.SettingUtil
import java.lang.reflect.InvocationTargetException
import java.net.URLEncoder

/**
 * Page config, layout and guide grid all follow isNotConnected(): when true it uses the phone page
 * with a one-column grid, otherwise the tablet page with two columns.
 */
class OpenEqmFragment : BaseEquipmentFragment<OpenEqmViewModel, OpenEqmPage>() {
    private val mainLayout: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.clMain)
    }
    /**
     * Built lazily, so isNotConnected() is read once, on first access, and that value stays with
     * the adapter for the rest of its life.
     */
    private val guideAdapter: OpenGuideAdapter by lazy {
        OpenGuideAdapter(isNotConnected())
    }

    /**
     * Request code passed to startActivityForResult with the system enable-Bluetooth intent in the
     * NOT_OPEN_BLUETOOTH_HARDWARE dialog.
     */
    val requestCode = 1212

    /**
     * Counts taps on the open button of the location-service dialog; initData resets it to 0, and
     * from the third tap on the dialog no longer opens settings but goes straight to the Bluetooth
     * check.
     */
    private var retryCount = 0

    /**
     * The presenter is the same kind of page object getUiConfig builds; each call creates a fresh
     * instance.
     */
    override fun getPresenter(): UiConfig {
        return getUiConfig()
    }

    override fun getUiConfig(): OpenEqmPage
        {
            return if (isNotConnected()) OpenEqmPages.PhoneOpenEqmPage() else OpenEqmPages.PadOpenEqmPage()
        }

    /**
     * The cast assumes pageConfig() returns the OpenEqmPage built by getUiConfig, which also
     * supplies isTablet() for the dialogs below.
     */
    override fun getFragmentLayoutId(): Int {
        return (pageConfig() as OpenEqmPage).layoutRes
    }

    override fun initData() {
        super.initData()
        // Resetting here means each new data load starts the location-service retry limit from
        // zero.
        retryCount = 0
        // The diffVm changed flag is passed along so the view model can fetch the matching guide
        // variant.
        viewModel().requestGuide(hostActivity(), diffVm.getChanged())
    }

    override fun observeViewModel() {
        // Applies each non-null guide: the image list goes to the grid adapter and one video cover
        // is picked for the video tab.
        viewModel().guideLiveData.observe(this) { guide ->
            if (guide != null) {
                guideAdapter.setList(guide.image)
                // Records the guide's deviceIcon as the previous id in diffVm, or an empty string
                // when the LiveData value is null.
                diffVm.setPreviousId(
                    viewModel().guideLiveData.value?.deviceIcon ?: ""
                )
                // The changed flag picks the video index. Example: with two videos and
                // changed=true, the second video's cover is shown; with one video and changed=true
                // the video tab is set INVISIBLE, so it keeps its layout space but shows nothing.
                if (diffVm.getChanged()) {
                    // The !! on video throws if the guide arrives without a video list, so the
                    // view model must supply one, even if empty.
                    if (viewModel().guideLiveData.value!!.video!!.size >= 2) {
                        requireView().findViewById<FontTextView>(R.id.tvVideoCourse)
                            .setVisibility(View.VISIBLE)
                        requireView().findViewById<RoundRecyclingImageView>(R.id.ivVideoCourseInfo)
                            .bind(guide.video.get(1).cover)
                    } else {
                        requireView().findViewById<FontTextView>(R.id.tvVideoCourse)
                            .setVisibility(View.INVISIBLE)
                    }
                } else {
                    if (viewModel().guideLiveData.value!!.video!!.size >= 1) {
                        requireView().findViewById<FontTextView>(R.id.tvVideoCourse)
                            .setVisibility(View.VISIBLE)
                        requireView().findViewById<RoundRecyclingImageView>(R.id.ivVideoCourseInfo)
                            .bind(guide.video.get(0).cover)
                    } else {
                        requireView().findViewById<FontTextView>(R.id.tvVideoCourse)
                            .setVisibility(View.INVISIBLE)
                    }
                }
            }
        }

        // Maps connection status onto the ErrorTipsView; config is accessed with ?., so nothing
        // happens while it is still null, and statuses other than the three handled here are
        // ignored.
        viewModel().stateLiveData.observe(this) { state ->
            if (state != null) {
                when (state) {
                    ConnectStatus.LOADING -> {
                        config?.showView(ListCoreStates.ViewType.LOADING_VIEW)
                    }

                    ConnectStatus.SHOW_MAIN -> {
                        config?.showViewWithTips(ListCoreStates.ViewType.MAIN_VIEW, false)
                    }

                    ConnectStatus.NETWORK_ERROR -> {
                        // Each network error re-sets the tips with the error drawable, replacing
                        // the ones installed in setupViews.
                        config?.setTips(
                            ContextCompat.getDrawable(
                                hostActivity(),
                                R.drawable.deer_error_pic
                            ), "", getString(R.string.code_error_net_failed),
                            getString(R.string.code_o_retry)
                        )
                        config?.showViewWithTips(ListCoreStates.ViewType.ERROR_VIEW, false)
                    }

                    else -> {}
                }
            }
        }

        // Turns each PermissionTip into one modal, non-cancelable dialog; every branch dismisses
        // the shared dialogBuilder first, so only one prompt is on screen at a time.
        viewModel().pageStateLiveData.observe(this) { action ->
            if (action != null) {
                when (action) {
                    PermissionTip.NOT_OPEN_BLUETOOTH_HARDWARE -> {
                        dialogBuilder.dismiss()
                        val dialog: BaseCustomDialog = DialogProvider.create()
                        dialog.reset()
                        dialogBuilder.dismiss()
                        // Title and message come from the tablet or phone strings, depending on
                        // isTablet() of the page config.
                        val title: String? =
                            if ((pageConfig() as OpenEqmPage).isTablet()) getString(
                                R.string.code_aut_not_open_bluetooth_pad
                            ) else getString(
                                R.string.code_aut_not_open_bluetooth
                            )

                        val tip: String? =
                            if ((pageConfig() as OpenEqmPage).isTablet()) getString(
                                R.string.code_aut_bluetooth_t_pad
                            ) else getString(
                                R.string.code_aut_bluetooth_t
                            )
                        dialogBuilder.builder(hostActivity())
                            .setTitle(title)
                            .setMessage(tip)
                            .setPositiveText(getString(R.string.code_o_open))
                            .setDialogCore(dialog)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setButtonListener(object : ButtonListener {
                                override fun OnLeftButtonClick() {}
                                override fun OnRightButtonClick() {
                                    dialogBuilder.dismiss()
                                    // Asks the system to turn Bluetooth on; if starting that
                                    // activity throws, a toast asks the user to switch it on by
                                    // hand and the stack trace is logged.
                                    try {
                                        startActivityForResult(
                                            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                                            requestCode
                                        )
                                    } catch (e: Exception) {
                                        ToastUtils2.showToast("蓝牙打开异常，请手动开启")
                                        logger.e("open", "异常：" + Log.getStackTraceString(e))
                                    }
                                }
                            })
                            .show()
                    }

                    PermissionTip.OPEN_DEVICE_NEARBY -> {
                        dialogBuilder.dismiss()
                        val dialog = DialogProvider.create()
                        // Once the nearby-device dialog has been shown before, later prompts have
                        // only an open button; the first prompt also has a not-allow button that
                        // just closes it.
                        if (BluetoothUtils.isDeviceDialogShown()) {
                            dialog.reset()
                            dialogBuilder.dismiss()
                            dialogBuilder.builder(hostActivity())
                                .setTitle(getString(R.string.code_aut_open_device))
                                .setMessage(getString(R.string.code_aut_open_device_t))
                                .setPositiveText(getString(R.string.code_o_open))
                                .setDialogCore(dialog)
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setButtonListener(object : ButtonListener {
                                    override fun OnLeftButtonClick() {}
                                    override fun OnRightButtonClick() {
                                        dialogBuilder.dismiss()
                                        requestBluetoothPermissions()
                                    }
                                })
                                .show()
                        } else {
                            dialogBuilder.dismiss()
                            dialogBuilder.builder(hostActivity())
                                .setTitle(getString(R.string.code_aut_open_device))
                                .setMessage(getString(R.string.code_aut_open_device_t))
                                .setNegativeText(getString(R.string.code_o_not_allow))
                                .setPositiveText(getString(R.string.code_o_ok))
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setDialogCore(dialog)
                                .setButtonListener(object : ButtonListener {
                                    override fun OnLeftButtonClick() {
                                        dialogBuilder.dismiss()
                                    }
                                    override fun OnRightButtonClick() {
                                        dialogBuilder.dismiss()
                                        requestBluetoothPermissions()
                                    }
                                }).show()
                            // Marked after showing, so the next OPEN_DEVICE_NEARBY goes to the
                            // single-button branch above.
                            BluetoothUtils.markDeviceDialogShown()
                        }
                    }

                    PermissionTip.OPEN_LOCATION -> {
                        dialogBuilder.dismiss()
                        val dialogs: BaseCustomDialog =
                            DialogProvider.create()
                        // Same first-versus-later split as for nearby devices; later prompts use
                        // the separate second-time title string.
                        if (BluetoothUtils.isPositionDialogShown()) {
                            dialogs.reset()
                            dialogBuilder.builder(hostActivity())
                                .setTitle(getString(R.string.code_aut_open_position_second))
                                .setMessage(getString(R.string.code_aut_open_position_t))
                                .setPositiveText(getString(R.string.code_o_open))
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setDialogCore(dialogs)
                                .setButtonListener(object : ButtonListener {
                                    override fun OnLeftButtonClick() {
                                        dialogBuilder.dismiss()
                                    }

                                    override fun OnRightButtonClick() {
                                        dialogBuilder.dismiss()
                                        requestLocationPermission()
                                    }
                                })
                                .show()
                        } else {
                            dialogBuilder.builder(hostActivity())
                                .setTitle(getString(R.string.code_aut_open_position))
                                .setMessage(getString(R.string.code_aut_open_position_t))
                                .setNegativeText(getString(R.string.code_o_not_allow))
                                .setPositiveText(getString(R.string.code_o_ok))
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setDialogCore(dialogs)
                                .setButtonListener(object : ButtonListener {
                                    override fun OnLeftButtonClick() {
                                        dialogBuilder.dismiss()
                                    }

                                    override fun OnRightButtonClick() {
                                        dialogBuilder.dismiss()
                                        requestLocationPermission()
                                    }
                                }).show()
                            // Marks the first location prompt as shown, so later OPEN_LOCATION
                            // tips take the branch above.
                            BluetoothUtils.markPositionDialogShown()
                        }
                    }

                    PermissionTip.OPEN_LOCATION_SERVICE -> {
                        dialogBuilder.dismiss()
                        // If the location service is already on, no dialog is shown and the flow
                        // goes on to the Bluetooth check without tracking a result.
                        if (isLocationServiceEnabled()) {
                            checkBluetoothAndScan(false)
                        } else {
                            val dial: BaseCustomDialog =
                                DialogProvider.create()
                            dial.reset()
                            dialogBuilder.builder(hostActivity())
                                .setTitle(getString(R.string.code_location_service_title))
                                .setMessage(getString(R.string.code_location_service_content))
                                .setPositiveText(getString(R.string.code_o_open))
                                .setDialogCore(dial)
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setButtonListener(object : ButtonListener {
                                    override fun OnLeftButtonClick() {}
                                    override fun OnRightButtonClick() {
                                        // This button does not dismiss the dialog. Example: taps 1
                                        // and 2 open the system location settings, and tap 3
                                        // (retryCount 3 > 2) calls checkBluetoothAndScan(false)
                                        // even if the service is still off.
                                        retryCount += 1
                                        if (retryCount > 2) {
                                            checkBluetoothAndScan(false)
                                        } else {
                                            // Returns early if the fragment is no longer attached
                                            // to a context.
                                            val context = context ?: return
                                            SettingCheckUtil.INSTANCE.jumpLocationSetting(
                                                context
                                            )
                                        }
                                    }
                                }).show()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    private fun isLocationServiceEnabled(): Boolean {
        // When the fragment has no activity this returns true, so a detached fragment counts as
        // having the location service on.
        return SettingCheckUtil.INSTANCE.isLocServiceEnable(activity ?: return true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Grid span follows the same flag as the adapter: 1 column for the phone page, 2 for the
        // tablet page.
        requireView().findViewById<RecyclerView>(R.id.rvGuidePic).setLayoutManager(
            GridLayoutManager(
                hostActivity(),
                if (isNotConnected()) 1 else 2
            )
        )
        requireView().findViewById<RecyclerView>(R.id.rvGuidePic).setAdapter(guideAdapter)
        // Switches to the picture guide: the picture tab is highlighted (title color, 16sp) with
        // its indicator and grid shown, while the video tab is dimmed (subheading color, 14sp),
        // its indicator made INVISIBLE and its cover GONE.
        val onPicCourseClick =
            View.OnClickListener {
                this@OpenEqmFragment.requireView()
                    .findViewById<FontTextView>(R.id.tvPicTextCourse)
                    .setTextColor(hostActivity().getResources().getColor(R.color.code_binding_title))
                this@OpenEqmFragment.requireView()
                    .findViewById<FontTextView>(R.id.tvPicTextCourse).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                this@OpenEqmFragment.requireView().findViewById<ImageView>(R.id.ivPicTextCourse)
                    .setVisibility(View.VISIBLE)
                this@OpenEqmFragment.requireView().findViewById<RecyclerView>(R.id.rvGuidePic)
                    .setVisibility(View.VISIBLE)
                this@OpenEqmFragment.requireView()
                    .findViewById<FontTextView>(R.id.tvVideoCourse)
                    .setTextColor(hostActivity().getResources().getColor(R.color.code_subheading))
                this@OpenEqmFragment.requireView()
                    .findViewById<FontTextView>(R.id.tvVideoCourse).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                this@OpenEqmFragment.requireView().findViewById<ImageView>(R.id.ivVideoCourse)
                    .setVisibility(View.INVISIBLE)
                this@OpenEqmFragment.requireView()
                    .findViewById<RoundRecyclingImageView>(R.id.ivVideoCourseInfo)
                    .setVisibility(View.GONE)
            }
        requireView().findViewById<ImageView>(R.id.ivPicTextCourse)
            .setOnClickListener(onPicCourseClick)
        requireView().findViewById<FontTextView>(R.id.tvPicTextCourse)
            .setOnClickListener(onPicCourseClick)
        // Mirror of the picture handler: highlights the video tab, hides the grid with GONE and
        // shows the video indicator and cover.
        val onVideoCourseClick =
            View.OnClickListener {
                this@OpenEqmFragment.requireView()
                    .findViewById<FontTextView>(R.id.tvPicTextCourse)
                    .setTextColor(hostActivity().getResources().getColor(R.color.code_subheading))
                this@OpenEqmFragment.requireView()
                    .findViewById<FontTextView>(R.id.tvPicTextCourse).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                this@OpenEqmFragment.requireView().findViewById<ImageView>(R.id.ivPicTextCourse)
                    .setVisibility(View.INVISIBLE)
                this@OpenEqmFragment.requireView().findViewById<RecyclerView>(R.id.rvGuidePic)
                    .setVisibility(View.GONE)
                this@OpenEqmFragment.requireView()
                    .findViewById<FontTextView>(R.id.tvVideoCourse)
                    .setTextColor(hostActivity().getResources().getColor(R.color.code_binding_title))
                this@OpenEqmFragment.requireView()
                    .findViewById<FontTextView>(R.id.tvVideoCourse).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                this@OpenEqmFragment.requireView().findViewById<ImageView>(R.id.ivVideoCourse)
                    .setVisibility(View.VISIBLE)
                this@OpenEqmFragment.requireView()
                    .findViewById<RoundRecyclingImageView>(R.id.ivVideoCourseInfo)
                    .setVisibility(View.VISIBLE)
            }
        requireView().findViewById<ImageView>(R.id.ivVideoCourse)
            .setOnClickListener(onVideoCourseClick)
        requireView().findViewById<FontTextView>(R.id.tvVideoCourse)
            .setOnClickListener(onVideoCourseClick)
        // Picks the video URL with the same index rule as the cover in the guide observer; when
        // there are too few videos the URL is empty and the tap does nothing.
        requireView().findViewById<RoundRecyclingImageView>(R.id.ivVideoCourseInfo)
            .setOnClickListener { v: View? ->
                val diff = this@OpenEqmFragment.diffVm.getChanged()
                var videoUrl = if (diff) {
                    if (viewModel().guideLiveData.value!!.video!!.size >= 2) viewModel().guideLiveData.value!!
                        .video.get(1).url else ""
                } else {
                    if (viewModel().guideLiveData.value!!.video!!.size >= 1) viewModel().guideLiveData.value!!
                        .video.get(0).url else ""
                }
                logger.e("BaseFragment", "videoUrl = " + videoUrl)
                if (videoUrl.length > 0) {
                    // URL and title are encoded as UTF-8 because both are placed into query
                    // parameters of the router URI passed to RouterUtils.jump.
                    videoUrl = URLEncoder.encode(videoUrl, "UTF-8")
                    val title = URLEncoder.encode("视频教程", "UTF-8")
                    RouterUtils.jump(
                        this@OpenEqmFragment.getActivity(),
                        "approuter://www.app.example/live/native/playVideo?videoUrl=" + videoUrl + "&title=" + title
                    )
                }
            }
        requireView().findViewById<FontButton>(R.id.tv_open_eqm_next)
            .setOnClickListener {
                // From API 31 (S) the check is for the nearby-device permissions BLUETOOTH_SCAN
                // and BLUETOOTH_CONNECT; below that, location permission is what gates scanning.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Android 12+ 新权限逻辑
                    if (!hasBluetoothPermissions()) {
                        logger.e("BaseFragment", "判断无权限")
                        // A missing permission is reported as a failed result before the tip is
                        // posted; the early return keeps the location and Bluetooth checks from
                        // running.
                        trackResult(false)
                        viewModel().pageStateLiveData.value =
                            PermissionTip.OPEN_DEVICE_NEARBY
                        return@setOnClickListener
                    } else {
                        logger.e("BaseFragment", "判断有权限")
                    }
                } else {
                    // Android 12 以下检查位置权限
                    if (!BluetoothUtils.hasLocationPermission()) {
                        viewModel().pageStateLiveData.value = PermissionTip.OPEN_LOCATION
                        trackResult(false)
                        return@setOnClickListener
                    }
                }
                // Once permissions are in place, the location service is checked next, then
                // Bluetooth; fromStartGuide=true means only this path reports the success or
                // failure result.
                if (!isLocationServiceEnabled()) {
                    viewModel().pageStateLiveData.value =
                        PermissionTip.OPEN_LOCATION_SERVICE
                } else {
                    checkBluetoothAndScan(true)
                }
            }

        logger.e(
            "BaseFragment",
            "【页面切换】配网开始页面展示"
        )
        // Runs the BLE support check each time the view is created, after all listeners are wired.
        checkBleSupport()
    }

    /**
     * Reports the permission result event with "1" for success and "0" for failure.
     */
    private fun trackResult(fl: Boolean) {
        EventStatistics.report(
            DeviceConfigEvents.permissionRequestResult,
            "result",
            if (fl) "1" else "0"
        )
    }

    private fun checkBleSupport() {
        // A device without the Bluetooth LE feature gets a non-cancelable dialog whose only button
        // finishes the activity.
        if (!requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            dialogBuilder.dismiss()
            dialogBuilder.builder(hostActivity())
                .setTitle(getString(R.string.no_ble))
                .setMessage(getString(R.string.no_ble_t))
                .setPositiveText(getString(R.string.no_ble_sure))
                .setDialogCore(DialogProvider.create())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setButtonListener(object : ButtonListener {
                    override fun OnLeftButtonClick() {}
                    override fun OnRightButtonClick() {
                        dialogBuilder.dismiss()
                        requireActivity().finish()
                    }
                }).show()
        }
    }

    /**
     * Handles the return from the location settings screen.
     */
    override fun onResume() {
        super.onResume()
        // 检查页面状态值是否定位服务
        if (viewModel().pageStateLiveData.value == PermissionTip.OPEN_LOCATION_SERVICE) {
            if (isLocationServiceEnabled()) {
                // 定位服务已开启，返回页面后触发配网/扫描
                checkBluetoothAndScan(false)
            } else {
                // 仍然未定位服务，更新页面状态以刷新UI
                viewModel().pageStateLiveData.value = PermissionTip.OPEN_LOCATION_SERVICE
            }
        }
    }

    /**
     * 申请蓝牙扫描和连接权限
     */
    fun requestBluetoothPermissions() {
        // In the callback, permanent denial is checked before allGranted, so any permission
        // blocked with no rationale sends the user to the settings page. If some permission was
        // denied but can still be asked for, nothing happens until the next tap.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
            .request { allGranted: Boolean, grantedList: MutableList<String?>, deniedList: MutableList<String?> ->
                // 检查是否是永久拒绝，如果是，跳转设置页面
                if (isBluetoothPermanentlyDenied()) {
                    logger.e("BaseFragment", "判断永久无权限")
                    SettingUtil.gotoSettingPage(getActivity())
                } else if (allGranted) {
                    logger.e("BaseFragment", "已经获取到权限")
                    checkBluetoothAndScan(false)
                }
            }
    }

    /**
     * 检查是否已经获取到所有蓝牙权限
     */
    private fun hasBluetoothPermissions(): Boolean {
        // Below API 23 permissions are granted at install time, so this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return hasPermission(Manifest.permission.BLUETOOTH_SCAN)
                    && hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
        }
        return true
    }

    /**
     * 检查是否是永久拒绝权限
     */
    private fun isBluetoothPermanentlyDenied(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A permission counts as permanently denied when it is not granted and no rationale
            // would be shown. Example: SCAN denied with "don't ask again" gives granted=false and
            // rationale=false, so this returns true.
            val scanPermanentlyDenied = !hasPermission(Manifest.permission.BLUETOOTH_SCAN)
                    && !shouldShowPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)
            val connectPermanentlyDenied = !hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
                    && !shouldShowPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
            if (scanPermanentlyDenied || connectPermanentlyDenied) {
                logger.e("BaseFragment", "判断永久无权限")
                return true
            }
        }
        return false
    }

    fun shouldShowPermissionRationale(permission: String): Boolean {
        // On API 31 exactly, the rationale is first looked up through reflection on the
        // application PackageManager; if that throws a reflection exception, the stack trace is
        // printed and the activity's own method is used.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            try {
                return PackageManager::class.java.getMethod(
                    "shouldShowRequestPermissionRationale",
                    String::class.java
                ).invoke(
                    hostActivity().getApplication().getPackageManager(),
                    permission
                ) as Boolean
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return hostActivity().shouldShowRequestPermissionRationale(permission)
    }

    fun hasPermission(permission: String): Boolean {
        // Compares the activity's checkSelfPermission result with PERMISSION_GRANTED.
        return hostActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * 检查位置权限
     */
    fun requestLocationPermission() {
        // If no permission service is registered, the ?. call below is skipped and the request
        // does nothing.
        val permissionService = ServiceFactory.getService(
            IPermissionApplyService::class.java
        )
        // On grant, the tip moves to OPEN_LOCATION_SERVICE; the observer then either goes on to
        // the Bluetooth check or prompts for the location service.
        permissionService?.checkPermission({ grantedList ->
            // 权限已获取，显示定位服务提示
            viewModel().pageStateLiveData.value =
                PermissionTip.OPEN_LOCATION_SERVICE
        }, { deniedList ->
            // 权限被拒绝，检查是否永久拒绝
            if (BluetoothUtils.isLocationPermissionAlwaysDenied()) {
                SettingUtil.gotoSettingPage(getActivity())
                logger.e("BaseFragment", "永久拒绝定位权限")
            }
        },
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * 检查蓝牙状态并开始扫描
     */
    private fun checkBluetoothAndScan(fromStartGuide: Boolean) {
        // When Bluetooth is off, the NOT_OPEN_BLUETOOTH_HARDWARE tip opens the enable dialog, and
        // a failure is tracked only for the next-button path.
        if (!BluetoothUtils.isBluetoothEnabled(getActivity())) {
            viewModel().pageStateLiveData.value =
                PermissionTip.NOT_OPEN_BLUETOOTH_HARDWARE
            if (fromStartGuide) {
                trackResult(false)
            }
            return
        } else {
            if (fromStartGuide) {
                trackResult(true)
            }
        }

        // Copied into a local val so the null check allows a smart cast; with no listener
        // attached, a toast is shown instead of moving to the next step.
        val listener = this.listener
        if (listener != null) {
            listener.showNextStep()
        } else {
            ToastUtils2.showToast("页面失效，请退出重试")
        }
    }

    override fun setupViews() {
        // The error view is built over mainLayout. Its retry button requests the guide again with
        // the current diffVm changed flag, the same call initData makes.
        config = ErrorTipsView(hostActivity(), mainLayout)
        config?.setTips(
            ContextCompat.getDrawable(hostActivity(), R.drawable.code_w_wifi_error),
            "", getString(R.string.code_error_net_failed), getString(R.string.code_o_retry)
        )
        config?.setRefreshListener(View.OnClickListener {
            viewModel().requestGuide(hostActivity(), diffVm.getChanged())
        })
    }

    override fun onExitRequested() {
        // Left button only closes the exit dialog; right button closes it and finishes the host
        // activity.
        showExitDialog(object : LoadingDialog.ButtonClickListener() {
            override fun OnLeftButtonClick() {
                dialogBuilder.dismiss()
            }

            override fun OnRightButtonClick() {
                dialogBuilder.dismiss()
                hostActivity().finish()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

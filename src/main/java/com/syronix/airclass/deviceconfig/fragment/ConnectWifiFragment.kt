/*
 * Runs the Wi-Fi provisioning screen for a device reached over Bluetooth. It asks the device to
 * scan for networks, shows them in a list, takes a password and sends SSID, password and a fetched
 * token back to the device. Two TimeoutTimers bound the scan and the connect run, and callbacks
 * from bluetoothManager feed results into them while a timer runs. viewState in the view model
 * picks which error panel ErrorTipsView shows, and switchStatus keeps the Bluetooth-off and
 * device-disconnected states fixed once set. onStop stops the active timer and marks the view
 * model as in the background; onStart resumes a list scan or completes a success that arrived
 * meanwhile.
 */
package com.syronix.airclass.deviceconfig.fragment

import android.animation.ObjectAnimator
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.ui.dialog.LoadingDialog
import com.baidu.homework.common.ui.list.core.ListStateSwitcher as SwitchViewUtil
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.livecommon.event.EventStatistics
import com.baidu.homework.livecommon.util.DensityUtil as DensityUtils
import com.baidu.homework.livecommon.util.DeviceUtils
import com.baidu.homework.livecommon.util.ToastUtils2
import com.selsaria.client.response.DeviceStatus
import com.selsaria.client.response.DeviceVersion
import com.selsaria.client.response.ScanDevice
import com.syronix.airclass.deviceconfig.ConnectResultCallback
import com.syronix.airclass.deviceconfig.ConnectStatus
import com.syronix.airclass.deviceconfig.ConnectWifiHost
import com.syronix.airclass.deviceconfig.DeviceConfigEvents
import com.syronix.airclass.deviceconfig.DeviceMessages
import com.syronix.airclass.deviceconfig.adapter.ConnectWifiAdapter
import com.syronix.airclass.deviceconfig.bluetooth.BluetoothUtils
import com.syronix.airclass.deviceconfig.bluetooth.ConnectCallback
import com.syronix.airclass.deviceconfig.bluetooth.WifiConnectCallback
import com.syronix.airclass.deviceconfig.entity.WifiEntity
import com.syronix.airclass.deviceconfig.setViewMargins
import com.syronix.airclass.deviceconfig.task.ErrorTipsView
import com.syronix.airclass.deviceconfig.task.RadarAnimatorHelper
import com.syronix.airclass.deviceconfig.task.TimeoutTimer
import com.syronix.airclass.deviceconfig.page.ConnectWifiPages
import com.syronix.airclass.deviceconfig.view.WaitingToast
import com.syronix.airclass.deviceconfig.vm.ConnectWifiViewModel
import com.syronix.airclass.deviceconfig.vm.DeviceViewModel
import com.syronix.airclass.widget.font.FontButton
import com.syronix.airclass.widget.font.FontEditText
import com.syronix.airclass.widget.font.FontTextView
import com.dradenor.airclass.lib_hardware_device.R
import java.lang.ref.WeakReference

/**
 * wifi页面，三个状态：扫描、wifi列表、输入密码
 */
class ConnectWifiFragment : BaseEquipmentFragment<ConnectWifiViewModel, ConnectWifiPages.ConnectWifiPage>(), ConnectWifiHost {

    /**
     * Radar animation on the search panel, created in initView; the scan timer starts it only in
     * SEARCH_WIFI mode and releases it in onFinish, so initView must run before any scan starts.
     */
    lateinit var animRadar: ObjectAnimator

    /**
     * Spin animation on the list's refresh icon, started by list-mode scans unless autoSearch
     * suppresses it for one run.
     */
    lateinit var animRefresh: ObjectAnimator

    /**
     * Set in onViewCreated from the equipment name in the activity's DeviceViewModel and later
     * passed to requestToken.
     */
    lateinit var deviceId: String

    /**
     * Makes releaseDevice act once; it is set even when closing the connection throws, so a later
     * call does not retry.
     */
    private var released = false

    /**
     * Loading toast for the connect run; showToast replaces it and the connect timer's onFinish
     * dismisses it.
     */
    private var waitingToast: WaitingToast? = null

    /**
     * Failure kind from the latest connect attempt, read by reportErrorType when neither
     * Bluetooth-off nor device-disconnected is the current view state.
     */
    var lastError: DeviceConfigEvents.StatusCode? = null

    private val logTag = "ConnectWifiFragment"
    /**
     * Created on first use in initView, then refilled by onWifiScanResult.
     */
    private val adapter: ConnectWifiAdapter by lazy { ConnectWifiAdapter() }

    /**
     * 当前连接的wifi
     */
    private var selectedSsid = ""

    /**
     * One-shot flag: when onStart sets it false, the next list-mode scan skips the refresh
     * animation and sets it back to true.
     */
    var autoSearch = true

    /**
     * Posted with a delay from the scan timer's onStart and removed in its onFinish, so a timer
     * that ends inside the delay never starts a device scan.
     */
    private val startScanTask = Runnable {
        logger.e(logTag, "真正开始扫描")
        bluetoothManager.startScan()
    }

    /**
     * Casts the base class's viewModel to this screen's model type.
     */
    private val connectViewModel: ConnectWifiViewModel
        get() = viewModel as ConnectWifiViewModel

    /**
     * Scan session with a 15000 timeout; starting it clears the old results and schedules the
     * device scan, and finishing it stops scanning, reports whether anything was found and
     * releases both animations.
     */
    private val wifiScanTimer = TimeoutTimer(
        "扫描Wifi", object : TimeoutTimer.Callback {
            override fun onStart() {
                EventStatistics.report(DeviceConfigEvents.startWifiScan)
                // The phone's own Wi-Fi network is remembered so a scan result with the same SSID
                // can be picked for the user automatically.
                if (NetworkUtils.isWifiConnected()) {
                    val mWifiManager = hostActivity.applicationContext
                        .getSystemService(Context.WIFI_SERVICE) as WifiManager
                    // WifiManager reports SSIDs in double quotes, so "\"Home\"" becomes "Home"
                    // before it is compared with scan results.
                    selectedSsid = mWifiManager.connectionInfo.ssid.removeSurrounding("\"")
                } else {
                    selectedSsid = ""
                }
                // Clears the stale list so onFinish's emptiness check reflects only this scan.
                connectViewModel.wifiList.value?.clear()
                logger.e(logTag, "startSearch，mode = ${connectViewModel.searchMode}")

                if (connectViewModel.searchMode == WifiPage.SEARCH_WIFI) {
                    animRadar.start()
                }
                if (connectViewModel.searchMode == WifiPage.LIST_WIFI) {
                    if (autoSearch)
                        animRefresh.start()
                    else
                        autoSearch = true
                }
                // The device scan begins 1500 after the UI feedback starts.
                timerHost.postDelayed(startScanTask, 1500L)
            }

            override fun onFinish(isScanning: Boolean) {
                if (connectViewModel.searchMode == WifiPage.SEARCH_WIFI) {
                    // Only a scan on the search panel with zero results moves to the list panel
                    // with the no-Wi-Fi error; an empty list-mode scan keeps the current list
                    // shown.
                    if (connectViewModel.wifiList.value.isNullOrEmpty()) {
                        logger.e(logTag, "无扫描结果，显示空数据")
                        switchPage(WifiPage.LIST_WIFI)
                        switchStatus(ConnectStatus.UN_SEARCHED_WIFI)
                    }
                }
                // Reports resultType "0" for no networks and "1" when at least one was collected.
                if (connectViewModel.wifiList.value.isNullOrEmpty()) {
                    EventStatistics.report(DeviceConfigEvents.startWifiScan, "resultType", "0")
                } else {
                    EventStatistics.report(DeviceConfigEvents.startWifiScan, "resultType", "1")
                }

                // Removing the pending task first stops a scan from starting after stopScan when
                // the timer ends within the delay.
                timerHost.removeCallbacks(startScanTask)
                bluetoothManager.stopScan()
                RadarAnimatorHelper.release(animRadar)
                RadarAnimatorHelper.release(animRefresh)
            }
        }, 15000L, timerHost
    )

    /**
     * Connect session with a 30000 timeout; it runs from Confirm until the device reports success,
     * a failure callback stops it, or it times out.
     */
    private val wifiConnectTimer = TimeoutTimer(
        "连接wifi", object : TimeoutTimer.Callback {
            override fun onStart() {
                // getString needs an attached fragment, so a start after detachment does nothing.
                if (!isAdded) {
                    return
                }
                showToast(getString(R.string.code_config_loading))
                // isConnected is true only on the device-retry path in onTimeoutSuccess; then the
                // earlier token and configuration stay in use and only the loading toast is shown,
                // with step SEND.
                if (connectViewModel.isConnected) {
                    //重试逻辑
                    connectViewModel.step = ConfigStep.SEND
                    logger.e(logTag, "${getLogPrefix()}重试操作，直接显示loading")
                    return
                }
                // TOKEN_REQUEST tells stopTasksFor that a token request may be in flight and
                // should be cancelled.
                connectViewModel.step = ConfigStep.TOKEN_REQUEST
                logger.e(
                    logTag,
                    "${getLogPrefix()}发送 wifi = ${connectViewModel.ssid}, " +
                            "pass = ******"
                )
                sendWifiConfig()
            }

            override fun onFinish(isScanning: Boolean) {
                logger.e(
                    logTag,
                    "配网结束-${connectViewModel.step.ordinal}-${connectViewModel.step.name}"
                )
                // Every end of a connect run cancels the token request, hides the loading toast
                // and resets the view model's connect state, whatever the cause.
                connectViewModel.request?.cancel()
                dismissWaitingToast()
                connectViewModel.reset()
                // Only when the timer passes true is the run recorded as a timeout with code
                // "-111"; callbacks that stop the timer set their own lastError and toast before
                // calling stop.
                if (isScanning) {
                    lastError = DeviceConfigEvents.StatusCode.WIFI_NORMAL_FAIL
                    EventStatistics.report(DeviceConfigEvents.configAbnormalEnd, "resultType", "0", "code", "-111")
                    ToastUtils2.showToast(getString(R.string.code_config_timeout))
                }
            }
        }, 30000L, timerHost
    )

    /**
     * Bluetooth link loss and link errors both stop whichever timer runs and lock the screen in
     * EQM_DISCONNECT, which switchStatus then refuses to leave.
     */
    private val bleCallback: ConnectCallback.ConnectListener = object :
        ConnectCallback.ConnectListener {
        override fun onDeviceDisconnected(device: BluetoothDevice?) {
            stopTasksFor("设备断开")
            switchStatus(ConnectStatus.EQM_DISCONNECT)
        }

        override fun onError(device: BluetoothDevice?, status: Int) {
            stopTasksFor("设备连接错误")
            switchStatus(ConnectStatus.EQM_DISCONNECT)
        }

        // A new connection needs no action here.
        override fun onDeviceConnected(device: BluetoothDevice?) {}
    }

    /**
     * Receives scan, status, version and configuration results from the device; each handler first
     * checks the timer it belongs to so that late results are ignored.
     */
    private val selsariaCallback: WifiConnectCallback.WifiConnectListener = object :
        WifiConnectCallback.WifiConnectListener {

        override fun onNetworkError(code: Int, message: String?) {
            logger.e(logTag, "${getLogPrefix()}收到网络连接错误")
            // Code 0 and errors outside a connect run are ignored; any other code ends the run as
            // a normal failure.
            if (wifiConnectTimer.isRunning() && code != 0) {
                EventStatistics.report(DeviceConfigEvents.configAbnormalEnd, "resultType", "0", "code", code.toString())
                ToastUtils2.showToast(getString(R.string.code_config_fail))
                lastError = DeviceConfigEvents.StatusCode.WIFI_NORMAL_FAIL
                wifiConnectTimer.stop()
            }
        }

        override fun onTimeoutFailed(isError: Boolean) {
            logger.e(logTag, "${getLogPrefix()}硬件端配网超时，isError = $isError")
            // A device-side timeout ends a running connect run; isError picks between the
            // device-error and timeout toasts, and lastError is left as it was.
            if (wifiConnectTimer.isRunning()) {
                wifiConnectTimer.stop()
                if (isError) {
                    ToastUtils2.showToast(getString(R.string.code_config_device_error))
                } else {
                    ToastUtils2.showToast(getString(R.string.code_config_timeout))
                }
            }
        }

        override fun onTimeoutSuccess(isError: Boolean) {
            logger.e(logTag, "${getLogPrefix()}硬件端点击重试，isError = $isError")
            if (wifiConnectTimer.isRunning()) {
                logger.e(logTag, "这里是异常状态，不应该出现")
                wifiConnectTimer.stop()
            }

            // isError abandons the flow: the device is released, the error reported and the
            // listener asked to restart from the first step. Otherwise the device is retrying, and
            // the timer restarts in retry mode.
            if (isError) {
                releaseDevice()
                reportErrorType()
                listener?.let { it.restartSteps() } ?: ToastUtils2.showToast(
                    DeviceMessages.errorTip
                )
            } else {
                // Must be set before start so onStart takes the retry branch instead of requesting
                // a new token.
                connectViewModel.isConnected = true
                wifiConnectTimer.start()
            }
        }

        override fun onSetSuccess() {
            logger.e(logTag, "${getLogPrefix()}收到配网成功结果，断开连接")
            EventStatistics.report(DeviceConfigEvents.configAbnormalEnd, "resultType", "1")
            // isScanning is set true in onStop, so a success that arrives while the app is in the
            // background is stored in isReady and completed by onStart.
            if (connectViewModel.isScanning) {
                logger.e(logTag, "${getLogPrefix()}在后台，记录状态返回")
                connectViewModel.isReady = true
                return
            }
            // The timer is stopped before finishing so its onFinish resets the connect state and
            // dismisses the loading toast.
            if (wifiConnectTimer.isRunning()) {
                wifiConnectTimer.stop()
            }
            logger.e(logTag, "${getLogPrefix()}非后台，配网成功，跳转")
            finishConfigFlow()
        }

        // Outside a connect run statuses are ignored. Error codes 15 and 204 (wrong password) stop
        // the run as WIFI_PASS_FAIL, and the status!! below is reached only when status is
        // non-null with one of those codes. Example: errorCode 204 makes the first clause true and
        // the second false, so the else branch runs. Any other status, including null, only moves
        // step to WIFI once it reports connected.
        override fun onWifiStatus(status: DeviceStatus?) {
            logger.e(logTag, "${getLogPrefix()}收到wifi状态回调")
            if (!wifiConnectTimer.isRunning()) {
                return
            }
            // 15、204 为WiFi密码错误
            if ((status == null || status.errorCode != 15) && (status == null || status.errorCode != 204)) {
                logger.e(logTag, "在配网过程，更新step")
                if (status != null && status.isConnected) {
                    logger.e(logTag, "网络连接成功")
                    connectViewModel.step = ConfigStep.WIFI
                }
            } else {
                logger.e(logTag, "错误原因是WiFi密码错误，显示密码错误")
                ToastUtils2.showToast(getString(R.string.code_config_wrong_password))
                EventStatistics.report(DeviceConfigEvents.configAbnormalEnd, "resultType", "0", "code", status!!.errorCode.toString())
                lastError = DeviceConfigEvents.StatusCode.WIFI_PASS_FAIL
                wifiConnectTimer.stop()
            }
        }

        // The version is only logged.
        override fun onSdkVersion(version: DeviceVersion?) {
            logger.e(logTag, "收到版本回调， version = ${version?.version}")
        }

        // Results are used only while a scan runs; each batch goes through updateWifiList, and an
        // empty list leaves the page unchanged so the scan continues.
        override fun onWifiScanResult(resultList: List<ScanDevice>) {
            if (!wifiScanTimer.isRunning()) {
                logger.e(logTag, "onWiFiScanResult, 非扫描状态，忽略结果")
                return
            }

            connectViewModel.updateWifiList(resultList)

            if (connectViewModel.wifiList.value.isNullOrEmpty()) return

            // The first non-empty result moves the search panel to the list and clears any error
            // view, subject to switchStatus's locks.
            adapter.setList(connectViewModel.wifiList.value)
            switchPage(WifiPage.LIST_WIFI)
            switchStatus(ConnectStatus.SHOW_MAIN)

            //如果手机已经连接的wifi在扫描结果里
            var wifiEntity: WifiEntity? = null
            // Searches the list for the phone's current SSID; no match leaves the user on the list
            // to choose.
            for (wifi in connectViewModel.wifiList.value!!) {
                if (wifi.ssid == selectedSsid) {
                    wifiEntity = wifi
                    break
                }
            }
            if (wifiEntity == null) {
                return
            }

            // A match ends the scan early and jumps to the password panel with that network
            // preselected.
            if (wifiScanTimer.isRunning()) {
                wifiScanTimer.stop()
            }
            connectViewModel.selectedWifi = wifiEntity
            requireView().findViewById<FontTextView>(R.id.tvWifiSSID).text =
                connectViewModel.selectedWifi?.ssid
            switchPage(WifiPage.CONNECT_WIFI)
        }
    }

    /**
     * isNotConnected() false selects the pad page config and true selects the phone page config.
     */
    override fun createUiConfig(): ConnectWifiPages.ConnectWifiPage =
        if (!isNotConnected()) ConnectWifiPages.PadConnectWifiPage() else ConnectWifiPages.PhoneConnectWifiPage()

    /**
     * The layout resource comes from whichever page config createUiConfig returned.
     */
    override fun getFragmentLayoutId(): Int =
        (uiConfig as ConnectWifiPages.ConnectWifiPage).layoutRes

    /**
     * Setup runs only on a fresh creation with a usable device id; otherwise the flow restarts via
     * the listener, or an error toast is shown when there is no listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val deviceVm = ViewModelProvider(hostActivity).get(DeviceViewModel::class.java)
        // "ID_ERROR" is the value this check treats as an unusable device id.
        deviceId = BluetoothUtils.extractDeviceId(deviceVm.equipmentInfo?.name)
        // A saved state that is not empty means the fragment is being recreated, which also goes
        // to the restart branch.
        if ((savedInstanceState == null || savedInstanceState.isEmpty) && deviceId != "ID_ERROR") {
            logger.e(logTag, "device id = $deviceId")
            EventStatistics.report(DeviceConfigEvents.enterWifiScanPage)
            initView()
            logger.e(logTag, "【页面切换】wifi连接页面展示")
            // Every device callback type is routed to selsariaCallback and the link callback to
            // bleCallback; the WeakReference wrappers do not keep the listeners alive on their
            // own, but both are fields of this fragment.
            bluetoothManager.setStatusCallback(WifiConnectCallback(WeakReference(selsariaCallback)))
            bluetoothManager.setVersionCallback(WifiConnectCallback(WeakReference(selsariaCallback)))
            bluetoothManager.setWifiCallback(WifiConnectCallback(WeakReference(selsariaCallback)))
            bluetoothManager.setCtrlCallback(WifiConnectCallback(WeakReference(selsariaCallback)))
            bluetoothManager.setResetCallback(WifiConnectCallback(WeakReference(selsariaCallback)))
            bluetoothManager.setConnectionCallback(ConnectCallback(WeakReference(bleCallback)))
            bluetoothManager.setScanResultCallback(WifiConnectCallback(WeakReference(selsariaCallback)))
            // Assigned directly rather than through switchStatus so that the initial SHOW_MAIN is
            // applied whatever state was stored before.
            connectViewModel.viewState.value = ConnectStatus.SHOW_MAIN
            switchPage(WifiPage.SEARCH_WIFI)
            // Scanning starts at once with the search panel and radar shown.
            wifiScanTimer.start()
            return
        }
        // No listener means the flow cannot restart, so only the generic error tip is shown.
        listener?.let { it.restartSteps() } ?: ToastUtils2.showToast(
            DeviceMessages.errorTip
        )
    }

    /**
     * Wires the list, the buttons and the password field, then creates both animations and the
     * error panel; it must run before any scan or status change touches them.
     */
    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rvConnectWifi).layoutManager =
            LinearLayoutManager(hostActivity)
        requireView().findViewById<RecyclerView>(R.id.rvConnectWifi).adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> onItemClick(position) }
        val refreshListener = View.OnClickListener { onRefreshClick(it) }
        requireView().findViewById<FontTextView>(R.id.tvRefreshWifi).setOnClickListener(refreshListener)
        requireView().findViewById<ImageView>(R.id.ivWifiRefresh).setOnClickListener(refreshListener)
        requireView().findViewById<FontButton>(R.id.btReplaceWifi).setOnClickListener { onReplaceWifiClick(it) }
        requireView().findViewById<FontButton>(R.id.tvConnectSure).setOnClickListener { onConfirmClick(it) }
        requireView().findViewById<LinearLayout>(R.id.clMain).setOnClickListener { onPageClick(it) }
        requireView().findViewById<FontEditText>(R.id.EtWifiPsd).setOnClickListener { onPasswordClick(it) }
        // The password field rejects Chinese input through filterChinese.
        requireView().findViewById<FontEditText>(R.id.EtWifiPsd).filters = arrayOf(filterChinese)
        requireView().findViewById<FontEditText>(R.id.EtWifiPsd).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A non-empty password hides the hint and uses the normal button background;
                // clearing it restores the hint and the pressed-style background.
                if (s?.length!! > 0) {
                    requireView().findViewById<FontTextView>(R.id.EtWifiHint).visibility = View.GONE
                    requireView().findViewById<FontButton>(R.id.tvConnectSure).background =
                        AppCompatResources.getDrawable(hostActivity, R.drawable.code_bt_bg_normal)
                } else {
                    requireView().findViewById<FontTextView>(R.id.EtWifiHint).visibility = View.VISIBLE
                    requireView().findViewById<FontButton>(R.id.tvConnectSure).background =
                        AppCompatResources.getDrawable(hostActivity, R.drawable.code_bt_bg_pressed)
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        // Both animations wrap image views from this layout and are re-created only when initView
        // runs again.
        animRadar = RadarAnimatorHelper.createRadarAnimator(requireView().findViewById<ImageView>(R.id.ivRadar))
        animRefresh = RadarAnimatorHelper.createRadarAnimator(requireView().findViewById<ImageView>(R.id.ivWifiRefresh))
        // Builds config, which onStatusChanged depends on.
        setupViews()
    }

    /**
     * Stopping the scan first keeps late results from switching the page back to the list after
     * the user has picked a network.
     */
    private fun onItemClick(position: Int) {
        if (wifiScanTimer.isRunning()) {
            wifiScanTimer.stop()
        }
        // The adapter item is taken as a WifiEntity, the type updateWifiList places in wifiList.
        connectViewModel.selectedWifi = adapter.getItem(position) as WifiEntity
        requireView().findViewById<FontTextView>(R.id.tvWifiSSID).text = connectViewModel.selectedWifi?.ssid
        switchPage(WifiPage.CONNECT_WIFI)
    }

    /**
     * A running scan is stopped and restarted, so each tap begins a fresh scan with cleared
     * results.
     */
    private fun onRefreshClick(view: View) {
        if (wifiScanTimer.isRunning()) {
            wifiScanTimer.stop()
            logger.e(logTag, "正在刷新，先停止")
        }
        logger.e(logTag, "点击刷新，开始扫描")
        wifiScanTimer.start()
    }

    /**
     * Returns to the list without rescanning and hides the keyboard so the password field does not
     * keep focus.
     */
    private fun onReplaceWifiClick(view: View) {
        logger.e(logTag, "更换wifi点击")
        hideKeyboard()
        switchPage(WifiPage.LIST_WIFI)
    }

    /**
     * Reads the SSID from the label that switchPage and onWifiScanResult filled, so it matches the
     * selected network.
     */
    private fun onConfirmClick(view: View) {
        connectViewModel.ssid = requireView().findViewById<FontTextView>(R.id.tvWifiSSID).text.toString()
        connectViewModel.password = requireView().findViewById<FontEditText>(R.id.EtWifiPsd).text.toString()
        // Networks whose mAuth is "OPEN" send an empty password, whatever was typed.
        if (connectViewModel.selectedWifi?.mAuth == "OPEN") {
            connectViewModel.password = ""
        } else {
            //非空校验
            if (connectViewModel.password.isEmpty()) {
                // A secured network with an empty password does nothing; the button's look already
                // marks it as not ready.
                return
            }
        }
        //重置连接状态
        connectViewModel.isConnected = false
        // Clearing isConnected first makes the connect timer's onStart request a new token instead
        // of taking the retry branch.
        wifiConnectTimer.start()
    }

    /**
     * Checks each inserted character against U+4E00 to U+9FA5; one hit rejects the whole inserted
     * chunk, so pasting "pw密码" inserts nothing, not just "pw".
     */
    private val filterChinese =
        InputFilter { source, start, end, _, _, _ ->
            for (i in start until end) {
                val cur = source[i]
                //中文
                if (cur in '\u4e00'..'\u9fa5') {
                    return@InputFilter ""
                }
            }
            // Returning null keeps the input unchanged.
            null
        }

    /**
     * A tap on empty page space only dismisses the keyboard.
     */
    private fun onPageClick(view: View) {
        logger.e(logTag, "fragment页面点击触发")

        //点击空白
        hideKeyboard()
    }

    /**
     * switchPage and hideKeyboard hide the cursor, and tapping the field shows it again.
     */
    private fun onPasswordClick(view: View) {
        requireView().findViewById<FontEditText>(R.id.EtWifiPsd).isCursorVisible = true
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each viewState change is passed to onStatusChanged.
        connectViewModel.viewState.observe(this) { status -> onStatusChanged(status) }
    }

    /**
     * Each error status sets icon, title, detail and button text on config and then shows its
     * error view; SHOW_MAIN shows the main content, and any other value, including null, changes
     * nothing.
     */
    private fun onStatusChanged(status: ConnectStatus?) {
        if (status == ConnectStatus.SHOW_MAIN) {
            config?.showView(SwitchViewUtil.ViewType.MAIN_VIEW)
        } else if (status == ConnectStatus.UN_SEARCHED_WIFI) {
            config?.setTips(
                ContextCompat.getDrawable(
                    hostActivity, R.drawable.code_w_wifi_error
                ),
                getString(R.string.code_error_no_wifi_was_found),
                getString(R.string.code_error_no_wifi_was_found_t),
                getString(R.string.code_o_retry)
            )
            config?.showView(SwitchViewUtil.ViewType.ERROR_VIEW)
        } else if (status == ConnectStatus.EQM_DISCONNECT) {
            // The pad and phone detail texts are chosen from the page config's isTablet().
            val t =
                if ((uiConfig as ConnectWifiPages.ConnectWifiPage).isTablet()) {
                    getString(R.string.code_error_device_disconnect_t_pad)
                } else {
                    getString(R.string.code_error_device_disconnect_t)
                }
            config?.setTips(
                ContextCompat.getDrawable(
                    hostActivity, R.drawable.code_w_wifi_error
                ),
                getString(R.string.code_error_device_disconnect),
                t, getString(R.string.code_o_retry)
            )
            config?.showView(SwitchViewUtil.ViewType.ERROR_VIEW)
        } else if (status == ConnectStatus.BLUETOOTH_UNOPENED) {
            val t =
                if ((uiConfig as ConnectWifiPages.ConnectWifiPage).isTablet()) {
                    getString(R.string.code_error_search_failed_open_bluetooth_t_pad)
                } else {
                    getString(R.string.code_error_search_failed_open_bluetooth_t)
                }
            config?.setTips(
                ContextCompat.getDrawable(
                    hostActivity, R.drawable.code_w_err
                ),
                getString(R.string.code_error_search_failed_open_bluetooth),
                t, getString(R.string.code_o_retry)
            )
            // Bluetooth-off is the only state shown through showViewWithTips, passing false.
            config?.showViewWithTips(SwitchViewUtil.ViewType.ERROR_VIEW, false)
        } else if (status == ConnectStatus.EQM_BIND_OTHER) {
            config?.setTips(
                ContextCompat.getDrawable(hostActivity, R.drawable.code_w_err),
                getString(R.string.code_error_connect_failed),
                getString(R.string.code_error_connect_failed_t),
                getString(R.string.code_error_connect_failed_bt)
            )
            config?.showView(SwitchViewUtil.ViewType.ERROR_VIEW)
        }
    }

    /**
     * Rebuilt on each initView around clMain; its retry button goes to onRetryClick.
     */
    override fun setupViews() {
        config = ErrorTipsView(hostActivity, requireView().findViewById<LinearLayout>(R.id.clMain))
        config?.setRefreshListener { onRetryClick(it) }
    }

    /**
     * Retrying from the empty result restarts scanning on the search panel; every other error
     * abandons the device session, reports the error and restarts the whole flow.
     */
    private fun onRetryClick(view: View) {
        logger.e(logTag, "重试按钮点击，pageStatus = ${connectViewModel.viewState.value}")
        if (connectViewModel.viewState.value == ConnectStatus.UN_SEARCHED_WIFI) {
            switchStatus(ConnectStatus.SHOW_MAIN)
            switchPage(WifiPage.SEARCH_WIFI)
            wifiScanTimer.start()
        } else {
            releaseDevice()
            reportErrorType()
            listener?.let { it.restartSteps() } ?: ToastUtils2.showToast(
                DeviceMessages.errorTip
            )
        }
    }

    /**
     * Turning Bluetooth off stops the active timer and locks the screen in BLUETOOTH_UNOPENED.
     */
    override fun onBluetoothOff() {
        super.onBluetoothOff()
        stopTasksFor("蓝牙断开")
        switchStatus(ConnectStatus.BLUETOOTH_UNOPENED)
    }

    /**
     * BLUETOOTH_UNOPENED and EQM_DISCONNECT are sticky: once either is set, later calls are
     * ignored. For example, after a disconnect a scan timeout's UN_SEARCHED_WIFI changes nothing,
     * and only a direct assignment like the one in onViewCreated replaces them.
     */
    fun switchStatus(status: ConnectStatus) {
        logger.e(logTag, "页面切换为 $status")
        if (connectViewModel.viewState.value == ConnectStatus.BLUETOOTH_UNOPENED) {
            logger.e(logTag, "当前是蓝牙断开状态，其他状态忽略")
            return
        }
        if (connectViewModel.viewState.value == ConnectStatus.EQM_DISCONNECT) {
            logger.e(logTag, "当前是设备断开状态，其他状态忽略")
            return
        }
        connectViewModel.viewState.value = status
    }

    /**
     * Opens a session, then closes the connection; any exception is logged so that leaving the
     * screen does not crash.
     */
    private fun releaseDevice() {
        if (!released) {
            try {
                bluetoothManager.startSession()
                bluetoothManager.closeConnection()
            } catch (e: Exception) {
                logger.e(logTag, "拦截到crash", e)
            }
            released = true
        }
    }

    /**
     * Stores the page in searchMode, which the scan timer and onStart read, and shows only the
     * matching container before applying page-specific layout.
     */
    private fun switchPage(page: WifiPage) {
        logger.e(logTag, "切换页面显示类型为: $page")
        connectViewModel.searchMode = page
        requireView().findViewById<LinearLayout>(R.id.llSearchWifi).visibility =
            if (page == WifiPage.SEARCH_WIFI) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.llListWifi).visibility =
            if (page == WifiPage.LIST_WIFI) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.llConnectWifi).visibility =
            if (page == WifiPage.CONNECT_WIFI) View.VISIBLE else View.GONE
        if (page == WifiPage.CONNECT_WIFI) {
            // Each entry to the password panel starts with an empty, focused field whose cursor
            // stays hidden until tapped.
            requireView().findViewById<FontEditText>(R.id.EtWifiPsd).text?.clear()
            requireView().findViewById<FontEditText>(R.id.EtWifiPsd).requestFocus()
            requireView().findViewById<FontEditText>(R.id.EtWifiPsd).isCursorVisible = false
            // For "OPEN" networks the password row is hidden, the warning shown and the button
            // given its ready look at once.
            requireView().findViewById<LinearLayout>(R.id.clWifiPsd).visibility =
                if (connectViewModel.selectedWifi?.mAuth == "OPEN") View.GONE else View.VISIBLE
            requireView().findViewById<FontTextView>(R.id.tvWarning).visibility =
                if (connectViewModel.selectedWifi?.mAuth == "OPEN") View.VISIBLE else View.GONE
            requireView().findViewById<FontButton>(R.id.tvConnectSure).background =
                if (connectViewModel.selectedWifi?.mAuth == "OPEN")
                    AppCompatResources.getDrawable(hostActivity, R.drawable.code_bt_bg_normal)
                else
                    AppCompatResources.getDrawable(hostActivity, R.drawable.code_bt_bg_pressed)
        }
        if (page == WifiPage.LIST_WIFI) {
            val isTablet = (uiConfig as ConnectWifiPages.ConnectWifiPage).isTablet()
            requireView().findViewById<TextView>(R.id.tvPhoneReminder).visibility =
                if (isTablet) View.GONE else View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPadReminder).visibility =
                if (isTablet) View.VISIBLE else View.GONE
            if (isTablet) {
                // On tablets the list gets 11dp top margin and clMain side padding that centres a
                // content width of 624dp.
                requireView().findViewById<RecyclerView>(R.id.rvConnectWifi).setViewMargins(
                    0, DensityUtils.dp2px(11).toInt(), 0, 0
                )
                // 平板上列表居中，内容宽度为624dp
                val padding = (DeviceUtils.getScreenWidth() - DeviceUtils.dp2px(624.0f)) / 2
                // padding is half the leftover width: if getScreenWidth returns 2000 and
                // dp2px(624.0f) returns 936, each side gets (2000 - 936) / 2 = 532.
                requireView().findViewById<LinearLayout>(R.id.clMain).setPadding(padding, 0, padding, 0)
            } else {
                // Phones get 18dp above and 20dp below the list, and 16dp side padding on clMain.
                requireView().findViewById<RecyclerView>(R.id.rvConnectWifi).setViewMargins(
                    0, DensityUtils.dp2px(18).toInt(), 0, DensityUtils.dp2px(20).toInt()
                )
                requireView().findViewById<LinearLayout>(R.id.clMain)
                    .setPadding(DensityUtils.dp2px(16).toInt(), 0, DensityUtils.dp2px(16).toInt(), 0)
            }
        }
        // The search panel fills the screen on tablets; on phones it wraps its content and sits
        // 70dp from the top.
        if (page == WifiPage.SEARCH_WIFI) {
            val params = requireView().findViewById<LinearLayout>(R.id.llSearchWifi)
                .layoutParams as ViewGroup.MarginLayoutParams
            if ((uiConfig as ConnectWifiPages.ConnectWifiPage).isTablet()) {
                params.setMargins(0, 0, 0, 0)
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                params.setMargins(0, DensityUtils.dp2px(70).toInt(), 0, 0)
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            requireView().findViewById<LinearLayout>(R.id.llSearchWifi).layoutParams = params
        }
        // The confirm button is 160dp wide with 40dp bottom margin on tablets and full width with
        // 16dp margin on phones.
        if (page == WifiPage.CONNECT_WIFI) {
            val params = requireView().findViewById<FontButton>(R.id.tvConnectSure)
                .layoutParams as ViewGroup.MarginLayoutParams
            if ((uiConfig as ConnectWifiPages.ConnectWifiPage).isTablet()) {
                params.setMargins(0, 0, 0, DensityUtils.dp2px(40).toInt())
                params.width = DensityUtils.dp2px(160).toInt()
            } else {
                params.setMargins(0, 0, 0, DensityUtils.dp2px(16).toInt())
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            requireView().findViewById<FontButton>(R.id.tvConnectSure).layoutParams = params
        }
    }

    override fun onStart() {
        super.onStart()
        // Marks the fragment as in the foreground, so onSetSuccess finishes right away from now
        // on.
        connectViewModel.isScanning = false
        // A success stored in the background is completed first, ahead of the Bluetooth check.
        if (connectViewModel.isReady) {
            connectViewModel.isReady = false
            finishConfigFlow()
            return
        }
        // With Bluetooth off the Bluetooth-off panel is shown and no scan starts.
        if (!BluetoothUtils.isBluetoothEnabled(hostActivity)) {
            logger.e(logTag, "蓝牙未开启")
            onBluetoothOff()
            return
        }
        // Only a return to the list with no error view starts a rescan; autoSearch false keeps the
        // refresh icon still for that run.
        if (connectViewModel.viewState.value == ConnectStatus.SHOW_MAIN
            && connectViewModel.searchMode == WifiPage.LIST_WIFI
        ) {
            logger.e(logTag, "后台返回后是列表页，开始自动扫描")
            autoSearch = false
            wifiScanTimer.start()
        }
    }

    /**
     * Marks the fragment as in the background and stops the running timer, so scanning or
     * connecting does not continue while hidden.
     */
    override fun onStop() {
        super.onStop()
        connectViewModel.isScanning = true
        stopTasksFor("回后台")
    }

    /**
     * Stops at most one timer per call: a running scan is stopped and the method returns without
     * checking the connect timer.
     */
    private fun stopTasksFor(message: String) {
        if (wifiScanTimer.isRunning()) {
            logger.e(logTag, "$message, 扫描任务执行中，停止")
            wifiScanTimer.stop()
            return
        }
        if (wifiConnectTimer.isRunning()) {
            // In TOKEN_REQUEST the token request is cancelled here as well as in the timer's
            // onFinish.
            if (connectViewModel.step == ConfigStep.TOKEN_REQUEST) {
                logger.e(logTag, "${message}，连接任务执行中，走取消请求逻辑")
                connectViewModel.request?.cancel()
            }
            logger.e(logTag, "${message}，连接任务执行中，停止")
            wifiConnectTimer.stop()
        }
    }

    /**
     * Requests a token for deviceId, then posts SSID, password and token to the device; the
     * outcome then arrives through selsariaCallback while the connect timer runs.
     */
    private fun sendWifiConfig() {
        connectViewModel.requestToken(hostActivity, deviceId, object : ConnectResultCallback {
            override fun onFailed(code: Int) {
                // 107：设备已绑定其他账号
                if (code == 107) {
                    wifiConnectTimer.stop()
                    lastError = DeviceConfigEvents.StatusCode.WIFI_BIND_FAIL
                    switchStatus(ConnectStatus.EQM_BIND_OTHER)
                    return
                }
                // Any other failure code ends the run with the generic failure toast.
                ToastUtils2.showToast(getString(R.string.code_config_fail))
                lastError = DeviceConfigEvents.StatusCode.WIFI_NORMAL_FAIL
                wifiConnectTimer.stop()
            }

            override fun onSuccess() {
                logger.e(
                    logTag,
                    "${getLogPrefix()}ssid = ${connectViewModel.ssid}, pass = ******, token = ******"
                )
                bluetoothManager.postConfigure(connectViewModel.ssid, connectViewModel.password, connectViewModel.token)
                EventStatistics.report(DeviceConfigEvents.requestConfigStart)
            }
        })
    }

    /**
     * Adds the step's ordinal and name to log lines, e.g. "配网执行-1-TOKEN_REQUEST, ".
     */
    private fun getLogPrefix(): String =
        "配网执行-${connectViewModel.step.ordinal}-${connectViewModel.step.name}, "

    /**
     * Any earlier toast is dismissed first, so only one loading toast is held and shown.
     */
    private fun showToast(message: String) {
        dismissWaitingToast()
        waitingToast = WaitingToast.WaitingToastBuilder(hostActivity).setMessage(message).build()
        waitingToast!!.show()
    }

    private fun dismissWaitingToast() {
        waitingToast?.dismiss()
        waitingToast = null
    }

    /**
     * Left button only closes the dialog; right button closes the activity, reports why the flow
     * ended and releases the device.
     */
    override fun onExitRequested() {
        showExitDialog(object : LoadingDialog.ButtonClickListener() {
            override fun OnLeftButtonClick() {
                dialogBuilder.dismissDialog()
            }

            override fun OnRightButtonClick() {
                dialogBuilder.dismissDialog()
                hostActivity.finish()
                reportErrorType()
                releaseDevice()
            }
        })
    }

    /**
     * Reports one reason with this precedence: Bluetooth off, device disconnected, lastError, then
     * an empty scan; with none of these nothing is reported.
     */
    fun reportErrorType() {
        if (connectViewModel.viewState.value == ConnectStatus.BLUETOOTH_UNOPENED) {
            EventStatistics.report(
                DeviceConfigEvents.configAbnormalEnd,
                "errorType", DeviceConfigEvents.StatusCode.BLUE_CLOSE.code
            )
            return
        }
        if (connectViewModel.viewState.value == ConnectStatus.EQM_DISCONNECT) {
            EventStatistics.report(
                DeviceConfigEvents.configAbnormalEnd,
                "errorType", DeviceConfigEvents.StatusCode.HARD_CLOSE.code
            )
            return
        }
        if (lastError != null) {
            EventStatistics.report(DeviceConfigEvents.configAbnormalEnd, "errorType", lastError!!.code)
            return
        }
        if (connectViewModel.viewState.value == ConnectStatus.UN_SEARCHED_WIFI) {
            EventStatistics.report(
                DeviceConfigEvents.configAbnormalEnd,
                "errorType", DeviceConfigEvents.StatusCode.WIFI_EMPTY.code
            )
        }
    }

    /**
     * Advances to the next step through the listener, or shows the generic tip when there is none,
     * then releases the device.
     */
    private fun finishConfigFlow() {
        listener?.let { it.showNextStep() } ?: ToastUtils2.showToast(
            DeviceMessages.errorTip
        )
        releaseDevice()
    }

    override fun hideKeyboard() {
        logger.e(logTag, "隐藏键盘")
        val manager = hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The soft keyboard is hidden only when the input method is active; focus and cursor are
        // cleared in both cases.
        if (manager.isActive) {
            manager.hideSoftInputFromWindow(
                requireView().findViewById<FontEditText>(R.id.EtWifiPsd).applicationWindowToken, 0
            )
        }
        requireView().findViewById<FontEditText>(R.id.EtWifiPsd).clearFocus()
        requireView().findViewById<FontEditText>(R.id.EtWifiPsd).isCursorVisible = false
    }

    /**
     * Stage of a connect run, kept in connectViewModel.step: a fresh run sets TOKEN_REQUEST, a
     * device retry sets SEND, and a connected Wi-Fi status sets WIFI. getLogPrefix logs it and
     * stopTasksFor reads it.
     */
    enum class ConfigStep {
        DEFAULT,
        TOKEN_REQUEST,
        SEND,
        WIFI
    }

    /**
     * The three panels switchPage toggles between, also stored as the view model's searchMode.
     */
    enum class WifiPage {
        SEARCH_WIFI,
        LIST_WIFI,
        CONNECT_WIFI
    }
}

/*
 * Shows the user's bound devices and lets them add, edit or unbind one. Whenever the screen
 * resumes, unless the last load failed, loadDevices fetches the list and writes the items, the faq
 * value and a ConnectStatus into MyEquipmentViewModel. Observers set up in initViewModel turn
 * these values into the adapter contents, the ErrorTipsView state and the title bar buttons. The
 * layout depends on isPhone. It is either a one-column list with a bottom add button and a
 * bottom-sheet dialog per item, or a two-column grid with the add button in the title bar and a
 * reused popup menu. Unbinding goes through a confirmation dialog, then unbindDevice, then a fresh
 * load.
 */
package com.syronix.airclass.deviceconfig.activity

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetworkClient
import com.baidu.homework.common.net.model.v1.SodiumDeviceList
import com.baidu.homework.common.net.model.v1.SodiumDeviceUnbind
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.ui.dialog.LoadingDialog
import com.baidu.homework.common.ui.list.core.ListStateSwitcher
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.net.NetRequest
import com.baidu.homework.livecommon.screen.adapt.ScreenAdaptable
import com.baidu.homework.livecommon.util.DeviceUtils
import com.baidu.homework.livecommon.util.DimenUtil
import com.baidu.homework.router.FaqRouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.airclass.deviceconfig.ConnectResultCallback
import com.syronix.airclass.deviceconfig.ConnectStatus
import com.syronix.airclass.deviceconfig.adapter.MyEquipmentAdapter
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo
import com.syronix.airclass.deviceconfig.task.DialogStyle
import com.syronix.airclass.deviceconfig.task.ErrorTipsView
import com.syronix.airclass.deviceconfig.view.WaitingToast
import com.syronix.airclass.deviceconfig.vm.MyEquipmentViewModel
import com.syronix.airclass.deviceconfig.setViewMargins
import com.syronix.airclass.widget.click.onClick
import com.syronix.airclass.widget.font.FontProvider
import com.syronix.common.logger.Logger
import com.syronix.design.toast.ToastUtils
import com.dradenor.airclass.lib_hardware_device.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class MyEquipmentActivity : LiveBaseActivity(), ScreenAdaptable {

    private val logger = Logger("xlbc", true)

    /**
     * Every view property below calls this on each access, so a subclass that overrides it changes
     * where all of them come from. The properties with !! throw if the layout lacks the id.
     */
    open fun getCachedView(id: Int): View? = findViewById(id)
    private val titleTextView: TextView get() = getCachedView(R.id.title_name) as TextView
    private val titleBarRightLayout: View? get() = getCachedView(R.id.titleBarRightLayout)
    private val btnFaqRel: View get() = getCachedView(R.id.btnFaqRel)!!
    private val rvDevices: RecyclerView get() = getCachedView(R.id.rvDevices) as RecyclerView
    private val btAddDevice: View get() = getCachedView(R.id.btAddDevice)!!
    private val my_eqm_main: View get() = getCachedView(R.id.my_eqm_main)!!

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val adapterLazy = lazy { MyEquipmentAdapter() }

    /**
     * Holds the negation of isPad, and isPhone reads this value, so isPhone is true whenever
     * DeviceUtils.isPad reports false. It is evaluated once, on first use.
     */
    private val isPadLazy = lazy { !DeviceUtils.isPad(this) }

    private var moreMenu: PopupWindow? = null
    /**
     * Index of the item the shared popup menu acts on. The popup's listeners are built only once,
     * so they read this field instead of capturing a position.
     */
    private var morePosition = 0

    lateinit var vm: MyEquipmentViewModel

    /**
     * Returns 1024 when the application runs on a pad and 360 otherwise. Together with
     * isBaseOnWidth returning true, these are the values this activity gives ScreenAdaptable.
     */
    override fun getSizeInDp(): Int {
        return if (DeviceUtils.isPad(AppContext.getApplication())) 1024 else 360
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    /**
     * Starts true and is set back to true after a failed load, so the loading view appears on the
     * first fetch and on a retry. After a successful load it is false, so reloads from onResume or
     * after an unbind refresh the list without switching to the loading view.
     */
    private var showLoading = true

    private var statusView: ErrorTipsView? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Must come before the init calls, because every view property resolves through
        // findViewById on the content set here.
        setContentView(R.layout.activity_my_equipment)

        // The view model has to exist before the other steps, since click handlers, the state
        // view's refresh listener and loadDevices all read vm.
        initViewModel()

        initTitle()

        initRecyclerView()

    }

    private fun initTitle() {

        titleTextView.setViewMargins(0, 0, DeviceUtils.dp2px(32.0f), 0)

        titleTextView.typeface = FontProvider.getTypeface(this)

        titleTextView.textSize = 16f

        setTitleText(R.string.code_my_device)

        // On a phone, the right slot of the title bar holds a FAQ icon that stays hidden until a
        // non-empty faq arrives. On a pad, it holds the add-device text button instead.
        if (isPhone) {

            setRightButtonIcon(R.drawable.code_faq_icon)

            setRightVisible(false)

        } else {

            setRightButtonText(R.string.code_add_device)

            setRightVisible(true)

        }

        setTitleLineVisible(false)

        btnFaqRel.onClick {

            onFaqClick(this, it)

        }

    }

    override fun setRightButtonText(resId: Int) {

        // Clears the right layout before inflating, so calling this more than once leaves only one
        // add button. With attachToRoot true, inflate returns the right layout, and the button is
        // then looked up inside it.
        val rightLayout = titleBarRightLayout as LinearLayout?

        rightLayout?.removeAllViews()

        LayoutInflater.from(this).inflate(R.layout.item_title_add_new_hard, rightLayout, true)
            .findViewById<View>(R.id.btAddDeviceTop)
            .setOnClickListener {

                onAddDeviceTopClick(this, it)

            }

    }


    private fun initRecyclerView() {

        // One column on a phone and two columns otherwise.
        rvDevices.layoutManager = GridLayoutManager(this, if (isPhone) 1 else 2)

        rvDevices.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->

            onItemClick(this, adapter, view, position)

        }

        // On a phone, adding a device goes through this bottom button. On a pad, the title bar
        // button set up in setRightButtonText is used and this one stays hidden.
        if (isPhone) {
            btAddDevice.visibility = View.VISIBLE

            btAddDevice.setOnClickListener {

                onAddDeviceClick(this, it)

            }
        } else {


            btAddDevice.visibility = View.GONE
        }

        // statusView is created only here. State changes that reach the observer before this point
        // are ignored, because it calls statusView with ?.
        initStateView()

    }

    private fun loadDevices() {

        val request: InputBase = SodiumDeviceList.Input.buildInput()

        if (showLoading) {

            // LiveData's value setter must run on the main thread. When the observer is active, it
            // switches the state view right away.
            vm.stateLiveData.value = ConnectStatus.LOADING

        }

        NetRequest.request(this, request, object : NetworkClient.SuccessListener<SodiumDeviceList>() {

            override fun onResponse(response: SodiumDeviceList) {

                val dataList: ArrayList<EquipmentInfo> = ArrayList()

                // Each server item becomes one EquipmentInfo, with the fifth argument always null
                // here.
                response.list.forEach { res ->

                    dataList.add(

                        EquipmentInfo(

                            res.icon,

                            res.deviceNickName,

                            res.deviceId,

                            res.isOnline,

                            null
                        )

                    )

                }

                // On an empty result, deviceList is left unchanged, so the adapter keeps its
                // previous items behind the error view.
                if (dataList.isEmpty()) {

                    vm.stateLiveData.value = ConnectStatus.NO_DATA

                } else {

                    vm.deviceList.value = dataList

                    vm.stateLiveData.value = ConnectStatus.SHOW_MAIN

                }

                // This is set after the state, so the state observer first runs updateTitleState
                // with the old faq, and then the message observer runs it again with the new one.
                vm.messageLiveData.value = response.faq

                showLoading = false
            }

        }, object : NetworkClient.ErrorListener() {

            override fun onErrorResponse(error: NetError?) {

                vm.stateLiveData.value = ConnectStatus.NETWORK_ERROR

                showLoading = true

            }

        })

    }

    override fun onResume() {

        super.onResume()

        // After a failed load, resuming does not fetch again. The only way back is the retry
        // action in the error view, which calls loadDevices.
        if (vm.stateLiveData.value == ConnectStatus.NETWORK_ERROR) {

        } else {

            loadDevices()

        }
    }

    private fun updateTitleState() {

        // Both null and an empty string count as no faq, and then the FAQ entry stays hidden.
        val empty = vm.messageLiveData.value.isNullOrEmpty()

        if (isPhone) {

            if (!empty) {

                setRightVisible(true)

                titleTextView.setViewMargins(0, 0, DeviceUtils.dp2px(5.0f), 0)

            } else {
                setRightVisible(false)
            }

        } else {

            // On a pad, the FAQ entry is btnFaqRel. The right slot shows the add button only while
            // the list is shown, and the title's end margin switches between -20dp and 32dp to
            // match.
            if (!empty) {
                btnFaqRel.visibility = View.VISIBLE
            } else {
                btnFaqRel.visibility = View.GONE
            }

            if (vm.stateLiveData.value == ConnectStatus.SHOW_MAIN) {
                setRightVisible(true)
                titleTextView.setViewMargins(0, 0, DeviceUtils.dp2px(-20.0f), 0)
            } else {
                setRightVisible(false)
                titleTextView.setViewMargins(0, 0, DeviceUtils.dp2px(32.0f), 0)
            }
        }
    }

    /**
     * On a pad, the right slot is the custom layout filled by setRightButtonText, so its
     * visibility is set directly rather than through the base class.
     */
    override fun setRightVisible(visible: Boolean) {

        if (isPhone) {

            super.setRightVisible(visible)

        } else {

            titleBarRightLayout?.visibility = if (!visible) View.GONE else View.VISIBLE

        }
    }


    override fun onRightButtonClicked(rightButton: View?) {

        super.onRightButtonClicked(rightButton)

        // Passes the current faq value, which may be null if no load has succeeded yet.
        FaqRouter.openFaq(this, vm.messageLiveData.value)
    }

    fun initViewModel() {

        vm = ViewModelProvider(this).get(MyEquipmentViewModel::class.java)

        // Null values are skipped, so the adapter only ever receives a real list.
        vm.deviceList.observe(this) {

            if (it != null) {
                adapter.setList(it)
            }
        }

        vm.messageLiveData.observe(this) {

            updateTitleState()

        }

        vm.stateLiveData.observe(this) {

            // A null state does nothing, and LOADING shows only the spinner. NO_DATA and
            // NETWORK_ERROR fill in the tips first and then show the error view, while SHOW_MAIN
            // refreshes the title buttons before showing the list.
            it?.let { state ->

                when (state) {
                    ConnectStatus.LOADING -> {

                        statusView?.showView(ListStateSwitcher.ViewType.LOADING_VIEW)

                    }

                    ConnectStatus.NO_DATA -> {

                        statusView?.setTips(

                            ContextCompat.getDrawable(this, R.drawable.code_w_err),

                            "",

                            getString(R.string.code_error_unbound),

                            getString(R.string.code_o_go_binding)
                        )
                        showErrorState()
                    }

                    ConnectStatus.NETWORK_ERROR -> {

                        statusView?.setTips(

                            ContextCompat.getDrawable(this, R.drawable.deer_error_pic),

                            "",

                            getString(R.string.code_error_net_failed),

                            getString(R.string.code_o_retry)
                        )

                        showErrorState()
                    }

                    ConnectStatus.SHOW_MAIN -> {

                        updateTitleState()

                        statusView?.showView(ListStateSwitcher.ViewType.MAIN_VIEW)

                    }

                    else -> {

                    }
                }

            }

        }

    }

    private fun showErrorState() {

        updateTitleState()

        statusView?.showView(ListStateSwitcher.ViewType.ERROR_VIEW)

    }

    private fun initStateView() {

        statusView = ErrorTipsView(

            this,

            my_eqm_main
        )

        // One button serves both error states, and the current state decides its action. With
        // NO_DATA it opens the device list screen, and with NETWORK_ERROR it reloads, showing the
        // loading view again because showLoading is true after a failure.
        statusView?.setRefreshListener {

            if (vm.stateLiveData.value == ConnectStatus.NO_DATA) {

                vm.openDeviceList(this)

            } else if (vm.stateLiveData.value == ConnectStatus.NETWORK_ERROR) {

                loadDevices()

            }

        }

    }


    private val adapter: MyEquipmentAdapter
        get() = adapterLazy.value
    private val isPhone: Boolean
        get() = isPadLazy.value


    private fun showBottomDialog(position: Int) {

        val bottomDialog = Dialog(this, R.style.BottomDialog)

        val rootView: View = LayoutInflater.from(this).inflate(R.layout.dialog_my_eqm_bottom, null)

        bottomDialog.setContentView(rootView)

        val layoutParams = rootView.layoutParams as ViewGroup.MarginLayoutParams

        // The dialog is 32dp narrower than the screen. For example, a 1080px-wide screen at
        // density 3 gives 1080 - 96 = 984px.
        layoutParams.width = resources.displayMetrics.widthPixels - DeviceUtils.dp2px(this, 32f)

        layoutParams.bottomMargin = DeviceUtils.dp2px(this, 20f)

        rootView.layoutParams = layoutParams

        val tvDim = rootView.findViewById<TextView>(R.id.tv_title_dialog_my_eqm)

        val tvModify = rootView.findViewById<TextView>(R.id.tv_modify_wifi_dialog)

        val tvUnbind = rootView.findViewById<TextView>(R.id.tv_unbind_dialog)

        val tvCancel = rootView.findViewById<TextView>(R.id.tv_cancel)

        // The title is the device name followed by id6 in full-width parentheses.
        tvDim.text = adapter.getItem(position).name + "（" + adapter.getItem(position).id6 + "）"

        tvModify.setOnClickListener {

            // Each action dismisses the sheet first, so the detail screen or the unbind
            // confirmation does not open on top of it.
            bottomDialog.dismiss()

            vm.openDeviceDetail(this, adapter.getItem(position).id)

        }

        tvUnbind.setOnClickListener {

            bottomDialog.dismiss()

            showUnbindDialog(position)

        }

        tvCancel.setOnClickListener {

            bottomDialog.dismiss()

        }

        bottomDialog.window?.setGravity(Gravity.BOTTOM)

        bottomDialog.setCanceledOnTouchOutside(true)

        bottomDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        bottomDialog.show()

    }

    private fun showUnbindDialog(position: Int) {

        // The confirmation cannot be cancelled by the back key or an outside touch, so the user
        // must pick one of the two buttons.
        dialogUtil.messageDialog(this)
            .title(getString(R.string.code_t_sure_unbind))
            .message(getString(R.string.code_t_need_rebind))
            .leftButton(getString(R.string.cancel))
            .rightButton(getString(R.string.code_unbind))
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .modifier(DialogStyle.createModifier())
            .listener(object : LoadingDialog.ButtonClickListener() {

                override fun OnLeftButtonClick() {

                    dialogUtil.dismissDialog()

                }

                override fun OnRightButtonClick() {

                    dialogUtil.dismissDialog()

                    val toast = WaitingToast.WaitingToastBuilder(this@MyEquipmentActivity).setMessage(getString(R.string.code_unbinding)).build()

                    toast.show()

                    // The item is looked up by position when the user confirms, not when the sheet
                    // or popup was opened.
                    unbindDevice(adapter.getItem(position).id, object : ConnectResultCallback {

                        // Success and failure both close the waiting toast and reload, so the list
                        // shows the server's state whatever the outcome. Only the toast message
                        // differs.
                        override fun onSuccess() {

                            toast.dismiss()

                            loadDevices()

                            ToastUtils.toast(getString(R.string.code_unbind_success))

                        }

                        override fun onFailed(errNo: Int) {

                            toast.dismiss()

                            loadDevices()

                            ToastUtils.toast(getString(R.string.code_unbind_failed))
                        }

                    })

                }
            }).show()

    }


    fun unbindDevice(id: String, call: ConnectResultCallback) {

        val request: InputBase = SodiumDeviceUnbind.Input.buildInput(id)

        NetRequest.request(this, request, object : NetworkClient.SuccessListener<SodiumDeviceUnbind>() {

            override fun onResponse(response: SodiumDeviceUnbind) {

                call.onSuccess()

            }

        }, object : NetworkClient.ErrorListener() {

            override fun onErrorResponse(error: NetError?) {

                // When the error has no code, the callback receives -1.
                call.onFailed(error?.errorCode?.code ?: -1)

            }

        })

    }


    private fun showMorePopup(clickedItem: View, position: Int) {

        val ivMore: View = clickedItem.findViewById(R.id.iv_dev_more)

        morePosition = position
        // The popup is built on the first call and reused afterwards. Its size is 199 by 125 dp,
        // and its listeners act on morePosition, which is updated just above.
        val pw = moreMenu ?: run {

            val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_my_eqm_pad, null)

            view.findViewById<TextView>(R.id.tv_modify_wifi_dialog).setOnClickListener {

                moreMenu?.dismiss()

                vm.openDeviceDetail(this, adapter.getItem(morePosition).id)

            }

            view.findViewById<TextView>(R.id.tv_unbind_dialog).setOnClickListener {

                moreMenu?.dismiss()

                showUnbindDialog(morePosition)

            }

            val newPw = PopupWindow(view,

                DimenUtil.dpToPx(199).toInt(),

                DimenUtil.dpToPx(125).toInt()
            )

            moreMenu = newPw

            newPw.isOutsideTouchable = true

            newPw.animationStyle = android.R.style.Animation_Dialog

            newPw.isTouchable = true

            newPw.update()

            newPw.isFocusable = true

            newPw

        }

        // getLocationInWindow gives the item's top edge, and the space left below it is compared
        // against 180dp. For example, with a 2000px screen height, an item top at 1600px and
        // density 2, 400 is greater than 360, so the popup shows below.
        val metrics = android.util.DisplayMetrics()

        window.windowManager.defaultDisplay.getMetrics(metrics)

        val locations = IntArray(2)

        clickedItem.getLocationInWindow(locations)

        // Show the menu below the item when there is enough room beneath it, otherwise above it
        val isBelowScreen = metrics.heightPixels - locations[1] > DimenUtil.dpToPx(180).toInt()

        // The -176dp x offset moves the 199dp-wide popup left of the more icon. The y offset is
        // 6dp below the icon when there is room, or 137dp upward, which puts the popup above it.
        pw.showAsDropDown(

            ivMore,

            -DimenUtil.dpToPx(176).toInt(),

            if (isBelowScreen) DimenUtil.dpToPx(6).toInt() else -DimenUtil.dpToPx(137).toInt(),

            Gravity.BOTTOM
        )
    }


    override fun onDestroy() {

        super.onDestroy()

        // Cancels the SupervisorJob of the scope tied to this activity.
        scope.cancel()

    }

    override fun setPageOrientation(): Boolean {
        return false
    }

    private companion object {
        fun onFaqClick(activity: MyEquipmentActivity, it: View) {
            FaqRouter.openFaq(activity, activity.vm.messageLiveData.value)
        }
        fun onAddDeviceTopClick(activity: MyEquipmentActivity, it: View) {
            activity.vm.openDeviceList(activity)
        }
        /**
         * A phone opens the bottom sheet, and a pad opens the popup anchored to the clicked item's
         * more icon.
         */
        fun onItemClick(activity: MyEquipmentActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (activity.isPhone) {
                activity.showBottomDialog(position)
            } else {
                activity.showMorePopup(view, position)
            }
        }
        fun onAddDeviceClick(activity: MyEquipmentActivity, it: View) {
            activity.vm.openDeviceList(activity)
        }
    }
}

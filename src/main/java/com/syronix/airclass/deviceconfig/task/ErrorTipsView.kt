/*
 * Gives a list-state switcher an inflated error page with an icon, an optional title, tip text and
 * a refresh button, laid out for phone or pad. The constructor inflates this page and registers it
 * as the error view. setTips and setRefreshListener return the instance, so they can be chained
 * before the view is shown. Each showView call switches between the phone and pad tip blocks and
 * resets margins and width from phoneLayout before delegating to the parent. showViewWithTips also
 * sets whether the tips block is visible first.
 */
package com.syronix.airclass.deviceconfig.task

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.common.ui.list.core.ListStateSwitcher
import com.baidu.homework.common.ui.list.core.ListStateSwitcher.ViewType
import com.baidu.homework.livecommon.util.DensityUtil
import com.dradenor.airclass.lib_hardware_device.R
import com.syronix.airclass.deviceconfig.setViewMargins

/**
 * Error view with a phone or pad layout, configurable tips and a refresh button.
 */
class ErrorTipsView(activity: Activity, view: View, private var phoneLayout: Boolean = true) : ListStateSwitcher(activity, view) {

    private val switchViewUtil = getSwitchViewUtil()
    private var errorView: View? = null
    private var clickListener: View.OnClickListener? = null

    init {
        // createErrorView assigns errorView, so the later !! accesses in showView depend on this
        // init block having run.
        setViewForType(ViewType.ERROR_VIEW, createErrorView(activity))
        setStanceBgRes(R.drawable.bg_shape_code_binding_eqm)
    }

    private fun createErrorView(activity: Activity): View {
        val v = LayoutInflater.from(activity).inflate(R.layout.eqm_common_error_view, null)
        errorView = v
        // The listener is looked up at click time, so a listener set later through
        // setRefreshListener still takes effect.
        v.findViewById<View>(R.id.btn_refresh).setOnClickListener { clickListener?.onClick(it) }
        return v
    }

    /**
     * A null icon or an empty tips or button string leaves that widget unchanged, but an empty
     * title hides the title view.
     */
    fun setTips(iconDrawable: Drawable?, title: String?, tips: String?, button: String?): ErrorTipsView {
        errorView?.let { err ->
            iconDrawable?.let { err.findViewById<ImageView>(R.id.iv_tips).setImageDrawable(it) }
            if (!TextUtils.isEmpty(title)) {
                err.findViewById<TextView>(R.id.tv_tips_title).apply {
                    text = title
                    visibility = View.VISIBLE
                }
            } else {
                err.findViewById<TextView>(R.id.tv_tips_title).visibility = View.GONE
            }

            if (!TextUtils.isEmpty(tips)) {
                err.findViewById<TextView>(R.id.tv_tips).text = tips
            }
            if (!TextUtils.isEmpty(button)) {
                err.findViewById<TextView>(R.id.btn_refresh).text = button
            }
        }
        return this
    }

    fun setRefreshListener(listener: View.OnClickListener?): ErrorTipsView {
        this.clickListener = listener
        return this
    }

    /**
     * The phone or pad layout is applied on every call, whatever viewType is passed.
     */
    override fun showView(viewType: ViewType) {
        errorView!!.apply {
            val padView = findViewById<View>(R.id.ll_pad_tips)
            val phoneView = findViewById<View>(R.id.ll_phone_tips)
            val errorContent = findViewById<View>(R.id.ll_error_content)
            if (phoneLayout) {
                padView.visibility = View.GONE
                phoneView.visibility = View.VISIBLE
                // Only the phone layout gets a 20dp bottom margin; the pad branch resets all
                // margins to zero.
                errorContent.setViewMargins(0, 0, 0, DensityUtil.dp2px(20).toInt())
            } else {
                padView.visibility = View.VISIBLE
                phoneView.visibility = View.GONE
                errorContent.setViewMargins(0,0,0,0)
            }
            // 更新error布局
            findViewById<View>(R.id.ll_error_tips).apply {
                // The cast requires the parent of ll_error_tips to supply MarginLayoutParams.
                val params = layoutParams as ViewGroup.MarginLayoutParams
                if (phoneLayout) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // Phone layout: full width, with 16dp side margins and a 40dp top margin.
                    params.setMargins(DensityUtil.dp2px(16).toInt(),DensityUtil.dp2px(40).toInt(),DensityUtil.dp2px(16f).toInt(),0)
                } else {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Pad layout: wraps its content, with only a 36dp top margin.
                    params.setMargins(0,DensityUtil.dp2px(36).toInt(),0,0)
                }
                // Assigning the params back applies the changed width and margins.
                layoutParams = params
            }
        }
        super.showView(viewType)
    }

    fun showViewWithTips(viewType: ViewType, showTips: Boolean) {
        // showView does not change the visibility of ll_error_tips, so the value set here stays in
        // place.
        errorView!!.findViewById<View>(R.id.ll_error_tips).visibility = if (showTips) View.VISIBLE else View.GONE
        showView(viewType)
    }
}

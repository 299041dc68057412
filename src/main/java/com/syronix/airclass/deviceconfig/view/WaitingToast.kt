/*
 * Shows a modal waiting dialog with an optional message and an animation created through
 * RadarAnimatorHelper. The nested builder inflates the dialog layout and sets the message text.
 * Only when a message is given does it create the animator and store it on the dialog. show starts
 * that animator and dismiss passes it back to the helper to be released, so the animation lasts
 * from show to dismiss.
 */
package com.syronix.airclass.deviceconfig.view

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dradenor.airclass.lib_hardware_device.R
import com.syronix.airclass.deviceconfig.task.RadarAnimatorHelper

class WaitingToast(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Stays null when the builder got no message, so show then has nothing to start.
     */
    private var animator: ObjectAnimator? = null
    override fun show() {
        super.show()
        // These are applied after super.show on every show. Back press and outside touches cannot
        // close the dialog, so only dismiss does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        if (animator != null) {
            animator!!.start()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after the window is gone, and the helper receives the animator even when it is
        // null.
        RadarAnimatorHelper.release(animator)
    }

    class WaitingToastBuilder(private val context: Context) {
        private var message: String? = null
        fun setMessage(message: String?): WaitingToastBuilder {
            this.message = message
            return this
        }

        fun build(): WaitingToast {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // 这里可以调用自定义的样式，设置Dialog的样式和主题
            val loadingDialog = WaitingToast(context, R.style.dialog)
            // 获得自定义的布局，并进行填充
            val view = inflater.inflate(R.layout.dialog_waiting_toast, null)
            // 将填充后的View添加到Dialog中
            loadingDialog.addContentView(
                view,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            // 设置Message
            if (message != null) {
                val msgView = view.findViewById<TextView>(R.id.tv_message)
                msgView.text = message
                // Animation depends on having a message: a builder used without setMessage yields
                // a dialog with no animator.
                if (loadingDialog.animator == null) {
                    val loadingImageView = view.findViewById<ImageView>(R.id.iv_loading_toast)
                    loadingDialog.animator = RadarAnimatorHelper.createRadarAnimator(loadingImageView)
                }
            }
            loadingDialog.setContentView(view)
            return loadingDialog
        }
    }
}

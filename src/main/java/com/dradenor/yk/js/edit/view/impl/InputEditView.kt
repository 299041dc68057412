/*
 * Shows a text input panel over an activity's content view and keeps it above the soft keyboard.
 * Construction switches the window to SOFT_INPUT_ADJUST_NOTHING, adds the inflated layout to the
 * content frame and starts a KeyboardHeightProvider. Its height reports drive focus and
 * changeLayout, which animates a spacer's bottom margin and fits the edit text's line count into
 * the space left. show fills the text, caps its length through a TextWatcher and wires the buttons
 * to the ICallback. release undoes the window changes, detaches the view and drops the activity
 * and callback, after which height reports are ignored.
 */
package com.dradenor.yk.js.edit.view.impl

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.baidu.homework.common.utils.StringUtils
import com.baidu.homework.livecommon.helper.KeyboardHelper
import com.baidu.homework.livecommon.util.DeviceUtils
import com.baidu.homework.livecommon.util.KeyboardWatcher
import com.syronix.airclass.widget.util.ViewClickUtils
import com.dradenor.yk.js.R
import com.dradenor.yk.js.edit.view.ICallback
import com.dradenor.yk.js.edit.view.IEditView
import com.dradenor.yk.js.edit.view.MarginAnimation
import com.dradenor.yk.js.util.TextSizeUtil
import com.dradenor.yk.js.util.YiKeJSLog
import com.dradenor.yk.js.util.keyboard.KeyboardUtil
import com.dradenor.yk.js.util.keyboard.NoDoubleInvokeUtils

import kotlin.math.max
import kotlin.math.min

class InputEditView(
    private var activity: FragmentActivity?,
    var callback: ICallback?
) : KeyboardWatcher.Listener, IEditView {

    companion object{
        const val TAG = "InputEditView"
    }
    /**
     * The window's mode before construction, put back by release; it stays null when the
     * attributes can't be read, and release then leaves the mode as it is.
     */
    private var softInputMode:Int ?= null
    /**
     * Set by show only when FLAG_LAYOUT_NO_LIMITS was on and got cleared, so release adds the flag
     * back just in that case.
     */
    private var hasNoLimitFlag = false
    private var marginAnimation: MarginAnimation? = MarginAnimation()
    private lateinit var view: View
    internal lateinit var editText: EditText
    private lateinit var btnComplete: Button
    private lateinit var btnClose: ImageButton
    private lateinit var viewKeyboard: View
    private lateinit var viewClickArea:View
    private var keyboardUtil: KeyboardWatcher? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Height after the clamp in changeLayout; zero means the keyboard is down, which the click
     * area's listener checks.
     */
    private var keyboardHeight = 0

    private var popWindow:KeyboardHeightProvider ?= null
    init {
        val decorView = activity?.window?.decorView
        if (decorView != null) {
            val frameLayout = decorView.findViewById<FrameLayout>(android.R.id.content)
            softInputMode = activity?.window?.attributes?.softInputMode
            // With ADJUST_NOTHING the window neither resizes nor pans for the keyboard, so the
            // panel makes its own room through the margin animation in changeLayout.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            view = LayoutInflater.from(decorView.context).inflate(R.layout.act_yk_js_input, null)
            editText = view.findViewById(R.id.editText)
            btnComplete = view.findViewById(R.id.btnComplete)
            btnClose = view.findViewById(R.id.btnClose)
            viewKeyboard = view.findViewById(R.id.viewKeyboard)
            viewClickArea = view.findViewById(R.id.viewClickArea)
            // The views are bound before this block, so a failure while attaching or creating the
            // provider is swallowed and leaves the panel without height reports, while show and
            // release still work on the views.
            try {
                frameLayout?.addView(view)
                initView()
                activity?.let {
                    popWindow?.dismiss()
                    popWindow = KeyboardHeightProvider(it, view, object :KeyboardHeightProvider.KeyboardHeightListener{
                        override fun onKeyboardHeightChanged(
                            height: Int,
                            isShow: Boolean,
                            forceUpdate: Boolean
                        ) {
                            val activity:FragmentActivity ?= this@InputEditView.activity
                            // After release the activity is null, so reports that arrive late,
                            // like those for a finishing activity, change nothing.
                            if (activity == null || activity.isFinishing){
                                return
                            }
                            // Focus follows keyboard visibility, so the cursor is active only
                            // while the keyboard is up.
                            if (isShow){
                                editText.requestFocus()
                            }else{
                                editText.clearFocus()
                            }
                            changeLayout(isShow,height)
                        }

                    },true)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun show(text: String, maxLen: Int) {
        val activity = activity
        if (activity != null) {
            hasNoLimitFlag = KeyboardUtil.hasFlags(activity.window, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            if (hasNoLimitFlag) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
        }

        // An empty text keeps whatever the edit text already holds, and the cursor then goes to
        // position 0.
        if (!StringUtils.isEmpty(text)) {
            editText.setText(text)
        }
        editText.setSelection(text.length)
        showKeyboard()
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s != null) {
                    val length = s.length
                    if (length > maxLen) {
                        /*    <-s.length->
                         *       start  count
                         *  ---+------+-----+-------
                         *      s1         s2
                         *    <---len--->
                         *            <-s.length->
                         *
                         *    count = max - len
                         */
                        val end = start + count
                        // Keeps only as much of the inserted run as fits, dropping its tail. With
                        // maxLen=5, typing "xyz" at 2 into "abcd" gives s="abxyzcd" (7), end=5,
                        // s1="abx", s2="cd", so the result is "abxcd". The setText call fires this
                        // watcher again, but the length is then exactly maxLen, so it does not cut
                        // again. Into a text already longer than maxLen nothing is inserted, and the
                        // second call cuts that text to maxLen.
                        val s1 = s.subSequence(0, max(start, end - (length - maxLen)))
                        val s2 = s.subSequence(end, length)
                        editText.setText(s1.toString() + s2.toString())
                        // Puts the cursor right after the kept part of the insertion; in the
                        // example above that is 3, just after "abx".
                        editText.setSelection(min(s1.length, editText.length()))
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        ViewClickUtils.setClickListener(btnComplete) {
            // A null text is sent as an empty string, so onComplete always gets a non-null value.
            val text1 = editText.text?.toString() ?: ""
            callback?.onComplete(text1)
        }
        ViewClickUtils.setClickListener(btnClose) {
            callback?.onClose()
        }
        ViewClickUtils.setClickListener(viewClickArea) {
            // Taps while the keyboard is up are ignored; only when the last reported height is
            // zero does a tap reopen it.
            if (keyboardHeight > 0) return@setClickListener
            showKeyboard()
        }
    }

    private fun showKeyboard() {
        if (NoDoubleInvokeUtils.isDoubleInvoke()) {//防止双击输入
            return
        }
        // Opening is posted 100 ms later on the main looper; release clears pending posts, so a
        // release within that time keeps the keyboard from opening.
        handler.postDelayed({
            KeyboardHelper.showKeyboard(activity, editText)
        }, 100L)
    }

    override fun release() {
        // Restores the window first, while activity is still set; it is cleared only at the end.
        handler.removeCallbacksAndMessages(null)
        if (hasNoLimitFlag) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        softInputMode?.let {
            activity?.window?.setSoftInputMode(it)
        }
        val contentView = view
        try {
            hideInputWindow()
            // Removes the panel from whatever parent it has, which is the content frame it was
            // added to in init.
            val parent = contentView.parent as? ViewGroup
            parent?.removeView(view)
        } catch (e: Exception) {
        }
        // Stopping the provider and dropping the animation leaves later changeLayout calls unable
        // to animate.
        popWindow?.dismiss()
        popWindow = null
        marginAnimation?.stop()
        marginAnimation = null
        keyboardUtil?.release()
        keyboardUtil = null
        callback = null
        activity = null
    }


    override fun hideInputWindow() {
        try {
            // KeyboardHelper errors are swallowed, so hiding never throws to the caller.
            KeyboardHelper.hideKeyboard(activity, editText)
        } catch (e: Exception) {
        }

    }

    /**
     * Lets a caller pass the real content height, whereas provider reports fall back to the screen
     * height.
     */
    override fun resize(isShow: Boolean, keyboardH: Int, contentHeight: Int) {
        changeLayout(isShow, keyboardH, contentHeight)
    }


    private fun changeLayout(isShow: Boolean, keyboardH: Int, contentHeight: Int = DeviceUtils.getScreenHeight()) {
        // A negative height is logged and dropped, leaving layout and keyboardHeight unchanged.
        if (keyboardH < 0) {
            YiKeJSLog.l.e(TAG, "isShow=$isShow, keyboardH=$keyboardH")
            return
        }
        // A height above the content height is taken as two thirds of it: contentHeight 2000 and
        // keyboardH 2400 give 1333.
        keyboardHeight = if (keyboardH > contentHeight) contentHeight * 2 / 3 else keyboardH
        YiKeJSLog.l.d(TAG,"isShow=$isShow, keyboardH=$keyboardH real=$keyboardHeight,contentHeight=$contentHeight")
        marginAnimation?.stop()
        val lp = viewKeyboard.layoutParams as ConstraintLayout.LayoutParams
        // The animation starts from the current bottom margin, so a report that comes
        // mid-animation continues from where the spacer stopped.
        val layoutHeight = lp.bottomMargin
        marginAnimation?.animate(viewKeyboard, layoutHeight, keyboardHeight)
        if (keyboardHeight != 0) {
            val singleLineHeight = TextSizeUtil.getSingleLineHeight(editText)
            // The space left above the keyboard sets the line limit: 2000 - 800 - 60 (20 dp at
            // density 3) leaves 1140, and a line height of 57 gives 20 lines.
            val inputAreaH = contentHeight - keyboardHeight - getOffset()
            editText.maxLines = (inputAreaH / singleLineHeight).toInt()
        } else {
            // With the keyboard down, the limit is never below 6 lines and keeps a larger earlier
            // value.
            editText.maxLines = max(editText.maxLines, 6)
        }
    }

    private fun initView() {
    }

    /**
     * Space in pixels kept free between the input area and the keyboard when counting lines.
     */
    private fun getOffset(): Int {
        return DeviceUtils.dp2px(20f)
    }
}

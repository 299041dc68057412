/*
 * A debug page where a tester enters a room type and IDs, watches a router string rebuilt from
 * them on each edit, and passes that string to the configured enter request to open a room. On
 * creation the fields are filled from StringStorage keys, and they are written back under the same
 * keys only when an enter attempt passes every check. buildRouterUrl returns the string and also
 * sets paramsValid, so a read of paramsValid is only current after a fresh build. The page also
 * offers a login link, navigation to a routed page, and two buttons that flip stored boolean flags
 * and relabel themselves.
 */
package com.work.debugplugin.core.message.debugmessage

import android.app.Activity
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.homework.livecommon.LiveCommon
import com.work.debugplugin.DebugPlugin
import com.work.debugplugin.R
import com.work.debugplugin.util.SimpleTextWatcher
import com.work.debugplugin.base.BasePage
import com.syronix.common.datastorage.BooleanStorage
import com.syronix.common.datastorage.StringStorage
import com.syronix.page.util.ToastUtils

/**
 * Every method below looks up views inside mRootView, which createView assigns, so none of them
 * can run before createView.
 */
class DebugMessagePage(activity: Activity) : BasePage(activity), View.OnClickListener {
    companion object {}

    override fun createView() {
        // The layout is inflated with a null parent, so the root is not attached to any container
        // here.
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.debug_plugin_page_message_debug_layout, null) as ViewGroup
        mRootView.findViewById<Button>(R.id.btEnterRoom).setOnClickListener(this)
        mRootView.findViewById<Button>(R.id.btMultiProgressSwitch).setOnClickListener(this)
        mRootView.findViewById<Button>(R.id.btDoublseCloudSwitch).setOnClickListener(this)
        mRootView.findViewById<Button>(R.id.btEnterDebugPage).setOnClickListener(this)
        // Login state is read once while the view is built, so the link stays visible after a
        // login until the view is created again.
        if (!LiveCommon.getInstance().isLogin()) {
            mRootView.findViewById<TextView>(R.id.tvLogin).visibility = View.VISIBLE
            mRootView.findViewById<TextView>(R.id.tvLogin).setOnClickListener(this)
        } else {
            mRootView.findViewById<TextView>(R.id.tvLogin).visibility = View.GONE
        }

        // The stored values are loaded before the watchers are bound, so these setText calls do
        // not trigger the preview or layout updates.
        mRootView.findViewById<EditText>(R.id.etRoomType).setText(StringStorage.get("debugview_key_room_type"))
        mRootView.findViewById<EditText>(R.id.etCourseId).setText(StringStorage.get("debugview_key_course_id"))
        mRootView.findViewById<EditText>(R.id.etLessonId).setText(StringStorage.get("debugview_key_lesson_id"))
        mRootView.findViewById<EditText>(R.id.etMixLiveStage).setText(StringStorage.get("debugview_key_live_stage"))
        mRootView.findViewById<EditText>(R.id.etLiveRoomId).setText(StringStorage.get("debugview_key_live_room_id"))
        // With the watchers bound after the prefill, the three calls below do the layout and
        // preview work once for the loaded values.
        bindTextWatchers()
        updateRoomTypeLayout()
        refreshRouterText()
        refreshMultiProgressButton()
        refreshDoubleCloudButton()
    }

    override fun onClick(view: View?) {
        val id = view?.id
        when (id) {
            R.id.btEnterRoom -> {
                // Rebuilding the preview first recomputes paramsValid from the current inputs.
                // etManualInput has no watcher, so for type 1 the flag could otherwise lag behind
                // what was typed.
                refreshRouterText()
                tryEnterRoom()
            }
            R.id.tvLogin -> {
                LiveCommon.getInstance().login(view!!.context)
            }
            R.id.btMultiProgressSwitch -> {
                // A missing key reads as true, so the first press stores false.
                BooleanStorage.set("debugview_key_multi_progress", !BooleanStorage.get("debugview_key_multi_progress", true))
                refreshMultiProgressButton()

            }
            R.id.btDoublseCloudSwitch -> {
                BooleanStorage.set("debugview_key_double_cloud", !BooleanStorage.get("debugview_key_double_cloud", true))
                refreshDoubleCloudButton()
            }

            R.id.btEnterDebugPage -> {
                // The route is opened by path through ARouter, using the clicked view's context.
                ARouter.getInstance().build("/app/live/debug").navigation(view!!.context)
            }
        }
    }

    /**
     * Checks run in order: login, then a configured enter request, then input completeness. A
     * failed attempt shows a toast and leaves the stored inputs untouched.
     */
    private fun tryEnterRoom() {
        if (!LiveCommon.getInstance().isLogin()) {
            ToastUtils.show("请先登录")
            return
        }
        val enterRequest = DebugPlugin.getInstance().config.enterRequest
        if (enterRequest == null) {
            ToastUtils.show("请初始化 ILiveEnterRequest ")
            return
        }
        if (paramsValid) {
            saveInputs()
            // buildRouterUrl runs again here, so the string passed in matches the preview as long
            // as the inputs have not changed since onClick refreshed it.
            enterRequest.enterRoom(buildRouterUrl())
        } else {
            ToastUtils.show("参数不完整")
        }
    }

    private fun saveInputs() {
        StringStorage.put("debugview_key_room_type", mRootView.findViewById<EditText>(R.id.etRoomType).text.toString())
        StringStorage.put("debugview_key_course_id", mRootView.findViewById<EditText>(R.id.etCourseId).text.toString())
        StringStorage.put("debugview_key_lesson_id", mRootView.findViewById<EditText>(R.id.etLessonId).text.toString())
        StringStorage.put("debugview_key_live_stage", mRootView.findViewById<EditText>(R.id.etMixLiveStage).text.toString())
        StringStorage.put("debugview_key_live_room_id", mRootView.findViewById<EditText>(R.id.etLiveRoomId).text.toString())
        StringStorage.put("debugview_key_manual_router", mRootView.findViewById<EditText>(R.id.etManualInput).text.toString())
    }

    private fun refreshRouterText() {
        mRootView.findViewById<TextView>(R.id.tvRouter).setText("router:${buildRouterUrl()}")
    }

    /**
     * Only these five fields are watched. The manual-route field is not, but its content only
     * matters for type 1, where the preview is hidden.
     */
    private fun bindTextWatchers() {
        mRootView.findViewById<EditText>(R.id.etRoomType).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // When updateRoomTypeLayout rejects a type, it clears this field, and that
                // re-enters this watcher with empty text. For example, typing 9 shows the toast,
                // and the nested call sets the preview to the room-type prompt.
                updateRoomTypeLayout()
                refreshRouterText()

            }
        })
        mRootView.findViewById<EditText>(R.id.etCourseId).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                refreshRouterText()
            }
        })
        mRootView.findViewById<EditText>(R.id.etLessonId).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                refreshRouterText()
            }
        })
        mRootView.findViewById<EditText>(R.id.etMixLiveStage).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                refreshRouterText()
            }
        })
        mRootView.findViewById<EditText>(R.id.etLiveRoomId).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                refreshRouterText()
            }
        })
    }

    /**
     * Blank input returns without touching visibility, so the layout of the last valid type stays
     * on screen while the field is being edited.
     */
    private fun updateRoomTypeLayout() {
        val type = mRootView.findViewById<EditText>(R.id.etRoomType).text.toString()
        if (type.isNullOrBlank()) {
            return
        }

        // Types 1 to 7 are accepted. Type 1 takes a typed route, 2 and 5 share the stage field
        // under different hints, 7 shows the room-id field, and 3, 4 and 6 need only the course
        // and lesson.
        when (Integer.parseInt(type)) {
            1 -> {
                // Type 1 hides the room inputs and the preview, since buildRouterUrl returns the
                // manual text unchanged for it.
                mRootView.findViewById<LinearLayout>(R.id.layoutRoom).visibility = View.GONE
                mRootView.findViewById<EditText>(R.id.etManualInput).visibility = View.VISIBLE
                mRootView.findViewById<TextView>(R.id.tvRouter).visibility =  View.GONE
                mRootView.findViewById<TextView>(R.id.tvLiveStageHint).visibility = View.GONE
            }
            2 -> {
                mRootView.findViewById<LinearLayout>(R.id.layoutRoom).visibility = View.VISIBLE
                mRootView.findViewById<EditText>(R.id.etManualInput).visibility = View.GONE
                mRootView.findViewById<EditText>(R.id.etMixLiveStage).visibility = View.VISIBLE
                // etMixLiveStage serves both type 2 and type 5, so its text and stored value carry
                // over when switching between them. Only the hint and the note change.
                mRootView.findViewById<EditText>(R.id.etMixLiveStage).hint = "liveStage"
                mRootView.findViewById<EditText>(R.id.etLiveRoomId).visibility = View.GONE
                mRootView.findViewById<TextView>(R.id.tvRouter).visibility = View.VISIBLE
                mRootView.findViewById<TextView>(R.id.tvLiveStageHint).visibility = View.VISIBLE
                mRootView.findViewById<TextView>(R.id.tvLiveStageHint).text = "PS:测试融合回放时,需要填写liveStage[1/2/3]，作为参数透传给后端\n1--课中、2--课前、3--课后"
            }
            7 -> {
                mRootView.findViewById<LinearLayout>(R.id.layoutRoom).visibility = View.VISIBLE
                mRootView.findViewById<EditText>(R.id.etManualInput).visibility = View.GONE
                mRootView.findViewById<EditText>(R.id.etMixLiveStage).visibility = View.GONE
                mRootView.findViewById<TextView>(R.id.tvRouter).visibility = View.VISIBLE
                mRootView.findViewById<TextView>(R.id.tvLiveStageHint).visibility = View.GONE
                mRootView.findViewById<EditText>(R.id.etLiveRoomId).visibility = View.VISIBLE
                mRootView.findViewById<EditText>(R.id.etLiveRoomId).hint = "liveRoomId"
            }
            5 -> {
                mRootView.findViewById<LinearLayout>(R.id.layoutRoom).visibility = View.VISIBLE
                mRootView.findViewById<EditText>(R.id.etManualInput).visibility = View.GONE
                mRootView.findViewById<EditText>(R.id.etLiveRoomId).visibility = View.GONE
                mRootView.findViewById<EditText>(R.id.etMixLiveStage).visibility = View.VISIBLE
                mRootView.findViewById<EditText>(R.id.etMixLiveStage).hint = "fixuid"
                mRootView.findViewById<TextView>(R.id.tvRouter).visibility = View.VISIBLE
                mRootView.findViewById<TextView>(R.id.tvLiveStageHint).visibility = View.VISIBLE
                mRootView.findViewById<TextView>(R.id.tvLiveStageHint).text = "PS:测试三分屏回放时,填fixuid，即查看其他学生的回放，不填就是当前用户的"
            }
            3,4,6 -> {
                mRootView.findViewById<LinearLayout>(R.id.layoutRoom).visibility = View.VISIBLE
                mRootView.findViewById<EditText>(R.id.etLiveRoomId).visibility = View.GONE
                mRootView.findViewById<EditText>(R.id.etManualInput).visibility = View.GONE
                mRootView.findViewById<EditText>(R.id.etMixLiveStage).visibility = View.GONE
                mRootView.findViewById<TextView>(R.id.tvRouter).visibility = View.VISIBLE
                mRootView.findViewById<TextView>(R.id.tvLiveStageHint).visibility = View.GONE
            }
            else -> {
                // Clearing the field makes the next build report the missing room type and marks
                // the parameters invalid.
                mRootView.findViewById<EditText>(R.id.etRoomType).setText("")
                ToastUtils.show("请输入支持的类型")
            }
        }
    }

    /**
     * Set only inside buildRouterUrl, as a side effect of building the router string.
     */
    private var paramsValid: Boolean = true

    private fun buildRouterUrl(): String {
        // Reset on each call. Each required field found blank clears the flag, and a placeholder
        // is put in its place so the preview still shows the full shape of the string.
        paramsValid = true
        if (mRootView.findViewById<EditText>(R.id.etRoomType).text.toString().isNullOrBlank()) {
            paramsValid = false
            return "请先输入教室类型"
        }
        mRootView.findViewById<EditText>(R.id.etRoomType).toString()
        // Type 1 returns the manual route as typed, or a prompt when it is blank. No other field
        // is checked for this type.
        if (mRootView.findViewById<EditText>(R.id.etRoomType).text.toString().toInt() == 1) {
            return if (mRootView.findViewById<EditText>(R.id.etManualInput).text.toString().isNullOrBlank()) {
                paramsValid = false
                "请先手动输入进教室路由"
            } else {
                mRootView.findViewById<EditText>(R.id.etManualInput).text.toString()
            }
        }

        // Course and lesson are checked for every type other than 1, including types that fall to
        // the else branch, where neither appears in the result.
        val courseId =
                if (mRootView.findViewById<EditText>(R.id.etCourseId).text.toString().isNullOrBlank()) {
                    paramsValid = false
                    "{请输入}"
                } else {
                    mRootView.findViewById<EditText>(R.id.etCourseId).text.toString()
                }
        val lessonId =
                if (mRootView.findViewById<EditText>(R.id.etLessonId).text.toString().isNullOrBlank()) {
                    paramsValid = false
                    "{请输入}"
                } else {
                    mRootView.findViewById<EditText>(R.id.etLessonId).text.toString()
                }
        // The type is parsed again to choose a template. For example, type 3 with courseId 12 and
        // lessonId 34 fills the two %s slots so the query ends in courseId=12&lessonId=34.
        val router = when (mRootView.findViewById<EditText>(R.id.etRoomType).text.toString().toInt()) {
            2 -> {
                val liveStage: String =
                        if (mRootView.findViewById<EditText>(R.id.etMixLiveStage).text.toString().isNullOrBlank()) {
                            paramsValid = false
                            "{请输入}"
                        } else {
                            mRootView.findViewById<EditText>(R.id.etMixLiveStage).text.toString()
                        }
                String.format(
                        "approuter://www.study.example/live/native/lbk/video?from=debug&courseId=%s&lessonId=%s&liveStage=%s", courseId, lessonId, liveStage)
            }
            3 -> {
                String.format(
                        "approuter://www.study.example/live/native/lbk/video?from=debug&courseId=%s&lessonId=%s", courseId, lessonId)
            }
            4 -> {
                String.format(
                        "approuter://www.study.example/live/native/room/video?from=debug&courseId=%s&lessonId=%s", courseId, lessonId)
            }
            5 -> {
                val fixuid = if (mRootView.findViewById<EditText>(R.id.etMixLiveStage).text.toString()
                                .isNullOrBlank()) {
                    // fixuid is optional. A blank field gives 0, which %s formats as "0", and
                    // paramsValid is left as it is.
                    0
                } else {
                    mRootView.findViewById<EditText>(R.id.etMixLiveStage).text.toString()
                }

                String.format(
                        "approuter://www.study.example/live/native/playback?from=debug&courseId=%s&lessonId=%s&fixuid=%s", courseId, lessonId, fixuid)
            }
            6 -> {
                String.format("approuter://www.study.example/live/native/mvp/playback?from=debug&courseId=%s&lessonId=%s", courseId, lessonId)
            }
            7 -> {
                // Type 7 needs the live room id. A blank field gives the placeholder and marks the
                // parameters invalid.
                val liveRoomId: String =
                        if (mRootView.findViewById<EditText>(R.id.etLiveRoomId).text.toString().isNullOrBlank()) {
                            paramsValid = false
                            "{请输入}"
                        } else {
                            mRootView.findViewById<EditText>(R.id.etLiveRoomId).text.toString()
                        }
                String.format(
                        "approuter://www.study.example/live/native/ai/video?from=debug&courseId=%s&lessonId=%s&liveRoomId=%s", courseId, lessonId, liveRoomId)
            }
            else -> {
                "approuter://www.study.example/live/native"
            }
        }
        return router
    }

    /**
     * Nothing is released here. The listeners set in createView live on the page's own views.
     */
    override fun onRelease() {

    }

    /**
     * 刷新多进程开关按钮上的文字
     */
    private fun refreshMultiProgressButton() {
        // The default of true matches the default used by the toggle in onClick, so the label and
        // the stored flag agree before the first press.
        if (BooleanStorage.get("debugview_key_multi_progress", true)) {
            mRootView.findViewById<Button>(R.id.btMultiProgressSwitch).text = "使用多进程[是]"
        } else {
            mRootView.findViewById<Button>(R.id.btMultiProgressSwitch).text = "使用多进程[否]"
        }
    }

    /**
     * 刷新双云开关按钮上的文字
     */
    private fun refreshDoubleCloudButton() {
        // Same default and pattern as the multi-process flag, but under the double-cloud key.
        if (BooleanStorage.get("debugview_key_double_cloud", true)) {
            mRootView.findViewById<Button>(R.id.btDoublseCloudSwitch).text = "使用双云[是]"
        } else {
            mRootView.findViewById<Button>(R.id.btDoublseCloudSwitch).text = "使用双云[否]"
        }
    }

}

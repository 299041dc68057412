/*
 * Handles a web page's uploadImageAutoMark request. It reads type, characters and tID from the
 * JSON params, makes sure camera permission is held, then opens the OCR camera with ids taken from
 * the hosting live page. The page's callback is saved in resCall, so later steps can answer it: a
 * denial in applyCameraPermission or the camera result in onActivityResult. Every reply is a JSON
 * object from getRsp holding a code and an imgUrl. Without permission, one of two dialogs leads to
 * the permission service, chosen by a stored flag.
 */
package com.syronix.xiaolusuyang.ble.action

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.dialog.LoadingDialog
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.LiveCommonHelper
import com.baidu.homework.livecommon.baseroom.LiveModulePort
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.baidu.homework.livecommon.util.ToastUtils2
import com.baidu.homework.permission.api.IPermissionApplyService
import com.syronix.airclass.deviceconfig.task.DeviceConfigTask
import com.syronix.common.datastorage.DataStorage
import com.syronix.xiaolusuyang.ocr.WriteOcrHelper
import com.dradenor.annotation.FeAction
import com.dradenor.router.ServiceFactory
import com.dradenor.xlsy.SettingUtil
import org.json.JSONObject

@FeAction(name = "uploadImageAutoMark")
class WriteUploadImageAction : WebAction() {

    /**
     * Holds the callback from the latest onAction that got past parameter checks. A newer request
     * replaces it, so results and denials answer only the most recent request.
     */
    private var resCall: HybridWebView.JsCallback? = null

    /**
     * One dialog helper is shared by both permission dialogs and is dismissed before a new dialog
     * is built.
     */
    var msgDialogUtil = LoadingDialog()


    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.JsCallback?
    ) {
        // A null activity returns without calling returnCallback, so the page gets no reply at
        // all.
        if (activity == null) {
            return
        }
        if (params == null) {
            WriteOcrHelper.logger.e(TAG, "params is null")
            returnCallback?.call(getRsp(PARAM_EMPTY, ""))
            return
        }

        // Each required field is read with a throwing getter, so a missing or wrongly typed value
        // answers PARAM_EMPTY and stops. type is only logged afterwards.
        val type = try {
            params.getInt("type")
        } catch (e: Exception) {
            returnCallback?.call(getRsp(PARAM_EMPTY, ""))
            WriteOcrHelper.logger.e(TAG, "params type is null")
            return
        }

        val characters = try {
            params.getString("characters")
        } catch (e: Exception) {
            returnCallback?.call(getRsp(PARAM_EMPTY, ""))
            WriteOcrHelper.logger.e(TAG, "params characters is null")
            return
        }


        val tID = try {
            params.getString("tID")
        } catch (e: Exception) {
            returnCallback?.call(getRsp(PARAM_EMPTY, ""))
            WriteOcrHelper.logger.e(TAG, "params tID is null")
            return
        }

        WriteOcrHelper.logger.e(TAG, "拍照上传：params type=$type characters=$characters tID=$tID")
        // Stored before the page check below. If that check fails, no reply is sent for this
        // request.
        resCall = returnCallback
        // onPermissionSuccess casts the activity to LiveModulePort to read its ids, so this check
        // must pass before any path can reach it.
        if (activity !is LiveModulePort) {
            WriteOcrHelper.logger.e(TAG, "页面不支持")
            if (LiveCommonHelper.isDebug()) {
                ToastUtils2.showToast("页面不支持该action")
            }
            return
        }



        if (WriteOcrHelper.hasCameraPermission()) {
            onPermissionSuccess(activity, characters, tID)
        } else {
            msgDialogUtil.dismissDialog()
            val dialogCore = DeviceConfigTask.dialogCore.createDialogCore()
            // The PERMISSION_KEY flag splits the first prompt, which offers deny and allow, from
            // later prompts, which only offer to go on. The flag is written as soon as the first
            // dialog is shown, not when a button is pressed.
            if (!DataStorage.contains("PERMISSION_KEY")) {
                msgDialogUtil.createDialog(activity)
                    .setTitle("请求开启相机权限")
                    .setMessage("需要你提供相机权限，才能帮助你完成拍照识别、扫码登录等功能")
                    .setLeftButton("不允许")
                    .setRightButton("好的")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setDialogCore(dialogCore)
                    .setListener(object : LoadingDialog.ButtonClickListener() {
                        override fun OnLeftButtonClick() {
                            msgDialogUtil.dismissDialog()
                            // Declining here answers NO_PERMISSION without asking the system for
                            // the permission.
                            returnCallback?.call(getRsp(NO_PERMISSION, ""))
                        }

                        override fun OnRightButtonClick() {
                            msgDialogUtil.dismissDialog()
                            applyCameraPermission(activity, characters, tID)
                        }

                    }).show()
                DataStorage.put("PERMISSION_KEY", true)
            } else {
                dialogCore.reset()
                msgDialogUtil.createDialog(activity)
                    .setTitle("你还未开启相机权限")
                    .setMessage("需要你提供相机权限，才能帮助你完成拍照识别、扫码登录等功能")
                    .setRightButton("去开启")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setDialogCore(dialogCore)
                    .setListener(object : LoadingDialog.ButtonClickListener() {
                        override fun OnRightButtonClick() {
                            msgDialogUtil.dismissDialog()
                            applyCameraPermission(activity, characters, tID)
                        }

                        // The reminder dialog sets no left button, so this handler does nothing.
                        override fun OnLeftButtonClick() {
                        }
                    })
                    .show()
            }
        }
    }

    /**
     * classID comes from courseId and studentID from lessonId, and RoomData derives the room id
     * from that pair before the camera opens.
     */
    private fun onPermissionSuccess(activity: Activity?, characters: String, tID: String) {
        val liveModulePort = activity as LiveModulePort
        val classID = liveModulePort.portData.courseId
        val studentID = liveModulePort.portData.lessonId
        WriteOcrHelper.startWriteOcrCamera(
            activity, classID,
            studentID,
            RoomData.getLiveRoomId(classID, studentID),
            characters,
            tID
        )
    }


    fun applyCameraPermission(
        activity: Activity?,
        characters: String,
        tID: String
    ) {
        // If no permission service is found, the ?. call skips the check and the page is not
        // answered.
        val permissionApplyService = ServiceFactory.getService(
            IPermissionApplyService::class.java
        )
        permissionApplyService?.checkPermission(
            {
                onPermissionSuccess(activity, characters, tID)
            },
            {
                // On denial the page gets NO_PERMISSION. The settings page opens only if the
                // denial is permanent.
                resCall?.call(getRsp(NO_PERMISSION, ""))
                if (WriteOcrHelper.isCameraPermanentlyDenied()) {
                    SettingUtil.gotoSettingPage(activity)
                    WriteOcrHelper.logger.e(TAG, "永久拒绝相机权限")
                }
            },
            Manifest.permission.CAMERA
        )
    }

    override fun onActivityResult(
        activity: Activity?,
        webView: HybridWebView,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(activity, webView, requestCode, resultCode, intent)
        // Success needs request code 12121, RESULT_OK and a non-empty RES_IMAGE_URL extra.
        // Anything else reaching this action answers FAIL; for example, a cancelled camera sends
        // {"code":1,"imgUrl":""}.
        if (requestCode == 12121 && resultCode == Activity.RESULT_OK) {
            var imgUrl = intent?.getStringExtra("RES_IMAGE_URL")
            if (!imgUrl.isNullOrEmpty()) {
                resCall?.call(getRsp(SUCCESS, imgUrl))
                return
            }
        }
        resCall?.call(getRsp(FAIL, ""))
    }


    /**
     * Callers pass an empty string when there is no image, so imgUrl is always present in the
     * reply.
     */
    private fun getRsp(code: Int, imgUrl: String?): JSONObject {
        val json = JSONObject()
        json.put("code", code)
        json.put("imgUrl", imgUrl)
        return json
    }

    companion object {

        //无权限
        const val NO_PERMISSION = -1

        //参数为空
        const val PARAM_EMPTY = -2

        //失败
        const val FAIL = 1

        //成功
        const val SUCCESS = 0

        /**
         * Matches the FeAction name, so log lines carry the action's own name.
         */
        private const val TAG = "uploadImageAutoMark"
    }


}

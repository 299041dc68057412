/*
 * Static helpers for the photo-correction camera screen: it holds a shared logger, stat events and
 * a sample sound resource id, and it launches the camera activity. The launcher packs the course,
 * lesson and homework ids, title and tid into intent extras and starts the activity for a result.
 * Two permission queries look up the permission-check service from the service factory each time
 * they are called.
 */
package com.syronix.xiaolusuyang.ocr;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.livecommon.event.StatEvent;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.syronix.common.logger.Logger;
import com.syronix.xiaolusuyang.R;
import com.dradenor.router.ServiceFactory;

/**
 * 批改拍照页帮助类
 */
public class WriteOcrHelper {
    public static Logger logger = new Logger("ocr", true);

    public static StatEvent statPageExpose = new StatEvent("批改拍照页展现", "HAH_001");
    public static StatEvent statSampleButtonClick = new StatEvent("批改拍照页点击“拍照示例”按钮", "HAH_002");
    public static StatEvent statLightTouchClick = new StatEvent("批改拍照页点击”轻触照亮“按钮", "HAH_003");
    public static StatEvent statCameraButtonClick = new StatEvent("批改拍照页点击“拍照按钮”", "HAH_005");
    public static StatEvent statSubmitButtonClick = new StatEvent("批改拍照页点击“提交按钮”", "HAH_004");

    public static int sampleSoundResId = R.raw.write_ocr_sample_sound;

    public static void startWriteOcrCamera(Activity activity, long courseId,
                                           long lessonId, long terminalHomeworkId, String title, String tid) {
        Intent intent = new Intent();
        if (!DeviceUtils.isLandscape(activity)) {
            intent.setClass(activity, WriteOCRCameraActivity.class);
        } else {
            intent.setClass(activity, WriteOCRCameraActivity.class);
        }

        intent.putExtra("INPUT_COURSE_ID", courseId);
        intent.putExtra("INPUT_LESSON_ID", lessonId);
        // The homework id is stored under the room-id key, so the receiving activity must read it
        // from INPUT_ROOM_ID.
        intent.putExtra("INPUT_ROOM_ID", terminalHomeworkId);
        intent.putExtra("INPUT_WORD", title);
        intent.putExtra("INPUT_TID", tid);
        // The caller's onActivityResult must match request code 12121 to receive the camera
        // result.
        activity.startActivityForResult(intent, 12121);
    }

    /**
     * 是否拥有相机权限
     */
    public static boolean hasCameraPermission() {
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        if (service != null) {
            return service.hasPermissions("android.permission.CAMERA");
        }
        // With no permission service registered, the camera is reported as not granted.
        return false;
    }

    /**
     * 是否永久拒绝相机权限
     */
    public static boolean isCameraPermanentlyDenied() {
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        if (service != null) {
            return service.hasAlwaysDeniedPermission("android.permission.CAMERA");
        }
        // With no service, the answer is "permanently denied", so together with
        // hasCameraPermission a missing service looks like a permission that is neither held nor
        // requestable.
        return true;
    }


}

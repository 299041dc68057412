/*
 * Resolves the twenty-eight string keys put in the constructor to fully qualified handler class
 * names, and the map gives null for any other key. A static map filled by the constructor is
 * shared by all instances. findAction asks the Robust hot-patch proxy first and falls back to the
 * map only when no patch handles the call. Only names are returned; the classes they denote are
 * never loaded or checked here.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLLIVE_YK_JS_SDK implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One map per class, not per instance. Each constructor call re-puts the same pairs, so
     * repeated construction leaves its contents unchanged.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLLIVE_YK_JS_SDK() {
        // Keys are whole strings matched exactly. Prefixes such as "icmd_" group them by naming
        // only, and nothing here splits a key on them.
        annoCaches.put("icmd_stopRecognize","com.dradenor.yk.js.evaluate.action.EvaluateCMDStopAction");
        annoCaches.put("media_checkCameraPermission","com.dradenor.yk.js.permission.CheckCameraPermissionAction");
        annoCaches.put("file_getContent","com.dradenor.yk.js.files.FileContentBase64Action");
        annoCaches.put("media_getAudioInfo","com.dradenor.yk.js.record.AudioInfoAction");
        annoCaches.put("sy_chooseSingleImage","com.dradenor.yk.js.crop.ChooseSingleImageAction");
        annoCaches.put("icmd_requestAudioPermission","com.dradenor.yk.js.evaluate.action.EvPermissionRequestAction");
        annoCaches.put("file_upload","com.dradenor.yk.js.files.FileUploadAction");
        annoCaches.put("media_requestCameraPermission","com.dradenor.yk.js.permission.PermissionRequestCameraAction");
        annoCaches.put("icmd_startRecognize","com.dradenor.yk.js.evaluate.action.EvaluateCMDStartAction");
        annoCaches.put("gesture_checkAvailable","com.dradenor.yk.js.gesture.action.GestureCheckAction");
        annoCaches.put("gesture_startRecognition","com.dradenor.yk.js.gesture.action.GestureRecogniseAction");
        annoCaches.put("icmd_checkAvailable","com.dradenor.yk.js.evaluate.action.EvaluateCheckAction");
        // Some keys carry no prefix: "fileDownload" finds FileDownloadAction, but "file_download"
        // would find nothing and give null.
        annoCaches.put("selectFile","com.dradenor.yk.js.files.FileSelectAction");
        annoCaches.put("gesture_stopRecognition","com.dradenor.yk.js.gesture.action.StopGestureRecogniseAction");
        annoCaches.put("fileDownload","com.dradenor.yk.js.files.FileDownloadAction");
        annoCaches.put("sy_toast","com.dradenor.yk.js.toast.ToastAction");
        annoCaches.put("media_checkAudioPermission","com.dradenor.yk.js.record.CheckAudioPermissionAction");
        // Differs from "media_checkAudioPermission" only in its prefix, yet maps to a different
        // class, so the prefix the caller sends decides which handler is named.
        annoCaches.put("icmd_checkAudioPermission","com.dradenor.yk.js.evaluate.action.EvCheckAudioPermissionAction");
        annoCaches.put("media_requestAudioPermission","com.dradenor.yk.js.record.PermissionRequestAction");
        annoCaches.put("util_getInputText","com.dradenor.yk.js.edit.InputEditAction");
        annoCaches.put("media_stopRecord","com.dradenor.yk.js.record.StopRecordAction");
        annoCaches.put("media_startRecord","com.dradenor.yk.js.record.StartRecordAction");
        annoCaches.put("gesture_updateRect","com.dradenor.yk.js.gesture.action.GestureUpdateAction");
        annoCaches.put("file_getImageContent","com.dradenor.yk.js.crop.FileImageInfoAction");
        annoCaches.put("fileSave","com.dradenor.yk.js.files.FileSaveAction");
        annoCaches.put("pose_keypoint_startRecognition","com.dradenor.yk.js.posekeypoint.action.PoseKeypointStartRecognitionAction");
        annoCaches.put("pose_keypoint_stopRecognition","com.dradenor.yk.js.posekeypoint.action.PoseKeypointStopRecognitionAction");
        annoCaches.put("pose_keypoint_updatePosition","com.dradenor.yk.js.posekeypoint.action.PoseKeypointUpdatePositionAction");
    }

    @Override
    public String findAction(String key) {
        // Robust hot-patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 31781,
                new Class[]{String.class}, String.class);
        // When a patch handles the call, its result is returned and the map is not read.
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unknown or null keys give null, since no pair was put with a null key.
        return annoCaches.get(key);
    }

}

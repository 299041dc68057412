/*
 * Looks up the handler class name for a web action name, covering actions whose handlers sit in
 * several package trees (com.syronix.airclass, com.dradenor.yike.mvp, com.baidu.homework). A
 * static map filled on construction holds the pairs. findAction consults the Robust patch hook and
 * reads the map only when no patch answers.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLPLUGIN_COMMON implements WebActionContainer.IActionFinder {
    /**
     * Null until Robust applies a patch; while it is null, lookups go to the map.
     */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String,String> annoCaches = new HashMap<>();
    public ZYBActionFinder_IMPLPLUGIN_COMMON() {
        // The h5down entries (cache space, cache list, current task, delete, add) all resolve into
        // the live.h5.action.h5down package.
        annoCaches.put("getCacheSpaceInfo","com.syronix.airclass.live.h5.action.h5down.GetCacheSpaceInfoAction");
        annoCaches.put("submitTestSuccess","com.syronix.airclass.live.h5.action.SubmitTestSuccessAction");
        annoCaches.put("uploadILabPhotoToCDN","com.syronix.airclass.live.h5.action.UploadILabPhotoToCDN");
        annoCaches.put("getLiveCacheList","com.syronix.airclass.live.h5.action.h5down.GetLiveCacheListAction");
        annoCaches.put("mixFloatingButtonControl","com.dradenor.yike.mvp.container.base.action.MixLiveFloatingButtonControlAction");
        annoCaches.put("getCurrentDownloadTask","com.syronix.airclass.live.h5.action.h5down.GetCurrentDownloadTaskAction");
        annoCaches.put("exerciseBookCommonFeedback","com.baidu.homework.activity.web.actions.ExerciseBookCommonFeedbackAction");
        // Key and class spelling differ here: "getLiveImpResult" resolves to
        // GetLiveImplResultAction, so search by the key string.
        annoCaches.put("getLiveImpResult","com.baidu.homework.activity.web.actions.GetLiveImplResultAction");
        annoCaches.put("applyAudioPermissionDialog","com.dradenor.yike.mvp.actions.ApplyPermissionDialogAction");
        annoCaches.put("requestRoomMode","com.baidu.homework.activity.web.actions.RequestRoomModeAction");
        annoCaches.put("deleteCacheVideo","com.syronix.airclass.live.h5.action.h5down.DeleteCacheVideoAction");
        annoCaches.put("corebusInteractResult","com.baidu.homework.activity.web.actions.CorebusInteractResultAction");
        annoCaches.put("addLiveCacheDownLoad","com.syronix.airclass.live.h5.action.h5down.AddLiveCacheDownLoadAction");
        annoCaches.put("TimeSynchronization","com.syronix.airclass.live.h5.action.TimeSynchronization");
        annoCaches.put("updateSellBoxSize","com.baidu.homework.activity.web.actions.UpdateSellBoxSizeAction");
    }
    @Override
    public String findAction(String actionName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ actionName }, this, changeQuickRedirect, false, 31787, new Class[]{ String.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Names match case-sensitively, so "timeSynchronization" misses while
            // "TimeSynchronization" finds its class. A miss or null returns null.
            return annoCaches.get(actionName);
        }
    }
}

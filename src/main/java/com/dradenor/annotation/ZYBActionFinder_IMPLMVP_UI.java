/*
 * Translates web action names from the MVP page layer into fully qualified handler class names,
 * held as strings. Construction loads a static map shared by all instances. findAction first
 * offers the call to the Robust hot-patch hook and, when no patch handles it, reads that map. No
 * class is loaded here, so nothing in this code verifies that a named class exists. A lookup made
 * before the first construction finds an empty map and returns null.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLMVP_UI implements WebActionContainer.IActionFinder {
    /**
     * Stays null until Robust installs a patch, and while it is null findAction falls through to
     * the map.
     */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and filled only by the constructor. Keys compare case-sensitively, so "mvpvideoseek"
     * and "mvpVideoSeek" are different actions.
     */
    private static final HashMap<String,String> annoCaches = new HashMap<>();
    /**
     * Every call puts the same pairs again; put overwrites equal keys, so the map does not grow
     * with repeated construction.
     */
    public ZYBActionFinder_IMPLMVP_UI() {
        // The exerciseBook keys all resolve into the container.base.action package. Each name is
        // looked up on its own, so adding one key here does not register its siblings.
        annoCaches.put("exerciseBookCocosReset","com.dradenor.yike.mvp.container.base.action.ExerciseBookCocosResetAction");
        annoCaches.put("mvpLowPerformanceShow","com.dradenor.yike.mvp.actions.MvpLowPerformanceShowAction");
        // Key spelling is not uniform. Some names are all lower case ("mvpvideoclose"), others
        // start upper case ("AppReady") or carry a prefix ("app_zbk_"), and the caller must send
        // the exact form listed.
        annoCaches.put("mvpvideoclose","com.dradenor.yike.mvp.actions.MvpVideoClose");
        annoCaches.put("exerciseBookChangeTid","com.dradenor.yike.mvp.container.base.action.ExerciseBookChangeTidAction");
        annoCaches.put("mvpvideoposition","com.dradenor.yike.mvp.actions.MvpVideoPosition");
        annoCaches.put("exerciseBookRemoveTid","com.dradenor.yike.mvp.container.base.action.ExerciseBookRemoveTidAction");
        annoCaches.put("exerciseBookProgramList","com.dradenor.yike.mvp.container.base.action.ExerciseBookProgramListAction");
        // The class name may add a prefix the key lacks: "InteractiveQuestionClosed" resolves to
        // PPTInteractiveQuestionClosed in the actions package.
        annoCaches.put("InteractiveQuestionClosed","com.dradenor.yike.mvp.actions.PPTInteractiveQuestionClosed");
        annoCaches.put("InteractiveQuestionStopAnswering","com.dradenor.yike.mvp.actions.PPTInteractiveQuestionStopAnswering");
        annoCaches.put("FileAppend","com.dradenor.yike.mvp.actions.PPTFileAppendWebAction");
        annoCaches.put("preCoursewareControl","com.dradenor.yike.mvp.container.base.action.PreCoursewareControlAction");
        // The three app_zbk_ video keys (upload, check, delete) map to MvpOralLive classes in the
        // mvp.actions package.
        annoCaches.put("app_zbk_uploadLocalVideoRecord","com.dradenor.yike.mvp.actions.MvpOralLiveUploadLocalVideo");
        annoCaches.put("closeMvpSellCourseRecommend","com.dradenor.yike.mvp.actions.CloseMvpSellCourseRecommendAction");
        annoCaches.put("exerciseBookCloseCocos","com.dradenor.yike.mvp.container.base.action.ExerciseBookCloseCocosAction");
        annoCaches.put("mvpresumeplay","com.dradenor.yike.mvp.actions.MvpVideoResumeAction");
        annoCaches.put("AppReady","com.dradenor.yike.mvp.plugin.ppt.action.PPTAppReadyWebAction");
        annoCaches.put("captureStyle","com.dradenor.yike.mvp.plugin.ppt.capture.actions.CaptureStyleAction");
        annoCaches.put("livePlayAudio","com.dradenor.yike.mvp.actions.MvpOralLivePlayAudio");
        annoCaches.put("exerciseBookSourceList","com.dradenor.yike.mvp.container.base.action.ExerciseBookSourceListAction");
        // HD-prefixed keys do not always map to HD-named classes: "HDStartRecord" gives
        // HxStartRecord and "HDEndRecord" gives HxStopRecord, so search by the key string when
        // tracing an action.
        annoCaches.put("HDStartRecord","com.dradenor.yike.mvp.actions.HxStartRecord");
        annoCaches.put("dictateBeginShowAnimate","com.dradenor.yike.mvp.plugin.oralquestion.actions.MvpOralDictateBeginShowAnimate");
        annoCaches.put("FileDelete","com.dradenor.yike.mvp.actions.PPTFileDeleteWebAction");
        annoCaches.put("liveBeginVideoRecord","com.dradenor.yike.mvp.actions.MvpOralLiveBeginVideoRecord");
        annoCaches.put("exerciseBookOpenCocos","com.dradenor.yike.mvp.container.base.action.ExerciseBookOpenCocosAction");
        // The Zip keys are split over two packages: ZipIsReady and ZipDownload resolve under
        // mvp.actions, while ZipShowLoadingUI and ZipShowDownErrorUI resolve under
        // plugin.ppt.action.
        annoCaches.put("ZipIsReady","com.dradenor.yike.mvp.actions.MvpZipIsReadyAction");
        annoCaches.put("removeMvpLoading","com.dradenor.yike.mvp.plugin.ppt.action.PPTRemoveMvpLoadingWebAction");
        annoCaches.put("mvpCanShowHandRecognise","com.dradenor.yike.mvp.aidetect.actions.MvpCanShowHandRecogniseAction");
        annoCaches.put("liveShowThumb","com.dradenor.yike.mvp.hx.interact1vn.actions.LiveShowThumbAction");
        annoCaches.put("liveMVPShowCommonAlertView","com.dradenor.yike.mvp.plugin.oralquestion.actions.MvpLiveMVPShowCommonAlertView");
        annoCaches.put("liveUploadRecord","com.dradenor.yike.mvp.actions.MvpOralLiveUploadRecord");
        annoCaches.put("openLiveWindow","com.dradenor.yike.mvp.actions.OpenLiveWindowAction");
        annoCaches.put("mvpvideopause","com.dradenor.yike.mvp.actions.MvpVideoPauseAction");
        annoCaches.put("interactFullScreen","com.dradenor.yike.mvp.actions.MvpInteractFullScreenAction");
        annoCaches.put("InteractiveBottomHeight","com.dradenor.yike.mvp.actions.InteractiveBottomHeightAction");
        annoCaches.put("checkWebgl","com.dradenor.yike.mvp.actions.CheckWebglAction");
        annoCaches.put("CoursewareReady","com.dradenor.yike.mvp.plugin.ppt.action.PPTCoursewareReadyWebAction");
        annoCaches.put("liveCommonAudioAuthority","com.dradenor.yike.mvp.actions.LiveCommonAudioAuthority");
        annoCaches.put("HDMakeInteractFullScreen","com.dradenor.yike.mvp.actions.HDMakeInteractFullScreenAction");
        annoCaches.put("GetGroupUserInfo","com.dradenor.yike.mvp.actions.GetGroupUserInfoAction");
        annoCaches.put("mvpcurposition","com.dradenor.yike.mvp.actions.MvpVideoCurPositionAction");
        annoCaches.put("exerciseBookCocosSubmitData","com.dradenor.yike.mvp.container.base.action.ExerciseBookCocosSubmitDataAction");
        annoCaches.put("communicateFE2NA","com.dradenor.yike.mvp.actions.CommunicateFE2NA");
        annoCaches.put("ToolbarClickTimer","com.dradenor.yike.mvp.actions.PPTToolbarClickTimerWebAction");
        annoCaches.put("ZipShowDownErrorUI","com.dradenor.yike.mvp.plugin.ppt.action.MvpZipShowDownErrorUIAction");
        // liveBeginRecord and liveEndRecord resolve into plugin.oralquestion.actions, yet
        // liveUploadRecord and liveBeginVideoRecord resolve into mvp.actions, so related names
        // need not share a package.
        annoCaches.put("liveBeginRecord","com.dradenor.yike.mvp.plugin.oralquestion.actions.MvpOralLiveBeginRecord");
        annoCaches.put("captureData","com.dradenor.yike.mvp.plugin.ppt.capture.actions.CaptureDataAction");
        annoCaches.put("ZipDownload","com.dradenor.yike.mvp.actions.MvpZipDownloadAction");
        annoCaches.put("mvpExerciseFinish","com.dradenor.yike.mvp.actions.MvpExerciseFinishAction");
        annoCaches.put("ZipShowLoadingUI","com.dradenor.yike.mvp.plugin.ppt.action.MvpZipShowLoadingUIAction");
        annoCaches.put("HDGetCommonParams","com.dradenor.yike.mvp.actions.HDGetCommonParamsAction");
        annoCaches.put("mvpplayvideo","com.dradenor.yike.mvp.actions.MvpPlayVideoAction");
        // recognitionStart, recognitionStop and recognitionCancel are three separate keys, each
        // mapped to its own class in container.base.action.
        annoCaches.put("recognitionCancel","com.dradenor.yike.mvp.container.base.action.RecognitionCancelAction");
        annoCaches.put("RecoverPage","com.dradenor.yike.mvp.actions.PPTRecoverPageWebAction");
        annoCaches.put("recognitionStart","com.dradenor.yike.mvp.container.base.action.RecognitionStartAction");
        annoCaches.put("interactPraiseData","com.dradenor.yike.mvp.actions.InteractPraiseDataAction");
        annoCaches.put("ReadyToReceive","com.dradenor.yike.mvp.plugin.ppt.action.PPTReadyToReceiveWebAction");
        annoCaches.put("FileRead","com.dradenor.yike.mvp.actions.PPTFileReadWebAction");
        annoCaches.put("HDEndRecord","com.dradenor.yike.mvp.actions.HxStopRecord");
        // "isLowDevice" is answered by JudgLowDeviceAction, and the class name must stay exactly
        // as registered for the string to match.
        annoCaches.put("isLowDevice","com.dradenor.yike.mvp.actions.JudgLowDeviceAction");
        annoCaches.put("liveEndRecord","com.dradenor.yike.mvp.plugin.oralquestion.actions.MvpOralLiveEndRecord");
        annoCaches.put("checkAudioPermission","com.dradenor.yike.mvp.container.base.action.CheckAudioPermissionAction");
        annoCaches.put("mvpvideoseek","com.dradenor.yike.mvp.actions.MvpVideoSeekAction");
        annoCaches.put("GetDrawImage","com.dradenor.yike.mvp.plugin.ppt.capture.actions.GetDrawImageAction");
        annoCaches.put("HDEndOnStageAnswer","com.dradenor.yike.mvp.actions.HDEndOnStageAnswerAction");
        annoCaches.put("exitRoom","com.dradenor.yike.mvp.actions.ExitRoomAction");
        annoCaches.put("HDRemoveAvatar","com.dradenor.yike.mvp.hx.interact1vn.actions.HDRemoveAvatarAction");
        annoCaches.put("mvpRecordStop","com.dradenor.yike.mvp.actions.MVPRecordStopAction");
        annoCaches.put("app_zbk_checkLocalVideoRecord","com.dradenor.yike.mvp.actions.MvpOralLiveCheckLocalVideo");
        annoCaches.put("SendSignal","com.dradenor.yike.mvp.actions.PPTSendSignalWebAction");
        annoCaches.put("app_zbk_deleteLocalVideoRecord","com.dradenor.yike.mvp.actions.MvpOralLiveDelLocalVideo");
        // "delVideoRecord" and "app_zbk_deleteLocalVideoRecord" map to different classes,
        // MvpOralLiveDelVideoRecord and MvpOralLiveDelLocalVideo, so the two keys are not
        // interchangeable.
        annoCaches.put("delVideoRecord","com.dradenor.yike.mvp.actions.MvpOralLiveDelVideoRecord");
        annoCaches.put("PutLocalStorage","com.dradenor.yike.mvp.actions.PPTPutLocalStorageWebAction");
        annoCaches.put("mvpRecordCancel","com.dradenor.yike.mvp.actions.MVPRecordCancelAction");
        annoCaches.put("mvpvideotime","com.dradenor.yike.mvp.actions.MvpVideoTime");
        annoCaches.put("openAppRuoterPage","com.dradenor.yike.mvp.actions.OpenAppRuoterPageAction");
        annoCaches.put("CoursewareAreaClicked","com.dradenor.yike.mvp.actions.CoursewareAreaClickedWebAction");
        annoCaches.put("mvpRecordStart","com.dradenor.yike.mvp.actions.MVPRecordStartAction");
        annoCaches.put("mvpvideofast","com.dradenor.yike.mvp.actions.MvpVideoFast");
        annoCaches.put("HDAvatarLocate","com.dradenor.yike.mvp.hx.interact1vn.actions.HDAvatarLocateAction");
        annoCaches.put("recognitionStop","com.dradenor.yike.mvp.container.base.action.RecognitionStopAction");
        annoCaches.put("RecoveryFinished","com.dradenor.yike.mvp.plugin.ppt.action.PPTRecoveryFinishedWebAction");
    }
    @Override
    public String findAction(String actionName) {
        // The hook receives the argument, this instance, the static redirect, false to mark an
        // instance call, an integer constant, and the String parameter and return types.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ actionName }, this, changeQuickRedirect, false, 31786, new Class[]{ String.class }, String.class);
        // When a patch claims the call, its result replaces the map lookup entirely.
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Unpatched, "mvpplayvideo" returns
            // "com.dradenor.yike.mvp.actions.MvpPlayVideoAction", and an unknown name, a name in a
            // different case or null returns null.
            return annoCaches.get(actionName);
        }
    }
}

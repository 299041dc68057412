/*
 * Resolves the string keys put in the constructor to fully qualified handler class names, and the
 * map gives null for any other key. This is the largest of these tables, with values spread across
 * several package roots. The constructor fills a static map shared by every instance. findAction
 * first gives the call to the Robust hot-patch proxy and falls back to a plain map lookup only
 * when no patch handles it. Lookups are exact and case-sensitive, and the class names are returned
 * as strings without being loaded or checked.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLLiveCommon implements WebActionContainer.IActionFinder {
    /**
     * Static and public, so one value serves every instance; findAction passes it to PatchProxy
     * along with the key on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the key-to-class-name pairs for all instances. It is empty until the first constructor
     * call, and each further call puts the same pairs again, so values are replaced by equal ones
     * and the size does not grow.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLLiveCommon() {
        // Audio keys here are distinct entries despite similar names: "startAudio" names
        // LiveAudioStartAction, while "startPlayAudio" and "ZybPlayAudio" further down name two
        // other classes.
        annoCaches.put("startAudio","com.baidu.homework.activity.web.actions.LiveAudioStartAction");
        annoCaches.put("passShowRetry","com.baidu.homework.activity.live.web.deer.action.PassShowRetryAction");
        annoCaches.put("sy_exit","com.baidu.homework.activity.live.web.deer.action.SysExitAction");
        // Case matters: "saleFEPay" finds SaleFePayAction, but "saleFePay" would give null. The
        // other payment keys below, such as "liveFePay", "liveCommonFePayPay" and
        // "liveFePayRecharge", each name their own class.
        annoCaches.put("saleFEPay","com.baidu.homework.action.SaleFePayAction");
        annoCaches.put("pauseAudio","com.baidu.homework.activity.web.actions.LiveAudioPauseAction");
        annoCaches.put("ZybPausePlayAudio","com.dradenor.yike.mvp.actions.audio.ZybPausePlayAudio");
        annoCaches.put("resumeAudio","com.baidu.homework.activity.web.actions.LiveAudioResumeAction");
        annoCaches.put("liveCommonFePayPay","com.baidu.homework.action.LiveCommonFePayAction");
        annoCaches.put("openSalelist","com.baidu.homework.activity.web.actions.OpenSaleListWebAction");
        // Values need not share a package root; the map stores any string and does not depend on
        // which package a name is in.
        annoCaches.put("CoursewareControl","com.dradenor.yike.mvp.actions.HalfCourseWareVisibleControlWebAction");
        annoCaches.put("TKEvaluatingCancel","com.dradenor.yike.mvp.actions.tk.TKEvaluatingCancel");
        annoCaches.put("goToLiveTab","com.baidu.homework.activity.web.actions.LiveHomeWebAction");
        annoCaches.put("reLoginDialog","com.baidu.homework.activity.web.actions.LiveReLoginDialogWebAction");
        annoCaches.put("uploadPhotoToCDN","com.dradenor.yike.mvp.actions.UploadPhotoToCDN");
        annoCaches.put("closeWebCacheVc","com.baidu.homework.activity.web.actions.LiveCloseWebCacheVcAction");
        annoCaches.put("liveExitWebPage","com.baidu.homework.activity.web.actions.LiveExitWebPageAction");
        annoCaches.put("AddToCalendarWebAction","com.baidu.homework.activity.web.actions.AddToCalendarWebAction");
        annoCaches.put("volumeListener","com.baidu.homework.activity.web.actions.VolumeListenerAction");
        annoCaches.put("AssetsCheck","com.baidu.homework.activity.web.actions.AssetCheckAction");
        annoCaches.put("openYikeWindow","com.baidu.homework.activity.web.actions.OpenWindowStatisticWebAction");
        annoCaches.put("dismissCustomDialog","com.baidu.homework.activity.web.actions.DismissCustomDialog");
        annoCaches.put("fullstatus","com.baidu.homework.activity.web.actions.FullStatusAction");
        annoCaches.put("openOrderWindow","com.baidu.homework.activity.web.actions.OpenOrderWindowWebAction");
        annoCaches.put("feLogcat","com.baidu.homework.activity.web.actions.LiveBaseFeLogcatWebAction");
        annoCaches.put("slideUpWebView","com.baidu.homework.activity.web.actions.SlideUpWebViewAction");
        // Capitalised, unlike "getStorageValueEx" and "setStorageValueEx" below, which name
        // separate get and set handlers. "getStorageValue" without the suffix is not in this map
        // and gives null here.
        annoCaches.put("GetLocalStorage","com.dradenor.yike.mvp.actions.PPTGetLocalStorageWebAction");
        annoCaches.put("liveGoUrlPage","com.baidu.homework.activity.web.actions.LiveGoUrlPageAction");
        annoCaches.put("stopRecordAudio","com.dradenor.yike.mvp.actions.StopRecordAudio");
        annoCaches.put("completeAppeal","com.baidu.homework.activity.web.actions.CompleteAppealAction");
        annoCaches.put("liveCheckNetWork","com.baidu.homework.activity.web.actions.LiveCheckNetWorkAction");
        annoCaches.put("zbkPlayVideo","com.dradenor.yike.mvp.actions.ZbkPlayVideoAction");
        annoCaches.put("getStorageValueEx","com.dradenor.yike.mvp.actions.GetStorageAction");
        // "webCacheFinishPage" and "webCacheForbidBack" share a prefix but name different classes;
        // nothing here groups keys by prefix.
        annoCaches.put("webCacheFinishPage","com.baidu.homework.activity.web.actions.WebCacheFinishPageAction");
        annoCaches.put("openRobotChat","com.baidu.homework.activity.web.actions.OpenRobotChatWebAction");
        annoCaches.put("liveOpenWebPage","com.baidu.homework.activity.web.actions.LiveOpenWebPageAction");
        annoCaches.put("checkNewHomework","com.baidu.homework.activity.web.actions.CheckNewHomeworkAction");
        annoCaches.put("getAudioCurPosition","com.baidu.homework.activity.web.actions.LiveAudioGetCurPosationAction");
        annoCaches.put("liveGoCourseView","com.baidu.homework.activity.web.actions.LiveGoCourseViewAction");
        annoCaches.put("liveCameraUpload","com.dradenor.yike.mvp.actions.LiveCameraUploadAction");
        annoCaches.put("liveCameraSavedPic","com.dradenor.yike.mvp.actions.LiveCameraSavedPicAction");
        annoCaches.put("openQiyuService","com.baidu.homework.activity.web.actions.openQiyuServiceAction");
        annoCaches.put("startRecordAudio","com.dradenor.yike.mvp.actions.StartRecordAudio");
        annoCaches.put("getSelectGrade","com.baidu.homework.activity.web.actions.LiveSelectGradeWebAction");
        annoCaches.put("liveNlog","com.syronix.airclass.live.log.LiveNLogAction");
        annoCaches.put("liveStatSendData","com.baidu.homework.action.LiveStatSendDataAction");
        annoCaches.put("liveFePay","com.baidu.homework.action.LiveFePayAction");
        annoCaches.put("liveOpenWxApplet","com.baidu.homework.action.LiveOpenWxAppletAction");
        annoCaches.put("goToCouponList","com.baidu.homework.activity.web.actions.CouponListWebAction");
        annoCaches.put("loadingTypeClose","com.baidu.homework.activity.web.actions.LiveCacheLoadingTypeClose");
        annoCaches.put("goShopCar","com.baidu.homework.activity.web.actions.GoShopCarAction");
        // Like "font_getContent" and "app_zyb_uploadImage", this underscore-prefixed key is still
        // matched as one whole string.
        annoCaches.put("ui_safeAreaInsets","com.baidu.homework.activity.web.actions.SafeAreaAction");
        annoCaches.put("startUploadAudio","com.dradenor.yike.mvp.actions.StartUploadAudio");
        annoCaches.put("startPlayAudio","com.dradenor.yike.mvp.actions.StartPlayAudio");
        // "liveKeyBoardHideHeight" and "liveKeyBoardHeight" further down are different keys naming
        // classes in different packages.
        annoCaches.put("liveKeyBoardHideHeight","com.dradenor.yike.mvp.actions.LiveLessonKeyBorardHeightAction");
        annoCaches.put("saleWxSign","com.baidu.homework.activity.web.actions.SaleWxSignAction");
        annoCaches.put("memData","com.baidu.homework.activity.web.actions.MemDataWebAction");
        annoCaches.put("liveShowRealNameAlert","com.baidu.homework.activity.web.actions.LiveShowRealNameAction");
        annoCaches.put("getAudioDuration","com.baidu.homework.activity.web.actions.LiveAudioGetDurationAction");
        annoCaches.put("recordUserBehavior","com.baidu.homework.activity.web.actions.recordUserBehaviorAction");
        annoCaches.put("goToLessonList","com.baidu.homework.activity.web.actions.LiveLessonListWebAction");
        // Paired with "ArcActionOutRoom" below; the two keys name the in-room and out-room classes
        // of one package.
        annoCaches.put("ArcActionInRoom","com.baidu.homework.action.feaction.ArcInRoomAction");
        annoCaches.put("afterSaveAddressAction","com.baidu.homework.activity.web.actions.AfterSaveAddressAction");
        annoCaches.put("loadDataAndShowForceUpgradeView","com.baidu.homework.activity.web.actions.LiveLoadUpgradeDataAndShowUpdateView");
        // The key is matched letter for letter as written, so a caller must send "httpRequst"; any
        // other spelling gives null.
        annoCaches.put("httpRequst","com.baidu.homework.activity.web.actions.H5HttpRequestAction");
        annoCaches.put("liveMVPShowCommonAlertView","com.dradenor.yike.mvp.actions.MvpLiveMVPShowCommonAlertView");
        annoCaches.put("setStorageValueEx","com.dradenor.yike.mvp.actions.SetStorageAction");
        annoCaches.put("exportPdf","com.baidu.homework.activity.web.actions.LiveExportPdfWebAction");
        annoCaches.put("NewFePaySuccess","com.baidu.homework.action.NewFePaySuccessAction");
        annoCaches.put("zybGetSYSVolume","com.baidu.homework.activity.web.actions.ZybGetSYSVolumeAction");
        annoCaches.put("openApp","com.baidu.homework.activity.web.actions.OpenAppAction");
        annoCaches.put("ArcActionOutRoom","com.baidu.homework.action.feaction.ArcOutRoomAction");
        annoCaches.put("speedAudio","com.baidu.homework.activity.web.actions.LiveAudioSpeedAction");
        // "closeAudio" and "closeWebAudio" below are separate keys naming separate classes.
        annoCaches.put("closeAudio","com.baidu.homework.activity.web.actions.LiveAudioCloseAction");
        annoCaches.put("saleCallPhone","com.baidu.homework.activity.web.actions.SaleCallPhoneAction");
        annoCaches.put("jumptolist","com.baidu.homework.activity.web.actions.AfterSaleJumpAction");
        annoCaches.put("startAnswerAnimation","com.baidu.homework.activity.web.actions.StartAnswerAnimationAction");
        // One of three "Zyb" audio keys, with "ZybPausePlayAudio" and "ZybStopPlayAudio". All
        // three name classes in one audio package, apart from the "startAudio" family.
        annoCaches.put("ZybPlayAudio","com.dradenor.yike.mvp.actions.audio.ZybPlayAudio");
        annoCaches.put("showDialog","com.baidu.homework.activity.web.actions.CommonShowDialogAction");
        annoCaches.put("goInterviewPage","com.baidu.homework.activity.web.actions.LiveGoInterviewAction");
        annoCaches.put("saleDestroyPage","com.baidu.homework.action.SaleDestroyPageAction");
        annoCaches.put("liveFePayRecharge","com.baidu.homework.action.LiveFePayRecharge");
        annoCaches.put("closeAndOpenWindow","com.baidu.homework.activity.web.actions.closeAndOpenWindowWebAction");
        // "TKEvaluatingCancel", "TKEvaluatingRecordStart", "TKEvaluatingAgain" and
        // "TKEvaluatingRecordEnd" each name a class of their own in one package.
        annoCaches.put("TKEvaluatingRecordStart","com.dradenor.yike.mvp.actions.tk.TKEvaluatingRecordStart");
        annoCaches.put("showCustomDialog","com.baidu.homework.activity.web.actions.ShowCustomDialog");
        annoCaches.put("closeWebAudio","com.baidu.homework.activity.web.actions.LiveCloseWebAudioAction");
        annoCaches.put("openPdfPreview","com.baidu.homework.activity.web.actions.OpenPdfPreviewAction");
        annoCaches.put("liveHideLoad","com.baidu.homework.activity.web.actions.LiveHideLoadAction");
        annoCaches.put("webCacheForbidBack","com.baidu.homework.activity.web.actions.WebCacheForbidBackAction");
        annoCaches.put("gotoMyCourseTable","com.baidu.homework.activity.web.actions.GotoMyCourseTableAction");
        annoCaches.put("TKEvaluatingAgain","com.dradenor.yike.mvp.actions.tk.TKEvaluatingAgain");
        annoCaches.put("liveKeyBoardHeight","com.baidu.homework.activity.web.actions.LiveKeyBoardHeightAction");
        annoCaches.put("TKEvaluatingRecordEnd","com.dradenor.yike.mvp.actions.tk.TKEvaluatingRecordEnd");
        annoCaches.put("ZybStopPlayAudio","com.dradenor.yike.mvp.actions.audio.ZybStopPlayAudio");
        // "passLoadProgress", like "passShowRetry" near the top, names a class in the deer action
        // package.
        annoCaches.put("passLoadProgress","com.baidu.homework.activity.live.web.deer.action.PassLoadProgressAction");
        annoCaches.put("seekAudio","com.baidu.homework.activity.web.actions.LiveAudioSeekAcition");
        annoCaches.put("font_getContent","com.syronix.airclass.widget.font.action.FontGetContentAction");
        annoCaches.put("sendQYCommodityInfo","com.baidu.homework.activity.web.actions.SaleSendQYCommodityInfoAction");
        annoCaches.put("liveShowForceUpgradeView","com.baidu.homework.activity.web.actions.LiveShowForceUpgradeView");
        annoCaches.put("showTreasureBox","com.dradenor.yike.mvp.actions.MvpShowTreasureBoxAction");
        annoCaches.put("preloadAudio","com.baidu.homework.activity.web.actions.LiveAudioPreLoadAction");
        annoCaches.put("app_zyb_uploadImage","com.baidu.homework.activity.web.actions.ZybUploadImageAction");
        // Last pair. If a key were put twice, the later put would win, since HashMap keeps only
        // one value per key.
        annoCaches.put("saleLoginStatusSynchro","com.baidu.homework.activity.web.actions.saleLoginStatusSynchroAction");
    }

    @Override
    public String findAction(String key) {
        // Robust hot-patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 31782,
                new Class[]{String.class}, String.class);
        // A patched result is cast to String and returned as is, so a patch can answer any key,
        // including ones absent from the map.
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reached only when no patch handled the call. An unknown key or a null key gives null,
        // since no pair was put with a null key.
        return annoCaches.get(key);
    }

}

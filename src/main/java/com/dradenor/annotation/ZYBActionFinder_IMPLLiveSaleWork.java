/*
 * Resolves a web action name such as "checkPopus" to the fully qualified class name of its
 * handler, returned as a string. The constructor fills a static name-to-class map, and findAction
 * reads it after first letting the Robust hot-patch hook answer instead. Until some instance has
 * been constructed the map is empty, so every lookup returns null.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLLiveSaleWork implements WebActionContainer.IActionFinder {
    /**
     * Left null until Robust loads a patch for this class; while it is null, PatchProxy reports
     * the call unsupported and findAction falls back to the map.
     */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance, and keys match exactly, case included. The values are plain
     * strings, so the compiler will not catch a renamed handler class.
     */
    private static final HashMap<String,String> annoCaches = new HashMap<>();
    /**
     * Each construction puts the same pairs again; put replaces the value of an equal key, so
     * building a second finder leaves the map unchanged.
     */
    public ZYBActionFinder_IMPLLiveSaleWork() {
        annoCaches.put("mainIndexRequestFail","com.dradenor.yike.senior.fe.action.MainIndexRequestFailAction");
        annoCaches.put("checkPopus","com.dradenor.yike.senior.fe.action.CheckPopusAction");
        annoCaches.put("openResource","com.dradenor.yike.senior.secondpage.material.action.OpenResourceAction");
        // Keys need not echo the class name: "feFeatchCityData" maps to SelectGradeCityInfoAction,
        // so search for the key, not the class, when tracing an action.
        annoCaches.put("feFeatchCityData","com.baidu.homework.common.SelectGradeCityInfoAction");
        annoCaches.put("gotoLiveTeacherDetail","com.baidu.homework.activity.live.teacher.GotoLiveTeacherDetailAction");
        annoCaches.put("recordSellLog","com.baidu.homework.common.SaleFeLogAction");
        annoCaches.put("feStatusChange","com.baidu.homework.common.SelectGradeAction");
        annoCaches.put("gradeupdate","com.baidu.homework.common.GradeUpdateAction");
        annoCaches.put("homeworkAndFinalExamLogin","com.baidu.homework.activity.live.lesson.detail.finalexam.HomeworkAndFinalExamLoginAction");
        annoCaches.put("goToBuyCourse","com.dradenor.yike.senior.fe.action.GotoBuyCourseAction");
        annoCaches.put("menuSelect","com.baidu.homework.common.MenuSelectAction");
        annoCaches.put("imgPreview","com.baidu.homework.common.ImagePreviewAction");
        annoCaches.put("saleChangeLoadingStatus","com.baidu.homework.common.SaleChangeLoadingStatusAction");
        annoCaches.put("liveFePaySuccess","com.baidu.homework.activity.live.pay.LiveFePaySuccess");
        annoCaches.put("showClassPage","com.baidu.homework.common.SelectGradeInfoAction");
        annoCaches.put("courseTaskGetRewardBox","com.dradenor.yike.senior.fe.action.CourseTaskGetRewardBoxAction");
        annoCaches.put("updateCourseScoreAction","com.dradenor.yike.senior.fe.action.UpdateCourseScoreAction");
        annoCaches.put("privacySettingsSwitch","com.baidu.homework.common.PrivacySetSwitchAction");
        annoCaches.put("commentReply","com.baidu.homework.common.CommentReplyAction");
        annoCaches.put("saleHomeFELoadingFinish","com.baidu.homework.common.SaleHomeFELoadingFinishAction");
        annoCaches.put("saleCloseWebPage","com.baidu.homework.common.SaleCloseWebPageAction");
        annoCaches.put("goSaleTabSubject","com.baidu.homework.common.GoSaleTabSubjectWebAction");
        annoCaches.put("playLiveVideo","com.baidu.homework.activity.live.lesson.PlayLiveVideoAction");
        annoCaches.put("acquireLocation","com.baidu.homework.common.AcquireLocationAction");
        annoCaches.put("mainIndexNotLogin","com.dradenor.yike.senior.fe.action.MainIndexNotLoginAction");
        annoCaches.put("gotoTeacherCourseList","com.baidu.homework.activity.live.teacher.GotoTeacherCourseListAction");
        annoCaches.put("playPureVideo","com.baidu.homework.activity.live.lesson.detail.PlayPureVideoAction");
        annoCaches.put("openCachelist","com.dradenor.yike.senior.OpenCacheListWebAction");
        annoCaches.put("goToMyCourseList","com.baidu.homework.activity.live.usercenter.mycourse.GoToMyCourseListAction");
    }
    @Override
    public String findAction(String actionName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ actionName }, this, changeQuickRedirect, false, 31784, new Class[]{ String.class }, String.class);
        // A patched result is cast to String and returned without touching the map.
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // For example "checkPopus" yields
            // "com.dradenor.yike.senior.fe.action.CheckPopusAction", while "CheckPopus", an
            // unregistered name or null gives null.
            return annoCaches.get(actionName);
        }
    }
}

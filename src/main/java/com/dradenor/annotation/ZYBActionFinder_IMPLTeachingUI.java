/*
 * Resolves web action names used by the teaching UI to handler class names, all of them in the
 * com.syronix.airclass.live.h5.action package. The constructor loads a static map shared by all
 * instances. findAction lets the Robust patch hook answer first and otherwise returns the mapped
 * string, or null for an unknown name.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLTeachingUI implements WebActionContainer.IActionFinder {
    /**
     * Robust sets this when a patch is loaded; while it is null, findAction reads the map.
     */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String,String> annoCaches = new HashMap<>();
    public ZYBActionFinder_IMPLTeachingUI() {
        // The mvp input-bar keys map to KeyBoard-named classes: "mvpHideInputBar" gives
        // MvpHideKeyBoard and "mvpQueryInputText" gives MvpGetKeyBoardContent.
        annoCaches.put("mvpHideInputBar","com.syronix.airclass.live.h5.action.MvpHideKeyBoard");
        annoCaches.put("mvpShowInputBar","com.syronix.airclass.live.h5.action.MvpShowKeyBoard");
        annoCaches.put("mvpQueryInputText","com.syronix.airclass.live.h5.action.MvpGetKeyBoardContent");
        annoCaches.put("floatingButtonControl","com.syronix.airclass.live.h5.action.LiveFloatingButtonControlAction");
        annoCaches.put("liveMathsCloseAnswerResult","com.syronix.airclass.live.h5.action.LiveMathCloseAnswerResult");
        annoCaches.put("interaction_pk_topic_open","com.syronix.airclass.live.h5.action.InteractionPKTopicOpenAction");
        annoCaches.put("loadCredit","com.syronix.airclass.live.h5.action.LiveloadCreditAction");
        annoCaches.put("liveMathsShowAnswerResult","com.syronix.airclass.live.h5.action.LiveMathShowAnswerResult");
        annoCaches.put("liveAddCourseSheetInClass","com.syronix.airclass.live.h5.action.LiveAddCourseSheetInClass");
        annoCaches.put("loadSb3","com.syronix.airclass.live.h5.action.LoadSB3Action");
        // The sq-prefixed keys are separate from the mvp ones above and resolve to LiveBase
        // classes, so the two sets are not interchangeable.
        annoCaches.put("sqQueryInputContent","com.syronix.airclass.live.h5.action.LiveBaseGetKeyBoardContent");
        annoCaches.put("switchNextLesson","com.syronix.airclass.live.h5.action.LiveSwitchNextLesson");
        annoCaches.put("closeSellCourseRecommend","com.syronix.airclass.live.h5.action.CloseSellCourseRecommendAction");
        annoCaches.put("closeSignView","com.syronix.airclass.live.h5.action.TeachingPluginCloseSignViewAction");
        annoCaches.put("scoreUpdate","com.syronix.airclass.live.h5.action.UpdateScoreAction");
        annoCaches.put("controlTeacherMike","com.syronix.airclass.live.h5.action.ControlTeacherMikeAction");
        annoCaches.put("webExerciseFinish","com.syronix.airclass.live.h5.action.LiveWebExerciseFinishAction");
        // "clickRedPacketCallBack" resolves to PlayBackRedPacketAction and
        // "liveCourseAnswerResult" to LiveFeScoreToastWebAction, so the key alone does not reveal
        // the handler.
        annoCaches.put("clickRedPacketCallBack","com.syronix.airclass.live.h5.action.PlayBackRedPacketAction");
        annoCaches.put("sqShowKeyBoard","com.syronix.airclass.live.h5.action.LiveBaseShowKeyBoard");
        annoCaches.put("liveCourseAnswerResult","com.syronix.airclass.live.h5.action.LiveFeScoreToastWebAction");
    }
    @Override
    public String findAction(String actionName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ actionName }, this, changeQuickRedirect, false, 31788, new Class[]{ String.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Without a patch, "loadSb3" returns
            // "com.syronix.airclass.live.h5.action.LoadSB3Action", while "loadSB3" returns null
            // because keys match exactly.
            return annoCaches.get(actionName);
        }
    }
}

package com.dradenor.yike.mvp.plugin.interactresult;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.net.model.v1.InteractResultLcsBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.util.LiveRoomUtils;
import com.baidu.homework.livecommon.baseroom.util.PermissionType;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.log.BusLog;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.message.recover.InteractStatusSaver;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.MixInteractionLottieKeyManager;
import com.dradenor.yike.mvp.plugin.plugin.interact.IInteractResultService;
import com.dradenor.yike.mvp.util.BizHelper;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.view.LottieAnimationType;

import org.json.JSONObject;

/**
 * 答题结果 对外插件
 */
public class InteractResultServiceImpl extends AbsComponentService implements IInteractResultService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both flags go unchanged into every result builder. The short constructor fixes them at 0.
     */
    private final int isNewInteractResult;
    private final int isNewLabelResult;

    /**
     * One manager is shared by every result this service builds. It is cleared only in onDestroy.
     */
    private MixInteractionLottieKeyManager mixInteractionLottieKeyManager;

    /**
     * courseId and lessonId are accepted but not stored. Course and lesson are read from the
     * activity's MvpData instead.
     */
    public InteractResultServiceImpl(ControllerProvider serviceContext, long courseId, long lessonId) {
        super(serviceContext);
        isNewInteractResult = 0;
        isNewLabelResult = 0;
        mixInteractionLottieKeyManager = new MixInteractionLottieKeyManager();
    }

    public InteractResultServiceImpl(ControllerProvider serviceContext, long courseId, long lessonId,int isNewInteractResult,int isNewLabelResult) {
        super(serviceContext);
        this.isNewInteractResult = isNewInteractResult;
        this.isNewLabelResult = isNewLabelResult;
        mixInteractionLottieKeyManager = new MixInteractionLottieKeyManager();
    }

    @Override
    public void parseInteractResult(Activity mActivity, JSONObject messageJson, HybridWebView.JsCallback success) {
        // When PatchProxy reports the call as supported, the call was routed elsewhere and this
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{mActivity, messageJson, success}, this, changeQuickRedirect, false, 45624,
                new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, void.class)
                .isSupported) {
            return;
        }
        // optInt and optString give 0 and an empty string for missing keys. So an absent
        // notShowAnswerResult means the result is shown, and an absent type maps to realType 0.
        int notShowAnswerResult = messageJson.optInt("notShowAnswerResult");
        int type = messageJson.optInt("type");
        String userName = messageJson.optString("userName");
        String energyClerk = messageJson.optString("energyClerk");
        String creditClerk = messageJson.optString("creditClerk");
        String labelUrl = messageJson.optString("labelUrl");
        int label = messageJson.optInt("label");  //标签名id
        int labelPosition = messageJson.optInt("labelPosition"); //标签排名
        int pid = messageJson.optInt("pid");  //题包id
        int interactId = messageJson.optInt("interactId");
        String rightAnswer = messageJson.optString("rightAnswer");
        String selfAnswer = messageJson.optString("selfAnswer");
        String interactUrl = messageJson.optString("interactUrl");
        String tipsContent = messageJson.optString("tipsContent");
        int showEnergy = messageJson.optInt("showEnergy");  //是否显示觉能量、标签
        int cancelFullScreen = messageJson.optInt("cancelFullScreen"); // 上下课动画时是否取消全屏
        int nextLabel = messageJson.optInt("nextLabel");
        String nextLabelName = messageJson.optString("nextLabelName");
        String nextLabelUrl = messageJson.optString("nextLabelUrl");

        int currentLabel = messageJson.optInt("currentLabel");
        String currentLabelUrl = messageJson.optString("currentLabelUrl");
        String currentLabelName = messageJson.optString("currentLabelName");
        String collectSubjectInfo = messageJson.optString("collectSubject");

        //newLabel
        JSONObject newLabelJson = messageJson.optJSONObject("labelInfo");
        // labelInfo is never null. Without a labelInfo object, the builder still gets an instance
        // with default fields.
        InteractResultInfo.LabelInfo labelInfo = new InteractResultInfo.LabelInfo();
        if (newLabelJson != null) {
            int labelChanged = newLabelJson.optInt("labelChanged");
            int currentLabelSize = newLabelJson.optInt("currentLabelSize");
            int currentLabelRightNum = newLabelJson.optInt("currentLabelRightNum");
            int currentLabelPreRightNum = newLabelJson.optInt("currentLabelPreRightNum");
            String leftUrl = newLabelJson.optString("leftUrl");
            String rightUrl = newLabelJson.optString("rightUrl");

            labelInfo.labelChanged = labelChanged;
            labelInfo.currentLabelSize = currentLabelSize;
            labelInfo.currentLabelRightNum = currentLabelRightNum;
            labelInfo.currentLabelPreRightNum = currentLabelPreRightNum;
            labelInfo.leftUrl = leftUrl;
            labelInfo.rightUrl = rightUrl;
        }

        //将题包Id存入存储容器中
        long packId = messageJson.optLong("packId");
        // A missing packId reads as 0 and is not saved.
        if (packId > 0) {
            InteractStatusSaver.saveAnswerStatus(packId);
        }

        // The credit text is allowed by default. Only the IActivity branch can turn it off,
        // through the score permission check.
        boolean result = true;
        if (mActivity instanceof IActivity) {
            MvpData data = ((IActivity) mActivity).getPresenter().getData();
            InteractResultLcsBean interactResultBean = new InteractResultLcsBean();
            interactResultBean.uid = LiveCommonHelper.getInstance().getUid();
            interactResultBean.interactId = interactId;
            // Status codes: types 4 and 11 give 2, and types 1 and 2 give 0. Any other type,
            // including a missing one, gives 1. This update runs even when notShowAnswerResult is
            // 1.
            if (type == 4 || type == 11) {//跳过
                interactResultBean.answerStatus = 2;
            } else if (type == 2 || type == 1) {//正确 or错误
                interactResultBean.answerStatus = 0;
            } else {
                interactResultBean.answerStatus = 1;
            }
            L.e("onShowSuccess", "手动更新状态");
            data.mUserStatusManager.updateInteractResultStaus(interactResultBean, LottieAnimationType.RESULT_FINISH_VIEW, true);


            // 是否有分数权限
            result = LiveRoomUtils.hasPermission(data.courseId, data.lessonId, PermissionType.SCORE_PERMISSION);
        }
        int realType;
        String info = "CorebusInteractResultAction," + "notShowAnswerResult=[" + notShowAnswerResult + "]"
                + "type=[" + type + "]"
                + "userName=[" + userName + "]"
                + "energyClerk=[" + energyClerk + "]"
                + "creditClerk=[" + creditClerk + "]"
                + "collectSubject=[" + collectSubjectInfo + "]"
                + "label=[" + label + "]"
                + "labelUrl=[" + labelUrl + "]"
                + "labelPosition=[" + labelPosition + "]"
                + "pid=[" + pid + "]"
                + "interactId=[" + interactId + "]"
                + "rightAnswer=[" + rightAnswer + "]"
                + "selfAnswer=[" + selfAnswer + "]"
                + "interactUrl=[" + interactUrl + "]"
                + "cancelFullScreen=[" + cancelFullScreen + "]"
                + "tipsContent=[" + tipsContent + "]"
                + "currentLabelUrl=[" + currentLabelUrl + "]"
                + "nextLabelUrl=[" + nextLabelUrl + "]"
                + "nextLabelName=[" + nextLabelName + "]"
                + "currentLabel=[" + currentLabel + "]"
                + "currentLabelName=[" + currentLabelName + "]"
                + "showEnergy=[" + showEnergy + "]";

        BusLog.log(info);

        // 将 H5 传入的类型映射为结果展示类型
        switch (type) {
            // Most types pass through unchanged, but 6 becomes 5 and 7 becomes 6, so type 7 is
            // shown as 6. Types 5, 10 and anything unlisted become 0.
            case 1:
                realType = 1;
                break;
            case 2:
                realType = 2;
                break;
            case 8:
                realType = 8;
                break;
            case 3:
                realType = 3;
                break;
            case 4:
                realType = 4;
                break;
            case 9:
                realType = 9;
                break;
            case 6:
                realType = 5;
                break;
            case 7:
                realType = 6;
                break;
            case 11:
                realType = 11;
                break;
            default:
                realType = 0;
        }

        boolean isPlayback = mActivity instanceof IPlaybackActivity;
        // With 1, only the energy display is updated. No result view is built or shown.
        if (notShowAnswerResult == 1) {
            H5MessageManager.getInstance().showEnergy(showEnergy);
        } else {
            // The credit text is blanked when the score permission check failed.
            InteractResultInfo.InteractResultBuilder builder = new InteractResultInfo.InteractResultBuilder(realType)
                    .setCreditClerk(result ? creditClerk : "")
                    .setEnergyClerk(energyClerk)
                    .setCollectSubject(collectSubjectInfo)
                    .setLabelUrl(labelUrl)
                    .setLabelPosition(labelPosition)
                    .setPid(pid)
                    .setRightAnswer(rightAnswer)
                    .setSelfAnswer(selfAnswer)
                    .setInteractId(interactId)
                    .setInteractUrl(interactUrl)
                    .setShowEnergy(showEnergy)
                    .setTipsContent(tipsContent)
                    .setPlayBack(isPlayback)
                    .setNewInteractResult(isNewInteractResult)
                    .setNewLabelResult(isNewLabelResult)
                    .seCurrentLabelUrl(currentLabelUrl)
                    .seNextLabelUrl(nextLabelUrl)
                    .setLabelInfo(labelInfo)
                    .setNextLabelName(nextLabelName)
                    .setCurrentLabel(currentLabel)
                    .setCurrentLabelName(currentLabelName)
                    .setNextLabel(nextLabel)
                    .setLabel(label)
                    .setMixInteractionLottieKeyManager(mixInteractionLottieKeyManager)
                    .setCancelFullScreen(cancelFullScreen);
            // IActivity is tested first, so an activity implementing both interfaces takes the
            // live path.
            if (mActivity instanceof IActivity) {
                MvpData data = ((IActivity) mActivity).getPresenter().getData();
                builder.setCourseId(data.courseId).setLessonId(data.lessonId).setLiveType(data.liveType)
                        .setIsYaya(4 == data.liveType && BizHelper.isYayady(data.courseId, data.lessonId));
            } else if (mActivity instanceof IPlaybackActivity) {
                // Playback hands over the unbuilt builder and returns early, so the callback is
                // invoked here instead of at the end. The H5MessageManager display is skipped.
                showPlaybackResult((IPlaybackActivity) mActivity, creditClerk, builder);
                if (success != null) {
                    success.call("");
                }
                return;
            }

            // This is reached for IActivity and for activities implementing neither interface. The
            // latter build without course, lesson or live type.
            InteractResultInfo info2 = builder.build();
            H5MessageManager.getInstance().setInteractInfo(info2);
            H5MessageManager.getInstance().startShowAnswerResult(mActivity);
        }


        // Every path that reaches here calls the callback exactly once, with an empty string.
        if (success != null) {
            success.call("");
        }
    }

    private static void showPlaybackResult(IPlaybackActivity activity, String creditClerk,
                                           InteractResultInfo.InteractResultBuilder builder) {
        if (PatchProxy
                .proxy(new Object[]{activity, creditClerk, builder}, null, changeQuickRedirect, true, 45625,
                        new Class[]{IPlaybackActivity.class, String.class, InteractResultInfo.InteractResultBuilder.class},
                        void.class)
                .isSupported) {
            return;
        }
        // A null activity is ignored.
        if (activity != null) {
            activity.showInteractResult(creditClerk, builder);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner source) {
        if (PatchProxy
                .proxy(new Object[]{source}, this, changeQuickRedirect, false, 45626,
                        new Class[]{LifecycleOwner.class}, void.class)
                .isSupported) {
            return;
        }
        // The base teardown runs first, then the manager shared by all built results is cleared.
        super.onDestroy(source);
        mixInteractionLottieKeyManager.clear();
    }
}

/*
 * Builds the overlay control bar for a live lesson room. The constructor inflates a layout, finds
 * its buttons and routes every click through one shared listener, which forwards most actions to
 * the caller's LiveControlBarRequest. showControlBar shows and hides the bar, and each show arms a
 * 5-second auto-hide message on a Handler that holds only a weak reference back to the bar.
 * Showing and hiding also start and stop the live timer and mirror visibility into
 * LivingRoomViewModel.controlBarVisible. Chat disabling, fast mode, eye protection and
 * teacher-only chat are kept in fields, preferences or the view model. onDestroy releases the
 * timer, detaches the views and clears pending messages.
 */
package com.dradenor.yike.mvp.plugin.bar;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.baidu.homework.activity.live.eyeprotect.EyeProtectPresenter;
import com.baidu.homework.common.net.model.v1.AiConcernSubmit;
import com.baidu.homework.common.stat.EventTracker;
import com.baidu.homework.imsdk.common.ImLogger;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.component.log.ComponentLog;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.data.config.SwitchConfigValue;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.CourseIntroConfig;
import com.baidu.homework.livecommon.baseroom.util.RoomSwitchKey;
import com.baidu.homework.livecommon.baseroom.util.RoomSwitchUtil;
import com.baidu.homework.livecommon.event.EventStatistics;
import com.baidu.homework.livecommon.event.LiveStatEvent;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.preference.LiveLessonPreference;
import com.baidu.homework.livecommon.util.ActionChecker;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.PlayerLog;
import com.syronix.modules.services.user.UserInfoService;
import com.syronix.modules.locator.ServiceLocator;
import com.syronix.widget.GradientAppCompatTextView;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.aidetect.AiModel;
import com.dradenor.yike.mvp.chat.IChatComponentService;
import com.dradenor.yike.mvp.dialog.MvpHelpCenterDialogHelper;
import com.dradenor.yike.mvp.mix.banxue.IBanxueClassUnStartComponentService;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarInfo;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarRequest;
import com.dradenor.yike.mvp.plugin.bar.utils.PopupWindowHelper;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.branch.service.IBranchStatusSyncService;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.view.LessonRecommendDialog;
import com.dradenor.yike.mvp.record.service.score.MixScoreLog;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Subclasses can swap the inflated layout through getLayout and add views through setUpView, and
 * both are reached during construction from initView.
 */
public class LiveControlBar extends PluginPresenterV2 {
    /**
     * Checked by PatchProxy.proxy at the top of the methods; when the proxy reports isSupported,
     * its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ViewGroup mRootView;
    private View mBarTopLayout, mBarBottomLayout;
    private TextView mName, mTimer;
    private ImageView mQuitBtn, mIvScreenshot, mCbEyeProton, mIvClassIntro, mIvScore;
    protected ImageView clearChatMsgIv, mCbFullscreen, mIvHelpcenter, mImgLabelTag, mBtnResumeAndPause, mIvFastMode,
            mOnlyTeacherChat;
    protected TextView mLabelList;
    protected ViewGroup mSectionBottomRight;
    protected GradientAppCompatTextView mTvDefinition;
    private View mTestContainer;
    protected ViewGroup scoreSection;
    private TextView mTvScroe;
    private LiveBaseActivity mActivity;
    private LiveControlBarInfo mInfo;
    private LiveControlBarRequest mRequest;
    private MediaTimeHandler mTimeHandler;
    private AbsLiveTimerManager mLiveTimer;
    private MvpExitDialogHelper exitDialog;
    private LessonRecommendDialog classInfoDialog;
    private EyeProtectPresenter eyePresenter;
    /**
     * True means chat content is turned off. Only the confirm button of the dialog opened by
     * showDisablesendmsgDialog flips it, and that button then pushes the new value to the listener
     * and the chat service.
     */
    public boolean disablesendmsg = false;
    /**
     * The message "what" that MediaTimeHandler turns into showControlBar(false).
     */
    private static final int MSG_HANDLE_HIDE = 101;
    /**
     * Milliseconds between the latest delayHide call and the automatic hide.
     */
    private static final int DELAY_HANDLE_HIDE = 5000;
    private IControlDisablesendMsgBtn iControlDisablesendMsgBtn;
    private PopupWindowHelper testPopupWindow, classInfoPopuWindow, labelGuidePopup;
    private LiveControlBarConfig config;
    /**
     * Visibility as last applied by showControlBar. It starts false to match the GONE root view
     * set in the constructor, and a request for the current state is ignored.
     */
    private boolean mIsShow = false;
    /**
     * Read only on the low-performance-device path of the fast mode click. It starts true to match
     * initFastMode, which shows the open icon on those devices.
     */
    private boolean isFastMode = true;
    private boolean isShowTeacherChatOnly = false;
    protected boolean isDefinitionShow = false;
    /**
     * Time of the last fast mode click that passed the debounce check, in milliseconds.
     */
    private long fastModeClickTime = 0;
    /**
     * Fast mode clicks closer together than this are dropped. For example, after an accepted click
     * at 10000 ms, a click at 11500 ms (gap 1500) is ignored, while one at 12100 ms (gap 2100) is
     * handled.
     */
    private final long FAST_CLICK_TIME_INTERVAL = 2000;

    /**
     * The caller's parent receives the root view, and the bar starts hidden with controlBarVisible
     * set to false.
     */
    public LiveControlBar(LiveControlBarInfo info, LiveControlBarRequest requestHelper,
                          ViewGroup parent) {
        super(info.mActivity);
        this.mActivity = info.mActivity;
        this.mInfo = info;
        // config must be chosen before initView, because initView reads
        // config.disableSendMsgSelectedIconRes for the chat button icon. HX live types get the HX
        // icon set and every other type gets MATH.
        if (RoomData.isHxType(info.liveType)) {
            config = LiveControlBarConfig.HX;
        } else {
            config = LiveControlBarConfig.MATH;
        }
        this.mRequest = requestHelper;

        // initView must run first because initListener registers clicks on the views it finds. A
        // view missing from the layout would make initListener throw.
        initView();
        initListener();
        // The root view is inflated without a parent, so its match-parent layout params are
        // supplied here.
        parent.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.setVisibility(View.GONE);
        LivingRoomViewModel viewModel = LivingRoomViewModel.of(info.mActivity);
        viewModel.controlBarVisible.setValue(false);
    }

    /**
     * True only when the course-intro switch for this course and lesson equals 1. This decides
     * whether the class intro button is visible.
     */
    private boolean getClassIntroSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44736, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return RoomSwitchUtil.getIntValue(mInfo.mCourseId, mInfo.mLessonId,
                RoomSwitchKey.COURSEINTROSWITCH) == 1;
    }

    /**
     * The dialog is created once, with the URL read at that moment, and is reused on later taps.
     * Each show calls refresh and then hides the bar so it does not stay over the dialog.
     */
    private void showClassInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (classInfoDialog == null) {
            classInfoDialog = new LessonRecommendDialog(mActivity, getClassIntroUrl());
        }
        classInfoDialog.show();
        classInfoDialog.refresh();
        showControlBar(false);
    }

    /**
     * Reads the same course-intro switch, this time as a config object parsed through a Gson
     * TypeToken. It falls back to an empty string when either the config or its value is null.
     */
    private String getClassIntroUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44738, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SwitchConfigValue<CourseIntroConfig> roomSwitchValue = RoomSwitchUtil.getConfigValue(mInfo.mCourseId,
                mInfo.mLessonId, RoomSwitchKey.COURSEINTROSWITCH,
                new TypeToken<CourseIntroConfig>() {
                }.getType());
        if (roomSwitchValue != null && roomSwitchValue.value != null) {
            return roomSwitchValue.value.url;
        } else {
            return "";
        }
    }

    public void setiControlDisablesendMsgBtn(IControlDisablesendMsgBtn btn) {
        iControlDisablesendMsgBtn = btn;
    }

    private String fastmodeUnableToast;
    private boolean fastModeBtnClickable = true;

    /**
     * Clickable false shows the unable icon and blocks taps. Clickable true restores the open or
     * closed icon from the view model's fastMode value. The toast text is only written to the log
     * by the click handler when a tap arrives while the button is disabled.
     */
    public void setFastModeBtnUnableToast(boolean clickable, String toast) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0), toast}, this, changeQuickRedirect, false, 44739, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        fastModeBtnClickable = clickable;
        mIvFastMode.setClickable(clickable);
        if (clickable) {
            LivingRoomViewModel viewModel = LivingRoomViewModel.of(mActivity);
            MutableLiveData<Boolean> fastModeLiveData = viewModel.fastMode;
            changeFastModeIcon(fastModeLiveData.getValue());
        } else {
            mIvFastMode.setImageResource(R.drawable.mvp_fastmode_unable_icon);
        }
        fastmodeUnableToast = toast;
    }

    private String fullScreenBtnUnableToast;
    private boolean fullScreenBtnClickable = true;

    /**
     * Read by fullScreen. While clickable is false, taps show the given toast instead of toggling,
     * and nothing is shown if the toast is empty.
     */
    public void setFullScreenBtnClickable(boolean clickable, String toast) {
        this.fullScreenBtnClickable = clickable;
        fullScreenBtnUnableToast = toast;
    }

    public void closeClassIntroDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (classInfoDialog != null && classInfoDialog.isShowing()) {
            classInfoDialog.dismiss();
        }
    }

    /**
     * Reuses the exit dialog built in initView, so this must not run before construction finishes.
     * The wording depends on the current state: when chat is on it asks to confirm closing and
     * reports a stat, and when chat is off it asks to confirm reopening. The listener is replaced
     * on every call.
     */
    public void showDisablesendmsgDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        exitDialog.getTitle().setGravity(Gravity.CENTER);
        if (!disablesendmsg) {
            exitDialog.updateAttrs("关闭后，将无法看到聊天内容，\n确认关闭吗？",
                    null, "取消", "确认");
            EventStatistics.report(MvpStat.YK_N294_116_2);
        } else {
            exitDialog.updateAttrs("开启后，将显示聊天内容，\n确认开启吗？",
                    null, "取消", "开启");
        }

        exitDialog.setListener(new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44777, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The confirm button flips the flag. The icon becomes disableSendMsgIconRes when
                // chat is now off and the selected icon when it is back on, which matches the
                // selected icon set in initView while the flag is false.
                if (!disablesendmsg) {
                    disablesendmsg = true;
                    clearChatMsgIv.setImageResource(config.disableSendMsgIconRes);
                } else {
                    disablesendmsg = false;
                    clearChatMsgIv.setImageResource(config.disableSendMsgSelectedIconRes);
                }
                // Both the registered callback and the chat component service hear about the
                // change. The service gets the opposite value, because its parameter means
                // enabled.
                if (iControlDisablesendMsgBtn != null) {
                    iControlDisablesendMsgBtn.disablesendMsg(disablesendmsg);
                }

                ComponentServiceManager sessionScope = ComponentServiceManager.getInstance();
                IChatComponentService imService =
                        sessionScope.getService(IChatComponentService.class);
                if (imService != null) {
                    imService.enableChatService(!disablesendmsg);
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
        exitDialog.show();
    }

    /**
     * Delegates the toggle to the request object and reports a stat afterwards, so open_status
     * reflects the state after the toggle: "1" when now full screen, "0" otherwise. A null request
     * is only logged.
     */
    public void fullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mRequest != null) {
            if (fullScreenBtnClickable) {
                mRequest.fullScreen(mCbFullscreen);
                EventStatistics.report(MvpStat.YK_N294_68_2,
                        new String[]{"open_status", mRequest.isFullScreen() ? "1" : "0"});
            } else {
                if (!TextUtils.isEmpty(fullScreenBtnUnableToast)) {
                    ToastUtils2.showToast(fullScreenBtnUnableToast);
                }
            }
        } else {
            ComponentLog.log("fullScreen", "mRequest为空");
        }
    }

    /**
     * Cleared whenever the user taps the fullscreen button.
     */
    public boolean mAutoFullScreen = false;

    /**
     * Platform-level eye protection takes precedence: when it is on, a toast says it is already on
     * and nothing is toggled. Otherwise the tap is ignored if ActionChecker disables actions, the
     * activity is finishing or the presenter reports disabled. In the remaining case the presenter
     * is toggled and the icon updated.
     */
    private void eyeClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ServiceLocator.get(UserInfoService.class).isEyeProtectionEnabled()) {
            //已开启-不处理
            ToastUtils2.showToast("已开启护眼模式");
            L.e("eyeclick", "平台护眼模式已开启, 不处理....");
            return;
        }
        if (ActionChecker.isActionDisable(this.mActivity)) return;
        if (mActivity != null && !mActivity.isFinishing()) {
            if (eyePresenter == null) eyePresenter = new EyeProtectPresenter(this.mActivity);
            if (eyePresenter.isDisabled()) return;
            if (eyePresenter.isEyeProtectOpen()) {
                L.e("eyeClick", "护眼模式关闭");
                eyePresenter.closeEyeProtect();
                mCbEyeProton.setImageResource(R.drawable.mvp_eye_proton_off);
            } else {
                L.e("eyeClick", "护眼模式打开");
                eyePresenter.openEyeProtect();
                mCbEyeProton.setImageResource(R.drawable.mvp_eye_proton_on);
            }
        }
    }

    /**
     * 初始化护眼模式
     * 1、平台开启护眼模式，白屏直播则不开启护眼模式，展示开启状态即可
     * 2、平台关闭护眼模式，白屏直播则跟随上次选择状态
     */
    private void initEyeProtect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (eyePresenter == null) eyePresenter = new EyeProtectPresenter(this.mActivity);
        mCbEyeProton.setImageResource(eyePresenter.isEyeProtectOpen()
                || ServiceLocator.get(UserInfoService.class).isEyeProtectionEnabled()
                ? R.drawable.mvp_eye_proton_on : R.drawable.mvp_eye_proton_off);
    }

    /**
     * One listener serves every button and dispatches by comparing the clicked view with the
     * stored fields. A view that matches no branch does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 44776, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v == mQuitBtn) {
                if (mRequest != null)
                    mRequest.quitPage();
            } else if (v == mIvHelpcenter) {
                EventStatistics.report(MvpStat.YK_N294_65_2,
                        new String[]{"whether_playback", String.valueOf(0)});
                showHelpCenter();
            } else if (v == mCbEyeProton) {
                EventStatistics.report(MvpStat.YK_N294_66_2,
                        new String[]{"whether_playback", String.valueOf(0)});
                eyeClick();
            } else if (v == mIvScreenshot) {
                if (mRequest != null) {
                    EventStatistics.report(MvpStat.YK_N294_67_2,
                            new String[]{"whether_playback", String.valueOf(0)});
                    mRequest.capture(false);
                }
            } else if (v == mImgLabelTag) { //标记
                if (RoomSwitchUtil.getIntValue(mInfo.mCourseId, mInfo.mLessonId,
                        RoomSwitchKey.IS_BANXUE) == 1) {
                    IBanxueClassUnStartComponentService service =
                            ComponentServiceManager.getInstance().getService(IBanxueClassUnStartComponentService.class);
                    if (service != null && !service.hasFirstFrame()) {
                        ToastUtils2.showToast("暂不支持标记～");
                        return;
                    }
                }

                // An exception from the branch service lookup is printed and then ignored, so the
                // capture below still runs.
                try {
                    IBranchStatusSyncService service =
                            ComponentServiceManager.getInstance().getService(IBranchStatusSyncService.class);
                    if (service != null && service.provideBranchOpen()) {
                        ToastUtils2.showToast("暂不支持标记～");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mRequest != null) {
                    // capture(true) takes a label snapshot, while the screenshot button calls
                    // capture(false).
                    mRequest.capture(true);
                    EventTracker.track(LiveStatEvent.LABEL_TAG_CLICK.statKey,
                            "lessonID",
                            "" + mInfo.mLessonId,
                            "courseID",
                            "" + mInfo.mCourseId);
                }
            } else if (v == mLabelList) {//标记列表
                if (mRequest != null) {
                    mRequest.showLabelList();
                    EventTracker.track(LiveStatEvent.LABEL_LIST_CLICK.statKey,
                            "lessonID",
                            "" + mInfo.mLessonId,
                            "courseID",
                            "" + mInfo.mCourseId);
                }
            } else if (v == mIvClassIntro) {
                showClassInfo();
            } else if (v == mCbFullscreen) {
                fullScreen();
                mAutoFullScreen = false;
            } else if (v == mTestContainer) {
                if (mRequest != null) {
                    mRequest.testBtnCLick();
                }
            } else if (v == clearChatMsgIv) {
                showDisablesendmsgDialog();
            } else if (v == mIvFastMode) {
                // Debounce check. fastModeClickTime is updated as soon as a tap passes this check,
                // even if the tap is then blocked by a null request or a disabled button.
                if (System.currentTimeMillis() - fastModeClickTime < FAST_CLICK_TIME_INTERVAL) {
                    ImLogger.log("LiveControlBar:极速模式连续点击");
                    return;
                }
                fastModeClickTime = System.currentTimeMillis();
                if (mRequest != null) {
                    if (!fastModeBtnClickable) {
                        L.e("fastmode", "极速模式按钮不可点击：" + fastmodeUnableToast);
                        return;
                    }
                    LivingRoomViewModel viewModel = LivingRoomViewModel.of(mActivity);
                    MutableLiveData<Boolean> fastModeLiveData = viewModel.fastMode;
                    // Normal devices read and write the per-lesson fast mode flag through
                    // MvpDevPerCheckHelper. Low-performance devices track the state in the local
                    // isFastMode field but still call cancel or set on the helper.
                    if (!MvpDevPerCheckHelper.isDevLowPerFastMode(mActivity)) {
                        if (MvpDevPerCheckHelper.isFastMode(mInfo.mLessonId)) {//当前是极速模式状态
                            MvpDevPerCheckHelper.cancleFastMode();
                            changeFastModeIcon(false);
                            mRequest.clikeFastMode(mIvFastMode, false);
                            fastModeLiveData.setValue(false);
                            // open_status records the state before the tap: "1" when fast mode is
                            // being turned off and "0" when it is being turned on.
                            EventStatistics.report(MvpStat.YK_N294_87_2,
                                    new String[]{"whether_playback", "0", "open_status", "1"});
                        } else {
                            MvpDevPerCheckHelper.setFastModeLessionId(mInfo.mLessonId);
                            changeFastModeIcon(true);
                            mRequest.clikeFastMode(mIvFastMode, true);
                            fastModeLiveData.setValue(true);
                            EventStatistics.report(MvpStat.YK_N294_87_2,
                                    new String[]{"whether_playback", "0", "open_status", "0"});
                        }
                    } else {
                        if (isFastMode) {
                            MvpDevPerCheckHelper.cancleFastMode();
                            changeFastModeIcon(false);
                            mRequest.clikeFastMode(mIvFastMode, false);
                            fastModeLiveData.setValue(false);
                            isFastMode = false;
                            EventStatistics.report(MvpStat.YK_N294_87_2,
                                    new String[]{"whether_playback", "0", "open_status", "1"});
                        } else {
                            MvpDevPerCheckHelper.setFastModeLessionId(mInfo.mLessonId);
                            changeFastModeIcon(true);
                            mRequest.clikeFastMode(mIvFastMode, true);
                            fastModeLiveData.setValue(true);
                            isFastMode = true;
                            EventStatistics.report(MvpStat.YK_N294_87_2,
                                    new String[]{"whether_playback", "0", "open_status", "0"});
                        }
                    }
                    // The value is read back from the LiveData just set, so the toast and log
                    // match the state applied above.
                    if (fastModeLiveData.getValue()) {
                        ToastUtils2.showToast("已开启极速模式");
                        PlayerLog.logger.e("switchFastMode", "开启极速模式");
                    } else {
                        ToastUtils2.showToast("已关闭极速模式");
                        PlayerLog.logger.e("switchFastMode", "已关闭极速模式");
                    }
                    //上传AI：极速模式
                    AiConcernSubmit.Action action = new AiConcernSubmit.Action(1,
                            fastModeLiveData.getValue() ? "1" : "0");
                    AiModel.submitUserStatus(mInfo.mCourseId,mInfo.mLessonId,mInfo.liveRoomId,AiModel.generateSubmitContent(action));
                }
            } else if (v == mOnlyTeacherChat) {
                // Only flips the local flag and icon. Other code reads the state through
                // isShowTeacherChatOnly.
                changeOnlyTeacherChatIcon(!isShowTeacherChatOnly);
            }
        }
    };

    /**
     * Builds a new help-center dialog on each tap once the activity is alive. Its three callbacks
     * are forwarded to the request object, each skipped when the request is null.
     */
    private void showHelpCenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mActivity != null && !mActivity.isFinishing()) {
            MvpHelpCenterDialogHelper dialogHelper = new MvpHelpCenterDialogHelper();
            dialogHelper.init(mActivity, mInfo.mLessonId,
                    mInfo.showBpSwitch);
            dialogHelper.setListener(new MvpHelpCenterDialogHelper.OnDialogClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void refresh() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44778, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (mRequest != null) {
                        mRequest.refresh(0);
                    }
                }

                @Override
                public void forceEndInteract() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44779, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (mRequest != null) {
                        mRequest.forceCloseInteract();
                    }
                }

                @Override
                public void switchBpLecture(boolean currentSwitchOpen) {
                    if (PatchProxy.proxy(new Object[]{new Byte(currentSwitchOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44780, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mRequest != null) {
                        mRequest.switchBpLecture(currentSwitchOpen);
                    }
                }
            });
            dialogHelper.show();
        }
    }

    /**
     * Writes the score into mInfo as well as the label. initView reads mInfo.score only once, so
     * this keeps the stored value and the label in sync.
     */
    public void updateScore(int score) {
        if (PatchProxy.proxy(new Object[]{new Integer(score)}, this, changeQuickRedirect, false, 44746, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MixScoreLog.L.e("LiveControlBar", "蒙层显示学分：score=" + score);
        if (mInfo != null) {
            mInfo.score = score;
        }
        if (mTvScroe != null) {
            mTvScroe.setText(score + "");
        }
    }

    /**
     * If either array is null the text is drawn plain white; otherwise the colors are applied as a
     * gradient at the given positions. Nothing happens when the layout has no definition view.
     */
    public void updateDefinitionSummary(CharSequence text, @ColorInt int[] colors, float[] positions) {
        if (PatchProxy.proxy(new Object[]{text, colors, positions}, this, changeQuickRedirect, false, 44747, new Class[]{CharSequence.class, int[].class, float[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTvDefinition == null) {
            return;
        }
        if (colors == null || positions == null) {
            mTvDefinition.setDefaultColor(Color.parseColor("#FFFFFF"));
        } else {
            mTvDefinition.setGradientColor(colors, positions);
        }
        mTvDefinition.setText(text);
    }

    public boolean isDefinitionViewVisible() {
        return isDefinitionShow;
    }

    /**
     * Order matters here. Views are looked up first, initFastMode and initClassIntro then set
     * icons and visibility on them, and setUpView lets subclasses add to the tree. The timer,
     * auto-hide handler and exit dialog are created last.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRootView = (ViewGroup) LayoutInflater.from(mInfo.mActivity)
                .inflate(getLayout(), null);
        mBarTopLayout = mRootView.findViewById(R.id.ll_control_bar_top_layout);
        mBarBottomLayout = mRootView.findViewById(R.id.ll_control_bar_bottom_layout);
        mTestContainer = mRootView.findViewById(R.id.tv_test);
        mBtnResumeAndPause = mRootView.findViewById(R.id.btn_pause_resume);

        mQuitBtn = mRootView.findViewById(R.id.iv_control_bar_quit);
        mName = mRootView.findViewById(R.id.tv_control_bar_course_name);
        mTimer = mRootView.findViewById(R.id.tv_control_bar_course_timer);
        mIvHelpcenter = mRootView.findViewById(R.id.iv_helpcenter);

        clearChatMsgIv = mRootView.findViewById(R.id.iv_disablesendmsg);
        clearChatMsgIv.setImageResource(config.disableSendMsgSelectedIconRes);

        mCbEyeProton = mRootView.findViewById(R.id.cb_eye_proton);
        mIvScreenshot = mRootView.findViewById(R.id.iv_screenshot);
        mImgLabelTag = mRootView.findViewById(R.id.img_do_label_tag);
        mIvClassIntro = mRootView.findViewById(R.id.iv_class_intro);
        mCbFullscreen = mRootView.findViewById(R.id.cb_fullscreen);

        mLabelList = mRootView.findViewById(R.id.tv_key_label_list);
        mTvDefinition = mRootView.findViewById(R.id.tv_definition);
        mIvFastMode = mRootView.findViewById(R.id.iv_fastmode);
        mOnlyTeacherChat = mRootView.findViewById(R.id.iv_only_teacher_chat);
        mSectionBottomRight = mRootView.findViewById(R.id.section_bottom_right);
        scoreSection = mRootView.findViewById(R.id.ll_mvp_control_bar_score);
        mTvScroe = mRootView.findViewById(R.id.tv_control_bar_score);
        mIvScore = mRootView.findViewById(R.id.iv_mvp_control_bar_score_ic);
        initFastMode();
        initClassIntro();
        mName.setText(mInfo.mCourseName);
        mTvScroe.setText(mInfo.score + "");
        setUpView(mRootView);
        //阻止点击事件穿透
        View.OnClickListener none = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

            }
        };
        mBarTopLayout.setOnClickListener(none);
        mBarBottomLayout.setOnClickListener(none);
        mLiveTimer = configLiveTimeManager();
        mTimeHandler = configAutoDelayHideControlBarDelegate();

        exitDialog = new MvpExitDialogHelper();
        exitDialog.init(mActivity);
        changeCurrencySkin();
    }

    /**
     * 更换当前学分皮肤
     */
    private void changeCurrencySkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String scoreUrl =
                ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.normalCurrencyImg80;
        ChangeSkinUtil.changeCurrencySkinByViewAndImg(true, mIvScore, scoreUrl);
    }

    /**
     * Public so subclasses can supply another timer. It assigns mLiveTimer and also returns it.
     * mStartTime is treated as seconds and multiplied by 1000L as a long, so a value such as
     * 1700000000 becomes 1700000000000 ms without int overflow.
     */
    public AbsLiveTimerManager configLiveTimeManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44750, new Class[0], AbsLiveTimerManager.class);
        if (result.isSupported) {
            return (AbsLiveTimerManager) result.result;
        }
        return mLiveTimer = new LiveTimerManager(mInfo.mActivity,
                mTimer,
                mInfo.mStartTime * 1000L,
                mInfo.mTotalTime);
    }

    public AbsLiveTimerManager getLiveTimer() {
        return mLiveTimer;
    }

    /**
     * Handler's no-argument constructor binds to the looper of the constructing thread, which here
     * is the thread running the constructor.
     */
    public MediaTimeHandler configAutoDelayHideControlBarDelegate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44751, new Class[0], MediaTimeHandler.class);
        if (result.isSupported) {
            return (MediaTimeHandler) result.result;
        }
        return new MediaTimeHandler(this);
    }

    /**
     * Hides the class intro button unless getClassIntroSwitch is on. showClassIntroWindow checks
     * this visibility before showing its guide.
     */
    private void initClassIntro() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isShowClassIntro = getClassIntroSwitch();
        if (isShowClassIntro) {
            mIvClassIntro.setVisibility(View.VISIBLE);
        } else {
            mIvClassIntro.setVisibility(View.GONE);
        }
    }

    public int getLayout() {
        return R.layout.mvp_plugin_control_bar_layout;
    }

    /**
     * Low-performance devices always start with the open icon. Other devices show whatever the
     * helper has stored for this lesson.
     */
    private void initFastMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!MvpDevPerCheckHelper.isDevLowPerFastMode(mActivity)) {
            changeFastModeIcon(MvpDevPerCheckHelper.isFastMode(mInfo.mLessonId));
        } else {
            changeFastModeIcon(true);
        }
    }

    /**
     * Static and holding only a weak reference, so a pending delayed hide does not keep the bar
     * alive. If the bar has been collected, or the message is not MSG_HANDLE_HIDE, the message is
     * dropped.
     */
    public static class MediaTimeHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<LiveControlBar> mActivityReference;

        public MediaTimeHandler(LiveControlBar activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 44781, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            final LiveControlBar activity = mActivityReference.get();
            if (activity == null) {
                return;
            }
            if (msg.what == MSG_HANDLE_HIDE) {
                activity.showControlBar(false);
            }
        }
    }

    public void setTestContainerVisibility(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44754, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing if the layout has no test view.
        if (mTestContainer != null) {
            mTestContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hook for subclasses, called from initView after the standard views are found and before
     * listeners, timer and dialog are created.
     */
    public void setUpView(ViewGroup parent) {

    }

    /**
     * Only the label tag and label list views are null-checked. Every other clickable view must
     * exist in the inflated layout.
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mQuitBtn.setOnClickListener(onClickListener);
        mIvHelpcenter.setOnClickListener(onClickListener);
        mCbEyeProton.setOnClickListener(onClickListener);
        mIvScreenshot.setOnClickListener(onClickListener);
        if (mImgLabelTag != null) {
            mImgLabelTag.setOnClickListener(onClickListener);
        }
        mCbFullscreen.setOnClickListener(onClickListener);
        if (mLabelList != null) {
            mLabelList.setOnClickListener(onClickListener);
        }
        mTestContainer.setOnClickListener(onClickListener);
        clearChatMsgIv.setOnClickListener(onClickListener);
        mIvFastMode.setOnClickListener(onClickListener);
        mOnlyTeacherChat.setOnClickListener(onClickListener);
        mIvClassIntro.setOnClickListener(onClickListener);
    }

    /**
     * Only swaps the icon. The fast mode state itself lives in the helper, the view model or
     * isFastMode.
     */
    private void changeFastModeIcon(boolean open) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44756, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (open) {
            mIvFastMode.setImageResource(R.drawable.mvp_fastmode_icon_open);
        } else {
            mIvFastMode.setImageResource(R.drawable.mvp_fastmode_icon);
        }
    }

    /**
     * Stores the flag, shows a short toast and swaps the icon.
     */
    private void changeOnlyTeacherChatIcon(boolean open) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44757, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isShowTeacherChatOnly=open;
        if (open) {
            ToastUtils2.showShortToast("只看老师发言");
            mOnlyTeacherChat.setImageResource(R.drawable.icon_only_teacher_chat_open);
        } else {
            ToastUtils2.showShortToast("查看全部发言");
            mOnlyTeacherChat.setImageResource(R.drawable.icon_only_teacher_chat_close);
        }
    }

    /**
     * While true, requests to hide re-arm the auto-hide timer instead of hiding.
     */
    private boolean isOperating = false;

    public void setIsOperating(boolean isOperating) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOperating ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44758, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ComponentLog.log("setIsOperating", "isOperating:" + isOperating);
        this.isOperating = isOperating;
    }

    /**
     * When a hide is postponed because isOperating is true, the method returns before updating
     * mIsShow. The bar stays visible, and 5 s later the handler retries the hide. For example, if
     * operating lasts 12 s, the retries run at 5 s and 10 s, and the bar hides at 15 s.
     */
    public void showControlBar(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44759, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mIsShow == show)
            return;
        if (show) {
            doShow();
        } else {
            ComponentLog.log("showControlBar", "isOperating:" + isOperating);
            if (this.isOperating) {
                delayHide();
                return;
            }
            doHide();
        }
        mIsShow = show;
    }

    /**
     * Arms the auto-hide first, then starts the timer, shows the view and updates the view model.
     * It refreshes the eye and fullscreen icons and offers the guide popups, each of which shows
     * at most once per its preference. mRequest is dereferenced here without a null check.
     */
    private void doShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delayHide();
        mLiveTimer.startTime();
        mRootView.setVisibility(View.VISIBLE);
        LivingRoomViewModel viewModel = LivingRoomViewModel.of(mActivity);
        viewModel.controlBarVisible.setValue(true);
        initEyeProtect();
        initFullScreenIcon();
        if (mRequest.getShowLiveTestTips()) {
            showTestTipWindow();
        }
        showClassIntroWindow();
        showLabelGuide();
    }

    /**
     * Removing the pending message before posting means each call extends the deadline. A call at
     * 0 s followed by one at 3 s hides the bar at 8 s, not 5 s.
     */
    private void delayHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mTimeHandler != null) {
            mTimeHandler.removeMessages(MSG_HANDLE_HIDE);
            mTimeHandler.sendEmptyMessageDelayed(MSG_HANDLE_HIDE, DELAY_HANDLE_HIDE);
        }
    }

    /**
     * Shows the test tip popup anchored to the test view only while the preference is false, then
     * sets it to true so the tip never appears again.
     */
    public void showTestTipWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isShowTestTips =
                LivePreferenceUtils.getBoolean(LiveLessonPreference.
                        KEY_LIVE_TEST_ANSWER_LOOK_TIPS);
        if (!isShowTestTips) {
            testPopupWindow = new PopupWindowHelper();
            View deleteView =
                    LayoutInflater.from(mActivity)
                            .inflate(R.layout.mvp_plugin_live_bar_test_tips_layout
                                    , null);
            deleteView.findViewById(R.id.controller_tips_bg)
                    .setBackgroundResource(R.drawable.mvp_plugin_math_help_tips);

            testPopupWindow.showPopupWindow(mActivity, mTestContainer
                    , PopupWindowHelper.LIVE_TEST_LOCATION, deleteView);
            LivePreferenceUtils.setBoolean(LiveLessonPreference.KEY_LIVE_TEST_ANSWER_LOOK_TIPS,
                    true);
        }
    }

    /**
     * One-shot guide, shown only when the class intro button is visible and the preference has not
     * yet been set.
     */
    private void showClassIntroWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean introGuide =
                LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_CLASS_INTRO_GUIDE);
        if (!introGuide && mIvClassIntro.getVisibility() == View.VISIBLE) {
            classInfoPopuWindow = new PopupWindowHelper();
            View deleteView =
                    LayoutInflater.from(mActivity)
                            .inflate(R.layout.mvp_live_bar_class_info_tips_layout
                                    , null);
            classInfoPopuWindow.showPopupWindow(mActivity, mIvClassIntro
                    , PopupWindowHelper.SIGN_LOCATION, deleteView);
            LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_LIVE_SHOW_CLASS_INTRO_GUIDE, true);
        }
    }

    /**
     * Needs the cached room init data for this course and lesson, with the mark-list switch on and
     * the guide preference unset. The popup helper is created once and reused.
     */
    private void showLabelGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeachingInitroom initroomInfo = InitRoomCache.getInstance()
                .getValue(mInfo.mCourseId, mInfo.mLessonId);
        if (initroomInfo != null) {
            StyleConfigDTO.LiveMarkListDTO liveMarkList =
                    initroomInfo.studentTplConf.styleConfigDTO.liveMarkList;
            if (liveMarkList != null) {
                if (StyleConfigDTO.isSwitchOn(liveMarkList.showSwitch)
                        && !LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LABEL_LIST_GUIDE)) {
                    if (labelGuidePopup == null) {
                        labelGuidePopup = new PopupWindowHelper();
                    }
                    View deleteView = View.inflate(mActivity, R.layout.popup_window_label_list_bubble, null);
                    ImageView labelGuideTipsIv = deleteView.findViewById(R.id.label_guide_tips_iv);
                    // For skin download type 1, the tip image is replaced by a PNG loaded from the
                    // skin directory joined with the tips name, but only when both strings are
                    // non-empty.
                    if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
                        String signTips = ChangeSkinUtil.getInClassByJsonObject().sign.tipsImg;
                        String signUrl = ChangeSkinUtil.getInclassSkinPath();
                        if (!TextUtils.isEmpty(signTips) && !TextUtils.isEmpty(signUrl)) {
                            Drawable drawable =
                                    new BitmapDrawable(mActivity.getResources(),
                                            ChangeSkinUtil.loadPic(signUrl + File.separator + signTips + ".png"));
                            ChangeSkinUtil.setIvDrawable(labelGuideTipsIv, null, null, null, drawable);
                        }
                    }
                    labelGuidePopup.showPopupWindow(mActivity, mLabelList, PopupWindowHelper.LABEL_LIST_LOCATION, deleteView);
                    LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LABEL_LIST_GUIDE, true);
                }
            }
        }
    }

    private void initFullScreenIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        flushFullScreenIcon();
    }

    /**
     * Shows the small-screen icon while full screen and the full-screen icon otherwise. With no
     * request object the icon is left unchanged.
     */
    public void flushFullScreenIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mRequest != null) {
            if (mRequest.isFullScreen()) {
                mCbFullscreen.setImageResource(R.drawable.mvp_live_small_screen);
            } else {
                mCbFullscreen.setImageResource(R.drawable.mvp_live_full_screen);
            }
        }
    }

    public LiveControlBarRequest getRequest() {
        return mRequest;
    }

    public boolean isShowTeacherChatOnly() {
        return isShowTeacherChatOnly;
    }

    /**
     * Clears the pending auto-hide and stops the timer before hiding, then updates the view model
     * and dismisses the class intro and label guide popups if they are showing.
     */
    private void doHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mTimeHandler != null) {
            mTimeHandler.removeMessages(MSG_HANDLE_HIDE);
            mLiveTimer.stopTime();
        }
        mRootView.setVisibility(View.GONE);
        LivingRoomViewModel viewModel = LivingRoomViewModel.of(mActivity);
        viewModel.controlBarVisible.setValue(false);
        //隐藏PopupWindowHelper
        if (classInfoPopuWindow != null && classInfoPopuWindow.isShowing()) {
            classInfoPopuWindow.dismiss();
        }
        if (labelGuidePopup != null && labelGuidePopup.isShowing()) {
            labelGuidePopup.dismiss();
        }
    }

    /**
     * Flips the current visibility. A hide can still be postponed by isOperating.
     */
    public void changeControlBarStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showControlBar(!mIsShow);
    }

    public void changeControlBarStatus(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44769, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showControlBar(show);
    }

    public TextView getTimeView() {
        return mTimer;
    }

    /**
     * Releases and drops the timer and removes the child views. The root is detached and nulled
     * only when it still has a parent. Clearing every handler message ensures no delayed hide
     * reaches this bar after destruction.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 44770, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        if (mLiveTimer != null) {
            mLiveTimer.release();
            mLiveTimer = null;
        }
        if (mRootView != null) {
            mRootView.removeAllViews();
        }
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
            mRootView = null;
        }
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Receives the new chat-disabled state, true meaning off, each time the dialog's confirm
     * button is pressed.
     */
    public interface IControlDisablesendMsgBtn {
        void disablesendMsg(boolean disablesendMsg);
    }
}

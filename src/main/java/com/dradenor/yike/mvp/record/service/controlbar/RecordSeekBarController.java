/*
 * Runs the playback seek bar of a recorded lesson. It decides from the room config caches whether
 * the bar is shown, converts drag fractions into milliseconds, and passes drag events to the
 * signal trigger, notice monitor, progress tracker and event statistics. The constructor registers
 * a player listener, and init(root) builds the views, so init must run before the first time
 * update: updateProgress dereferences gestureShowView. isDragSeekBar is the shared state; it is
 * set when a drag starts and suppresses player time updates until a seek completes, the first
 * frame arrives or the drag is cancelled. A handler hides the control bar five seconds after a
 * drag ends or the bar appears, and release() undoes tracking, observers and gesture setup.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.base.Callback;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.cache.offline.OfflineModeManager;
import com.baidu.homework.livecommon.event.EventStatistics;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.syronix.airclass.live.progresstrack.ProgressTracker;
import com.syronix.player.core.PlayerListener;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.mix.service.gesture.GestureHelper;
import com.dradenor.yike.mvp.mix.service.gesture.GestureLog;
import com.dradenor.yike.mvp.mix.service.gesture.view.GestureShowView;
import com.dradenor.yike.mvp.playback.plugin.bar.widget.PlaybackSeekView;
import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.record.signals.InteractSignalWrapper;
import com.dradenor.yike.mvp.record.signals.RecordSignalManager;
import com.dradenor.yike.mvp.util.LessonUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordSeekBarController {
    /**
     * Delay in milliseconds (5000) before MediaTimeHandler hides the control bar.
     */
    private static final int DELAY_HANDLE_HIDE = 5 * 1000;
    private static final int MSG_HANDLE_HIDE = 101;
    private static final String TAG = "SeekBarController";

    /**
     * Subtracted from an interaction's startTime only for the tracker mark and log; the actual
     * seek uses startTimeM unchanged.
     */
    public static final int OFFSET_TIME = 3;
    private MediaTimeHandler mTimeHandler;
    private ViewGroup controlRootView;
    private PlaybackSeekView mSeekView;
    private GestureShowView gestureShowView;
    private Context context;
    private RecordLiveTimeManager timerManager;
    private long mCourseId;
    private long mLessonId;
    /**
     * Media duration in milliseconds, 0 until onFirstVideoOrAudio fills it. Drag callbacks
     * multiply a 0..1 fraction by it: 0.25 of 600000 gives 150000 ms.
     */
    private long mTotalTimeOfMillionSecond;
    private PlaybackSeekView.OnChangeListener listener;

    private boolean mIsShow = false;
    /**
     * True from onStartChange until a seek completes, the first frame arrives or onCancelDrag
     * runs; while true, onTimeUpdate leaves the displayed time alone so the drag position is not
     * overwritten.
     */
    private boolean isDragSeekBar = false;
    /**
     * Whether config allows the bar to be shown; stays false if reading the config throws.
     */
    private boolean showSeekBarSwitch = false;
    private GestureHelper gestureHelper = null;

    public RecordSeekBarController(long courseId, long lessonId) {
        mCourseId = courseId;
        mLessonId = lessonId;
        try {
            // Any exception here, such as a missing cache entry or a null nested field, is
            // swallowed and leaves showSeekBarSwitch false, so the bar stays hidden.
            int progressbarVisibleStatus = InitRoomCache.getInstance().getValue(courseId, lessonId).studentTplConf.styleConfigDTO.progressbarVisible.type;

            // Type 2 ties visibility to the preloading cache: the bar shows only when
            // isFinishLesson equals 1. Other types go through StyleConfigDTO.isSwitchOn.
            if(progressbarVisibleStatus == 2){
                TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValue(mCourseId, mLessonId);
                showSeekBarSwitch = (teachingPreloading.mixRoomVideoInfo.isFinishLesson == 1);
            }else{
                showSeekBarSwitch = StyleConfigDTO.isSwitchOn(progressbarVisibleStatus);
            }
        } catch (Exception ignored) {
        }
        RecoverLog.d(TAG, "是否显示进度条: " + showSeekBarSwitch);

        // The player listener is attached here, before init, so it only works if the play
        // controller service is already registered at construction time.
        initVideoObserver();
    }

    /**
     * Sets up views, tracking and observers for the given control bar root. The root's context is
     * cast to Activity here and later to FragmentActivity, LifecycleOwner and IActivity, so it
     * must be all of these.
     */
    public void init(ViewGroup root) {
        controlRootView = root;
        context = root.getContext();
        gestureHelper = GestureHelper.Companion.getInstance();
        gestureHelper.initParam((Activity) context, this);
        gestureHelper.initView();

        // Clears the notice monitor for this course and lesson before any progress events from
        // this instance reach it.
        RecordProgressNoticeMonitor.getInstance().reset(mCourseId, mLessonId);
        try {
            int playbackUploadProgress = InitRoomCache.getInstance().getValue(mCourseId, mLessonId).studentTplConf.styleConfigDTO.playbackUploadProgress.type;
            // Offline mode forces the upload type to 0, so no tracking session is started.
            if (OfflineModeManager.Companion.getInstance().isOfflineMode()) {
                playbackUploadProgress = 0;
            }

            if (playbackUploadProgress == 1) {
                RecoverLog.d(TAG, "支持进度打点上传");
                long curLiveRoomId = InitRoomCache.getInstance().getValue(mCourseId, mLessonId).courseInfo.curLiveRoomId;
                // The key combines this instance's hash with the room id, so release() stops
                // exactly this session; it stays "" when tracking never started.
                progressKey = hashCode() + "_" + curLiveRoomId;
                ProgressTracker.getInstance().start(context, progressKey, mCourseId, mLessonId, curLiveRoomId);
            } else {
                RecoverLog.e(TAG, "不支持进度打点上传");
            }
        } catch (Exception e) {
            RecoverLog.e(TAG, "不支持进度打点上传");
            e.printStackTrace();
        }

        initProgressView();
        SeekBarProgressValidator.getInstance().setSeekBar(mSeekView);
        mTimeHandler = new MediaTimeHandler();

        // The observer is kept in a field so release() can remove it; mTimeHandler must already
        // exist because the callback uses it.
        LivingRoomViewModel.of((FragmentActivity) context).controlBarVisible.observe((LifecycleOwner) context, controlBarVisibleObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isVisible) {
                onControlBarVisibleChanged(isVisible);
            }
        });
    }

    /**
     * Finds the seek view, sizes its visibility from config, attaches the overlay and drag
     * listener, and sets question markers. It runs after gestureHelper is assigned, which
     * checkGestureOperation relies on.
     */
    private void initProgressView() {
        mSeekView = controlRootView.findViewById(R.id.mvp_playback_play_control_seek_view);
        ViewGroup layout = controlRootView.findViewById(R.id.ll_mvp_control_bar_bottom_topLayer);
        // Enlarges the touch area of the seek view to its parent layout so the thin bar is easier
        // to grab.
        new SeekBarParentClickHelper().setTouchLarger(mSeekView, layout);

        boolean isShowFinish = false;
        StyleConfigDTO.PlaybackCompletePrompt playbackCompletePrompt = InitRoomCache.getInstance().getValue(mCourseId, mLessonId).studentTplConf.styleConfigDTO.playbackCompletePrompt;
        if(playbackCompletePrompt != null&& StyleConfigDTO.isSwitchOn(playbackCompletePrompt.type)){
            isShowFinish = true;
        }

        // When the completion prompt is on, the bar stays invisible whatever showSeekBarSwitch
        // says.
        if(isShowFinish){
            mSeekView.setVisibility(View.INVISIBLE);
        }else{
            mSeekView.setVisibility(showSeekBarSwitch ? View.VISIBLE : View.INVISIBLE);
        }
        // Must follow the visibility choice, because gesture seeking is switched on only when the
        // bar is VISIBLE.
        checkGestureOperation();

        // Inflates the progress tips layout and adds it full-size to the root layer of the control
        // bar.
        View view = LayoutInflater.from(context).inflate(R.layout.record_control_bar_progress_tips, null, false);
        ViewGroup rootView = controlRootView.findViewById(R.id.ll_control_bar_root_layer);
        rootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gestureShowView = new GestureShowView((Activity) context);

        // mStartDragging holds the previous fraction so the overlay can show direction; mStartPro
        // keeps the fraction at drag start for the statistics report; preProgressForTouch is -1
        // outside a drag.
        listener = new PlaybackSeekView.OnChangeListener() {
            float mStartDragging;
            float mStartPro;
            float preProgressForTouch = -1;
            @Override
            public void onStartDrag() {
                // Marks the control bar service as operating while the finger is down; onEndDrag
                // and onEndChange clear the mark.
                IControlBarComponentService controlBarService = ComponentServiceManager.getInstance().getService(IControlBarComponentService.class);
                if (controlBarService != null) {
                    controlBarService.setIsOperating(true);
                }
            }

            @Override
            public void onEndDrag() {
                IControlBarComponentService controlBarService = ComponentServiceManager.getInstance().getService(IControlBarComponentService.class);
                if (controlBarService != null) {
                    controlBarService.setIsOperating(false);
                }
            }

            @Override
            public void onChangeProgress(float progressForTouch) {
                // Converts the touch fraction to milliseconds: 0.5 of a 1200000 ms video gives
                // 600000 ms, which is sent to both listeners and shown as the current time.
                long millionSecond = (long) (mTotalTimeOfMillionSecond * progressForTouch);
                RecordSignalTrigger.getInstance().onDragProgressChanged(progressForTouch, millionSecond);
                RecordProgressNoticeMonitor.getInstance().onDragProgressChanged(progressForTouch, millionSecond);

                updateProgress(millionSecond, "onChangeProgress");
                RecoverLog.d(TAG, "onChangeProgress -- progress: " + progressForTouch + " , time: " + millionSecond);

                // The overlay appears only from the second change onward, since the first has no
                // previous value. The direction is forward when the new fraction exceeds the
                // previous one, e.g. 0.42 after 0.40.
                if(preProgressForTouch != -1){
                    InteractSignalWrapper interact = RecordSignalManager.getInstance().checkIsInInteractRange(millionSecond);
                    gestureShowView.show(progressForTouch > mStartDragging, interact);
                }
                GestureLog.INSTANCE.getL().e("onChangeProgress", "拖拽中...preProgressForTouch="+progressForTouch);
                preProgressForTouch = progressForTouch;
                mStartDragging = progressForTouch;
            }

            @Override
            public void onEndChange(float progress) {
                preProgressForTouch = -1;
                GestureLog.INSTANCE.getL().e("onEndChange", "结束拖拽 preProgressForTouch=-1");
                gestureShowView.dismiss();
                long millionSecond = (long) (mTotalTimeOfMillionSecond * progress);
                RecordSignalTrigger.getInstance().onEndDrag(progress, millionSecond);
                RecordProgressNoticeMonitor.getInstance().onEndDrag(progress, millionSecond);
                // The tracker takes whole seconds, so 150999 ms is recorded as 150.
                ProgressTracker.getInstance().markPoint(-1, (int) (millionSecond / 1000), "进度条");

                RecoverLog.d(TAG, "data signalID seek ********************* [ " + millionSecond + " ] *********************");
                // Re-arms the auto-hide after the finger lifts; onStartChange removed every
                // pending message when the drag began.
                mTimeHandler.sendEmptyMessageDelayed(MSG_HANDLE_HIDE, DELAY_HANDLE_HIDE);

                //上报拖拽进度
                EventStatistics.report(MvpStat.YK_N294_84_2,
                        new String[]{"courseID", mCourseId + "", "lessonID", mLessonId + "", "drag_start_time", (mStartPro * mTotalTimeOfMillionSecond) + "",
                                "drag_end_time", millionSecond + ""});
                //上报拖拽最后时间
                EventStatistics.report(MvpStat.YK_N294_85_2,
                        new String[]{"courseID", mCourseId + "", "lessonID", mLessonId + "", "click_time", millionSecond + ""});

                IControlBarComponentService controlBarService = ComponentServiceManager.getInstance().getService(IControlBarComponentService.class);
                if (controlBarService != null) {
                    controlBarService.setIsOperating(false);
                }
            }

            @Override
            public void onStartChange(float progress) {
                long millionSecond = (long) (mTotalTimeOfMillionSecond * progress);
                RecordSignalTrigger.getInstance().onStartDrag(progress, millionSecond);
                RecordProgressNoticeMonitor.getInstance().onStartDrag(progress, millionSecond);

                // Both start fields take the same fraction. Clearing all handler messages stops
                // the bar from hiding mid-drag, and isDragSeekBar blocks player time updates.
                mStartDragging = mStartPro = progress;
                mTimeHandler.removeCallbacksAndMessages(null);
                isDragSeekBar = true;
            }
        };
        mSeekView.setOnSeekListener(listener);

        ArrayList<Integer> tempList = new ArrayList<>();
        List<InteractSignalWrapper> interacts = RecordSignalManager.getInstance().getInteracts(tempList);
        RecoverLog.d(TAG, "互动题嘿嘿嘿 " + interacts.size() + " ， " + "code-RecordSignalManager: " + RecordSignalManager.getInstance().hashCode() + " ， " + "pid: " + android.os.Process.myPid());
        // Question markers are drawn on the bar only when not in offline mode.
        if(!OfflineModeManager.Companion.getInstance().isOfflineMode()){
            mSeekView.setQuestionItems(interacts);
        }
    }

    /**
     * Enables gesture seeking only when the seek view is VISIBLE; it does nothing before the view
     * is found.
     */
    private void checkGestureOperation() {
        if (mSeekView == null) {
            return;
        }
        boolean isSwitchOn = mSeekView.getVisibility() == View.VISIBLE;
        if (gestureHelper != null) {
            gestureHelper.setSwitchOn(isSwitchOn);
        }
    }

    /**
     * Toggles the bar between VISIBLE and INVISIBLE without updating the gesture switch.
     */
    public void debugVisibleSeekBar() {
        if (mSeekView != null) {
            if (mSeekView.getVisibility() != View.VISIBLE) {
                mSeekView.setVisibility(View.VISIBLE);
            } else {
                mSeekView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Places the interaction icons on the bar. The local class lets the same handle() run
     * immediately and again after layout.
     */
    private void initInteractPointsOfSeekBar() {
        //初始化进度条中的互动图标
        class _1HandleInteractPoint {
            void handle() {
                if (mSeekView == null){
                    return;
                }

                // Both the duration and a measured width are required; if either is 0 it returns
                // and the layout listener below retries once the width is non-zero.
                if (0 == mTotalTimeOfMillionSecond || mSeekView.getWidth() == 0) {
                    return;
                }

                IPlayControllerComponentService service = ComponentServiceManager.getInstance().getService(IPlayControllerComponentService.class);
                if(service != null) {
                    SeekBarProgressValidator.getInstance().updateProgressByTime(service.getCurrentPosition());
                }
                // The duration is passed in seconds (e.g. 600000 ms becomes 600), and the usable
                // width is the view width minus 34 dp.
                mSeekView.initSeekPointView(mTotalTimeOfMillionSecond / 1000L, new Callback<InteractSignalWrapper>() {
                    @Override
                    public void callback(InteractSignalWrapper signal) {
                        //把offset调整回去 seekto [ time ]
                        int offSet = (int) (signal.startTime - OFFSET_TIME);
                        // The tracker offset is startTime minus OFFSET_TIME, so 120 becomes 117; a
                        // failure to mark is only printed and does not stop the seek.
                        try {
                            ProgressTracker.getInstance().markPoint(-1, offSet, "进度条题目点击: name= " + signal.text + " , key= " + signal.key);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // After seeking to the question's startTimeM, playback resumes if it was
                        // paused.
                        if (service != null) {
                            service.seekTo(signal.startTimeM);
                            if(!service.isPlaying()){
                                service.resume();
                            }
                        }
                        //上报题目点击
                        EventStatistics.report(MvpStat.YK_N294_86_2,
                                new String[]{"courseID", mCourseId + "", "lessonID", mLessonId + "", "playback_interact_type", signal.text + ""});
                        RecoverLog.d("playback_video", "seekTo question [ " + signal.startTime + " ] offset [ " + offSet + " ]");
                    }
                }, mSeekView.getWidth() - DeviceUtils.dp2px(34));
            }
        }
        _1HandleInteractPoint point = new _1HandleInteractPoint();
        point.handle();

        if (null != mSeekView) {
            // Removes itself on the first layout pass with a non-zero width and then runs
            // handle(), which covers a view not yet measured when handle() was first called.
            mSeekView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mSeekView.getWidth() != 0) {
                        mSeekView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        point.handle();
                    }
                }
            });
        }
    }

    private String progressKey = "";
    /**
     * Hooks player callbacks into the seek bar; nothing is registered if the play controller
     * service is absent at that moment.
     */
    private void initVideoObserver() {
        IPlayControllerComponentService service = ComponentServiceManager.getInstance().getService(IPlayControllerComponentService.class);
        if(service != null) {
            service.addVideoListener(new PlayerListener() {
                // Set by onCompleted so the next onSeekCompleted knows that seek was the rewind to
                // 0 after playback ended.
                boolean endSeekFlag = false;

                @Override
                public void onTimeUpdate(long percent, boolean isStop) {
                    super.onTimeUpdate(percent, isStop);
                    RecoverLog.d(TAG, "onTimeCount..." + percent + " , " + isDragSeekBar + " , duration: " + mTotalTimeOfMillionSecond);
                    // Player time is ignored during a drag; otherwise it feeds the time display,
                    // the validator, the tracker (in seconds) and the bottom time label.
                    if (!isDragSeekBar) {
                        updateProgress(percent, "onTimeUpdate");
                        SeekBarProgressValidator.getInstance().updateProgressByTime(percent);

                        try {
                            ProgressTracker.getInstance().updateProgress((int) (percent / 1000), (int) (mTotalTimeOfMillionSecond / 1000));
                        } catch (Exception ignored) {
                        }

                        setBtmShowTime(percent);
                    }
                }

                @Override
                public void onSeekCompleted() {
                    super.onSeekCompleted();
                    RecoverLog.d(TAG, "onSeekCompleted...");
                    isDragSeekBar = false;
                    if (endSeekFlag) {
                        endSeekFlag = false; //结束重播置为 false
                        service.isNeedDelay(true);          //延时控制
                        service.pause(false);
                        updateProgress(0, "onCompleted");
                        mSeekView.setProgress(0);

                        boolean isShowFinish = false;
                        StyleConfigDTO.PlaybackCompletePrompt playbackCompletePrompt = InitRoomCache.getInstance().getValue(mCourseId, mLessonId).studentTplConf.styleConfigDTO.playbackCompletePrompt;
                        if(playbackCompletePrompt != null&& StyleConfigDTO.isSwitchOn(playbackCompletePrompt.type)){
                            isShowFinish = true;
                        }

                        if(isShowFinish){
                            mSeekView.setVisibility(View.INVISIBLE);
                        }else{
                            mSeekView.setVisibility(View.VISIBLE);
                        }
                        checkGestureOperation();
                    }
                }

                @Override
                public void onCompleted() {
                    try {
                        ProgressTracker.getInstance().markPoint((int) (mTotalTimeOfMillionSecond / 1000), (int) (mTotalTimeOfMillionSecond / 1000), "播放结束");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RecoverLog.d(TAG, "onCompleted ");
                    RecordProgressNoticeMonitor.getInstance().submitPlayProgress();
                    service.seekTo(0);              //播放结束
                    endSeekFlag = true;
                }

                @Override
                public void onFirstVideoOrAudio() {
                    super.onFirstVideoOrAudio();

                    isDragSeekBar = false;
                    mTotalTimeOfMillionSecond = service.getDurationOfMillionSecond();
                    RecoverLog.d(TAG, "getDuration(ms)： " + mTotalTimeOfMillionSecond + " ， " + service.getCurrentPosition());
                    SeekBarProgressValidator.getInstance().setDuration(mTotalTimeOfMillionSecond);
                    try {
                        ProgressTracker.getInstance().setDuration((int) (mTotalTimeOfMillionSecond / 1000));
                        ProgressTracker.getInstance().updateProgress(service.getCurrentPosition() / 1000, (int) (mTotalTimeOfMillionSecond / 1000));
                    } catch (Exception ignored) {
                    }
                    SeekBarProgressValidator.getInstance().updateProgressByTime(service.getCurrentPosition());
                    initInteractPointsOfSeekBar();
                }
            });
            // Started only when the service exists, alongside the listener registration.
            RecordProgressNoticeMonitor.getInstance().triggerMonitorPlayProgress();
        }
    }

    /**
     * Updates the bottom time label when the control bar's timer is a RecordLiveTimeManager.
     */
    private void setBtmShowTime(long percent) {
        RecordLiveTimeManager manager = getTimerManager();
        if (manager != null) {
            manager.setShowTime(percent);
        }
    }

    /**
     * Formats elapsed and total time for the gesture overlay and the bottom label; fr only labels
     * the caller in the log.
     */
    public void updateProgress(long progress, String fr) {
        RecoverLog.d(TAG, "updateProgress(ms)：" + progress + ", fr = " + fr);
        String timeStr = LessonUtils.MillionSecondToTime(progress) + " /" + LessonUtils.MillionSecondToTime(mTotalTimeOfMillionSecond);
        SpannableString stringBuilder = new SpannableString(timeStr);
        stringBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FFCCCCCC")), timeStr.lastIndexOf(" /"), timeStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );

        gestureShowView.setValue(LessonUtils.MillionSecondToTime(progress), LessonUtils.MillionSecondToTime(mTotalTimeOfMillionSecond));
        setBtmShowTime(progress);
    }

    /**
     * Looks up the timer lazily through the activity's presenter and caches it only when it is a
     * RecordLiveTimeManager, so a miss is retried on the next call.
     */
    private RecordLiveTimeManager getTimerManager() {
        if (timerManager == null) {
            AbsLiveTimerManager manager = ((com.dradenor.yike.mvp.inter.act.IActivity) context).getPresenter().getControlBar().getLiveTimer();
            if (manager != null && manager instanceof RecordLiveTimeManager) {
                timerManager = (RecordLiveTimeManager) manager;
            }
        }
        return timerManager;
    }

    public boolean isDragSeekBar() {
        return isDragSeekBar;
    }

    public void setDragSeekBar(boolean isDragSeekBar) {
        this.isDragSeekBar = isDragSeekBar;
    }

    /**
     * These out-methods forward touches from outside the seek view, such as screen gestures, and
     * are no-ops before init finds the view.
     */
    public void onStopTrackingTouchOut() {
        if (mSeekView != null) {
            mSeekView.onStopTrackingTouchOut();
        }
    }


    /**
     * Ends a drag without seeking, so time updates resume and the overlay disappears.
     */
    public void onCancelDrag(){
        isDragSeekBar = false;
        gestureShowView.dismiss();
    }

    public void onStartTrackingTouchOut() {
        if (mSeekView != null) {
            mSeekView.onStartTrackingTouchOut();
        }
    }

    public void onProgressChangedOut(int progress, boolean fromUser) {
        if (mSeekView != null) {
            mSeekView.onProgressChangedOut(progress, fromUser);
        }
    }

    /**
     * Showing the bar restarts the 5 second hide countdown; hiding it cancels the countdown and
     * closes any key point popup.
     */
    private void onControlBarVisibleChanged(boolean isVisible) {
        if (isVisible) {
            mTimeHandler.removeMessages(MSG_HANDLE_HIDE);
            mTimeHandler.sendEmptyMessageDelayed(MSG_HANDLE_HIDE, DELAY_HANDLE_HIDE);
        } else {
            mTimeHandler.removeMessages(MSG_HANDLE_HIDE);
            mSeekView.dismissKeyPointPopupWindow();
        }
    }

    /**
     * Stops the tracker with progressKey (empty if tracking never started), releases the monitor,
     * removes the visibility observer and then releases gestureHelper.
     */
    public void release() {
        if (mSeekView != null) {
            mSeekView.clearResource();
        }

        try {
            long curLiveRoomId = InitRoomCache.getInstance().getValue(mCourseId, mLessonId).courseInfo.curLiveRoomId;
        } catch (Exception ignored) {
        }
        ProgressTracker.getInstance().stop(context, progressKey);
        RecordProgressNoticeMonitor.getInstance().release();

        try {
            // A failure while removing the observer, such as a cast error, is ignored so the rest
            // of release still runs.
            LivingRoomViewModel.of((FragmentActivity) context).controlBarVisible.removeObserver(controlBarVisibleObserver);
            controlBarVisibleObserver = null;
        } catch (Exception ignored) {
        }

        gestureHelper.release();
        gestureHelper = null;
    }
    private Observer controlBarVisibleObserver;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so init must run
     * on a thread with one, normally the main thread. On MSG_HANDLE_HIDE it hides the control bar
     * if the service is registered.
     */
    public static class MediaTimeHandler extends Handler {
        MediaTimeHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            IControlBarComponentService mediaers = ComponentServiceManager.getInstance().getService(IControlBarComponentService.class);
            if (null == mediaers) {
                return;
            }
            if (msg.what == MSG_HANDLE_HIDE) {
                mediaers.forceControllerBarVisibility(false);
            }
        }
    }
}

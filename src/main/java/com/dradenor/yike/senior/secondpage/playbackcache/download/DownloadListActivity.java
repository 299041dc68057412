/*
 * Runs an abstract screen that lists cached playback videos, shows a storage-usage bar, and offers
 * a manage mode in which items are checked and deleted. Setup runs onCreate, then initView, which
 * calls the subclass's init and createAdapter before wiring the select-all and delete buttons. The
 * subclass supplies the list behavior through changeMonitorView, doItemCheck, updateVideoList and
 * onRefreshList. Download events reach MonitorDownloadListener, registered with VideoInfoManager,
 * which reloads and refreshes the list unless currentStatus is 1 (manage mode). Checked videos
 * collect in mInfoUtil.mDeleteTaskList; deleteVideoFile removes their tasks on a worker thread,
 * then clears that list and leaves manage mode on the UI thread.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.base.Callback;
import com.baidu.homework.bean.TaskInfoList;
import com.baidu.homework.bean.TaskItem;
import com.baidu.homework.common.stat.EventTracker;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialogConfig;
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.livecommon.LiveCommon;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.span.SpanBuilder;
import com.baidu.homework.livecommon.helper.StorageHelper;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.baidu.homework.livecommon.util.PermissionHelper;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.baidu.homework.livecommon.util.playback.DownloadListener;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.baidu.homework.livecommon.videocache.PlaybackLauncher;
import com.baidu.homework.livecommon.videocache.PlaybackRequest;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.yanzhenjie.permission.Action;
import com.syronix.airclass.sale.R;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.syronix.dialogs.WaitingDialog;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.senior.secondpage.playbackcache.download.adapter.DownloadCourseListAdapter;
import com.dradenor.yike.senior.secondpage.playbackcache.download.adapter.DownloadListAdapter;
import com.dradenor.yike.senior.secondpage.playbackcache.download.adapter.DownloadListBaseAdapter;
import com.dradenor.yike.senior.secondpage.playbackcache.download.util.DownloadVideoInfoUtil;
import com.dradenor.yike.senior.secondpage.playbackcache.helper.FormatFileSizeHelper;

import java.util.HashSet;
import java.util.List;

/**
 * Subclasses must set mDownloadListAdapter, from init or an overridden createAdapter, before the
 * select-all and delete buttons are used, because their handlers call it without a null check.
 */
public abstract class DownloadListActivity extends LiveBaseActivity {

    /**
     * Values passed to the adapter's allChecked: the select-all button sends ALL when selecting
     * and UNALL when clearing.
     */
    public static final int CHECKED_MODE_FREE = 0;
    public static final int CHECKED_MODE_ALL = 1;
    public static final int CHECKED_MODE_UNALL = 2;
    private TextView mDeleteBtn;
    private TextView mUseSpaceTv;
    private View mUseSpaceBg;
    /**
     * Bottom bar that setDeleteBtnVisible slides in and out; it holds the delete container.
     */
    private View mManagerLayout;
    protected LinearLayout mDeleteContainer;
    private TextView mSeleteAllBtn;
    protected ListPullView mDisplayDownloadListView;
    /**
     * Holds mDeleteTaskList, the checked videos, and getUsedSpace; it is only created after the
     * login check passes, so it stays null when the screen finishes early.
     */
    public DownloadVideoInfoUtil mInfoUtil;
    /*列表adapter*/

    protected DownloadListBaseAdapter mDownloadListAdapter;

    /**
     * True while the delete bar is shown: set when the show animation starts and cleared when the
     * hide animation ends, so updateUseSpaceView keeps the space bar hidden in between.
     */
    private boolean showDeleteView = false;

    /**
     * Read and reset by onResume, which reloads only when it is true; this class never sets it to
     * true itself.
     */
    protected boolean isPause = false;
    /*列表相关*/
    public int currentStatus = 0;/*rightTextViewSTATUS转换之后的状态 真正的状态以此为准 0普通模式 1管理模式*/
    int selectPosition = 0;
    protected String selectTaskId = "";//跳转过来选中的id
    protected boolean cachingVideo = false;
    /**
     * Only the value 0 (single lesson) triggers the extra tracking events in the delete and manage
     * handlers.
     */
    protected int cacheType;//区分课程或单课 1课程 0单课
    protected long mCourseId;
    int screenWidth = DeviceUtils.getScreenWidth();
    /**
     * Last count given to setDeleteEnabled: checked videos for the video adapter and distinct
     * courses for the course adapter; a value of 1 skips the delete confirmation.
     */
    protected int mCount = 0;

    public DialogUtil mDialogUtil = new DialogUtil();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The landscape extra is added before super.onCreate, so anything the base setup reads
        // from the intent already sees it.
        if (intent != null && DeviceUtils.needLandscape(getApplication())) { //启动时组装全屏数据
            intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_teaching_senior_download_monitor);
        setSwapBackEnabled(true);
        // A logged-out user gets a toast and the screen finishes; the return skips initView and
        // listener registration.
        if (!LiveCommon.getUserManager().isLogin()) {
            ToastUtils2.showToast("尚未登录,无法开启该功能");
            finish();
            return;
        }
        setTitleLineVisible(false);
        // The action closes the screen if storage permission is still missing when it runs; when
        // the service lookup returns null, no check is made.
        IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
        if (service != null) {
            service.checkPermission(null, new Action<List<String>>() {
                @Override
                public void onAction(List<String> list) {
                    if (!PermissionHelper.hasStoragePermission(DownloadListActivity.this)) {
                        DownloadListActivity.this.finish();
                    }
                }
            }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // Order matters: initView calls updateUseSpaceView, which reads mInfoUtil, and the
        // download listener is attached only after the views exist.
        mInfoUtil = new DownloadVideoInfoUtil();
        initView();
        VideoInfoManager.getInstance().setDownloadListener(new MonitorDownloadListener());
        EventTracker.track("LIVE_DOWNLOAD_SHOWED");
    }

    @Override
    public void receiveInputBundleParameter(Intent intent) {
        super.receiveInputBundleParameter(intent);
        if (intent != null) {
            // getStringExtra yields null when the extra is absent, replacing the empty default;
            // courseId falls back to 0.
            selectTaskId = intent.getStringExtra("selectTaskId");
            mCourseId = intent.getLongExtra("courseId", 0);
            cachingVideo = intent.getBooleanExtra("cachingVideo", false);
        }
    }


    /**
     * 初始化
     */
    private void initView() {
        // init runs before any of the views below are looked up, so subclass init cannot rely on
        // the button and space-bar fields yet.
        init();
        //右测按钮
        setRightButtonText(R.string.download_monitor_right_control);
        getRightTextView().setClickable(true);
        mManagerLayout = findViewById(R.id.senior_download_delete_container);
        //全选，删除
        mDeleteContainer = (LinearLayout) findViewById(R.id.senior_download_manager_delete_container);
        mSeleteAllBtn = (TextView) findViewById(R.id.senior_download_manager_delete_all);
        mSeleteAllBtn.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 // Toggles by comparing the button text, which must
                                                 // exactly match the two strings also set in
                                                 // onRightButtonClicked and setAllSelect; any other
                                                 // text makes the click do nothing.
                                                 if (mSeleteAllBtn.getText().equals("全选")) {
                                                     mDownloadListAdapter.allChecked(CHECKED_MODE_ALL);
                                                     mSeleteAllBtn.setText("取消全选");
                                                 } else if (mSeleteAllBtn.getText().equals("取消全选")) {
                                                     mDownloadListAdapter.allChecked(CHECKED_MODE_UNALL);
                                                     mSeleteAllBtn.setText("全选");
                                                 }
                                             }
                                         }
        );
        mDeleteBtn = (TextView) findViewById(R.id.senior_download_manager_delete_btn);
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cacheType == 0) {//单课
                    EventTracker.track("YK_N206_1_2");
                }
                // A null or empty selection only shows a toast; no dialog opens.
                if (mInfoUtil.mDeleteTaskList == null || mInfoUtil.mDeleteTaskList.isEmpty()) {
                    ToastUtils2.showToast((CharSequence) getResources().getString(R.string.live_senior_cache_choose_delete_course));
                    return;
                }

                String tips = "";
                if (mDownloadListAdapter instanceof DownloadListAdapter) {
                    // With the video adapter and exactly one checked video, deletion starts at
                    // once with no confirmation.
                    if (mCount == 1) {
                        deleteVideoFile(mInfoUtil.mDeleteTaskList);
                        return;
                    }

                    // For example, mCount 3 gives "确定删除共3个视频吗？" with the 3 shown in red once
                    // Html.fromHtml parses the font tag.
                    tips = "确定删除共<font color=\"#ff3c37\">" + mCount + "</font>个视频吗？";

                } else if (mDownloadListAdapter instanceof DownloadCourseListAdapter) {
                    // For any adapter that is neither type, tips stays empty and the dialog opens
                    // with a blank message.
                    tips = "确定删除全部课程吗？";
                }

                AlertDialogConfig config = new AlertDialogConfig();
                // Adjusts the dialog after inflation: title padding of 24dp top and 11dp bottom,
                // and a custom background on the second button.
                config.setViewModifier(new AlertDialogConfig.ViewModifier() {
                    @Override
                    public void modify(AlertController alert, View rootView) {
                        RelativeLayout iknow_alert_dialog_title_template = (RelativeLayout) rootView.findViewById(R.id.iknow_alert_dialog_title_template);
                        iknow_alert_dialog_title_template.setPadding(0, DeviceUtils.dp2px(24f), 0, DeviceUtils.dp2px(11f));

                        CustomDialogButton iknow_alert_dialog_button2 = rootView.findViewById(R.id.iknow_alert_dialog_button2);
                        iknow_alert_dialog_button2.setBackgroundResource(R.drawable.self_dialog_background_button2);
                    }
                });

                // The right button dismisses the dialog and then deletes the current selection;
                // the left button only dismisses it.
                mDialogUtil.messageDialog(DownloadListActivity.this).modifier(config).message(Html.fromHtml(tips)).title("提示").leftButton("取消").rightButton(
                        "全部删除").listener(new LoadingDialog.ButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick() {
                        mDialogUtil.dismissDialog();
                    }

                    @Override
                    public void OnRightButtonClick() {
                        mDialogUtil.dismissDialog();
                        deleteVideoFile(mInfoUtil.mDeleteTaskList);
                    }
                }).show();

            }
        });
        mUseSpaceBg = findViewById(R.id.senior_download_use_space_bg);
        mUseSpaceTv = (TextView) findViewById(R.id.senior_download_use_space_tv);
        // createAdapter is empty here and is meant for subclasses; the space views must already be
        // found, because updateUseSpaceView on the next line writes to them.
        createAdapter();
        updateUseSpaceView(mInfoUtil.getUsedSpace());
        setFooterBacker(false);

    }

    public void createAdapter() {

    }

    public abstract void init();

    private long mCurUseSpace;

    /**
     * Builds the usage text as alternating colored spans (available label, available size, used
     * label, used size) plus a hint line, and sizes the bar from the used/available ratio;
     * totalSpace stays 0 when there is no external cache directory.
     */
    public void updateUseSpaceView(long curUseSpace) {
        mCurUseSpace = curUseSpace;
        long totalSpace = 0;
        if (LiveCommon.getApplication().getExternalCacheDir() != null) {
            totalSpace = StorageHelper.getAvailableSpace(LiveCommon.getApplication().getExternalCacheDir().getAbsolutePath());
        }
        mUseSpaceTv.setVisibility(View.VISIBLE);
        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.color(getResources().getColor(com.baidu.homework.livecommon.R.color.live_common_transparent_25_black_color))
                .append(getResources().getString(R.string.live_teaching_senior_can_use_space))
                .append(FormatFileSizeHelper.format(totalSpace))
                .color(getResources().getColor(R.color.senior_cache_playback_progress_color))
                .append(getResources().getString(R.string.live_teaching_senior_has_used_space))
                .color(getResources().getColor(com.baidu.homework.livecommon.R.color.live_common_transparent_25_black_color))
                .append(FormatFileSizeHelper.format(curUseSpace))
                .color(getResources().getColor(R.color.senior_cache_playback_progress_color));

        spanBuilder.append("\n请前往 课程主页-下载课程 下载更多内容");
        spanBuilder.apply(this, mUseSpaceTv).color(getResources().getColor(com.baidu.homework.livecommon.R.color.live_common_transparent_25_black_color));

        int pogressWidth = 0;
        if (totalSpace != 0) {
            // The bar width is the screen width scaled by used/available, e.g. a 1080 px screen
            // with 200 MB used of 4000 MB available gives 54 px.
            pogressWidth = (int) ((screenWidth * curUseSpace * 1.0) / totalSpace);
        }
        // The bar is never thinner than a tenth of the screen: the 54 px above rises to 108 px,
        // and the same floor applies when totalSpace is 0.
        if (pogressWidth < screenWidth / 10) {
            pogressWidth = screenWidth / 10;
        }
        // Checked after the floor, so zero usage always ends with no bar at all.
        if (curUseSpace == 0) {
            pogressWidth = 0;
        }
        // The cast requires the bar's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mUseSpaceBg.getLayoutParams();
        layoutParams.width = pogressWidth;
        mUseSpaceBg.setLayoutParams(layoutParams);

        mUseSpaceBg.setVisibility(View.VISIBLE);
        // In manage mode or while the delete bar is showing, both the bar and the text are hidden
        // again, overriding the VISIBLE set above.
        if (currentStatus == 1 || showDeleteView) {
            mUseSpaceBg.setVisibility(View.GONE);
            mUseSpaceTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Work is done only on a resume that follows a pause: a fresh listener is registered and
        // the list is reloaded; the refresh is skipped in manage mode.
        if (isPause) {
            VideoInfoManager.getInstance().setDownloadListener(new MonitorDownloadListener());
            isPause = false;
            if (mInfoUtil != null) {
                updateVideoList();
            }
            if (currentStatus != 1) {
                onRefreshList();
            }
            // Unlike the reload above, this line reads mInfoUtil without a null check.
            updateUseSpaceView(mInfoUtil.getUsedSpace());
        }
    }

    @Override
    public void onRightButtonClicked(View v) {
        // currentStatus is not changed here; changeMonitorView receives the target status (1 to
        // enter manage mode, 0 to leave it), and entering resets the select-all text.
        if (currentStatus == 0) {//非选择模式
            if (cacheType == 0) {//单课
                EventTracker.track("YK_N206_2_2");
            }
            changeMonitorView(1);
            mSeleteAllBtn.setText("全选");
            EventTracker.track("LIVE_DOWNLOAD_MANAGE_CLICKED");
        } else if (currentStatus == 1) {//选择模式
            changeMonitorView(0);
        }
    }


    /**
     * Stores count for the delete handler; for example, enabled with 2 shows "删除(2)" in red, and
     * disabled shows a plain grey "删除".
     */
    public void setDeleteEnabled(boolean isEnable, int count) {
        mCount = count;
        if (isEnable) {
            mDeleteBtn.setTextColor(Color.parseColor("#FFFE3B30"));
            mDeleteBtn.setText("删除(" + count + ")");
        } else {
            mDeleteBtn.setTextColor(Color.parseColor("#DE999999"));
            mDeleteBtn.setText("删除");
        }
    }


    public void setDeleteBtnVisible(boolean visible) {
        if (visible) {
            // The show path slides the bar to its resting position over 500 ms; at the start it
            // sets showDeleteView, shows the delete container and hides the space bar and text.
            mManagerLayout.animate().setDuration(500).translationY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    showDeleteView = true;
                    mDeleteContainer.setVisibility(View.VISIBLE);
                    mUseSpaceBg.setVisibility(View.GONE);
                    mUseSpaceTv.setVisibility(View.GONE);
                    mManagerLayout.animate().cancel();

                }
            }).start();
        } else {

            // The hide path slides the bar down by its own height, then at the end snaps it back
            // to 0 with zero duration; the container is GONE by then, so nothing reappears.
            int h = mManagerLayout.getHeight();

            mManagerLayout.animate().setDuration(500).translationY(h).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mManagerLayout.animate().setDuration(0).translationY(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mManagerLayout.animate().cancel();
                        }
                    }).start();
                    // The flag is cleared before updateUseSpaceView so the space bar can show
                    // again, unless manage mode is still on.
                    showDeleteView = false;
                    mDeleteContainer.setVisibility(View.GONE);
                    updateUseSpaceView(mInfoUtil.getUsedSpace());

                }
            }).start();
        }
    }

    /**
     * Receives 0 for normal mode and 1 for manage mode; callers include the right button and the
     * post-delete step.
     */
    public abstract void changeMonitorView(int status);

    public abstract void doItemCheck(boolean isCheck, VideoInfo model);

    public abstract void updateVideoList();

    public abstract void onRefreshList();

    /**
     * The enabled state depends on any selection, but the count differs: for the course adapter it
     * is the number of distinct courseIds among checked items whose state is 4. For example, two
     * videos of course A and one of B, all in state 4, plus one of C in state 2, give a count of
     * 2.
     */
    public void updateManagerStatus() {
        if (mDownloadListAdapter instanceof DownloadListAdapter) {
            setDeleteEnabled(!mInfoUtil.mDeleteTaskList.isEmpty(), mInfoUtil
                    .mDeleteTaskList.size());
        } else if (mDownloadListAdapter instanceof DownloadCourseListAdapter) {
            HashSet<Object> set = new HashSet<>();
            for (VideoInfo info : mInfoUtil.mDeleteTaskList) {
                if (info.state == 4) {
                    set.add(info.courseId);
                }
            }
            boolean isFooter = ((DownloadCourseListAdapter) mDownloadListAdapter).isShowHeader;
            setDeleteEnabled(!mInfoUtil.mDeleteTaskList.isEmpty(), set.size());
        }
    }

    /**
     * Prepare, start, finish and delete reload the data and then refresh; progress and stop only
     * refresh. updateVideoList runs on the calling thread, and only the refresh is posted to the
     * UI thread.
     */
    public class MonitorDownloadListener implements DownloadListener {

        @Override
        public void onPrepare(String videoId) {
            updateVideoList();
            updateDownloadMonitorAct();
        }

        @Override
        public void onStart(String videoId) {
            updateVideoList();
            updateDownloadMonitorAct();
        }

        @Override
        public void onProgress(String videoId) {
            updateDownloadMonitorAct();
        }

        @Override
        public void onStop(String videoId) {
            updateDownloadMonitorAct();
        }

        @Override
        public void onFinish(String videoId) {
            updateVideoList();
            updateDownloadMonitorAct();
            // Records the finished download with the screen's course id and the video id.
            EventTracker.track("YK_N206_8_1", new String[]{"courseID", mCourseId + "", "lessonID", videoId});
        }

        @Override
        public void onDelete(String videoId) {
            updateVideoList();
            updateDownloadMonitorAct();
            //更新列表
        }
    }

    /**
     * No refresh happens in manage mode, so the list is not redrawn while items are being picked.
     */
    void updateDownloadMonitorAct() {
        if (currentStatus != 1) {
            runOnUiThread(updateRunnable);
        }
    }

    /**
     * A single Runnable shared by every refresh; it redraws the list and then the usage bar.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            onRefreshList();
            updateUseSpaceView(mInfoUtil.getUsedSpace());
        }
    };

    private WaitingDialog waitingDialog;

    /**
     * Shows a waiting dialog that a 3-second timer closes even if deletion is still running. The
     * worker thread removes each task by resourceId; an exception stops the loop at that item, but
     * the UI step still runs. Both callers pass mInfoUtil.mDeleteTaskList, so the clear() empties
     * the selection before the list is reloaded and manage mode is left.
     */
    void deleteVideoFile(final List<VideoInfo> deleteModelList) {
        waitingDialog = WaitingDialog.show(this, "删除中...");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissWaiting();
            }
        }, 3000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < deleteModelList.size(); i++) {
                        VideoInfo info = deleteModelList.get(i);
                        VideoInfoManager.getInstance().removeTask(info.resourceId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            deleteModelList.clear();
                            updateVideoList();
                            changeMonitorView(0);
                            onRefreshList();
                            ToastUtils2.showToast("删除成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dismissWaiting();
                    }
                });
            }
        }).start();
    }

    /**
     * The null and isShowing check lets both the timer and the completion step call this, with the
     * later call doing nothing.
     */
    private void dismissWaiting() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }


    /**
     * Starts the task only when the storage check calls back with a value equal to the string
     * "true"; fileSize is passed both to that check and, cast to int, to startTask, followed by
     * the fixed arguments 0, null and null.
     */
    public void addDownloadTask(final VideoInfo model) {
        StorageHelper.checkStorageSpace(this, new Callback() {
            @Override
            public void callback(Object responseInfo) {
                if (responseInfo != null && responseInfo.equals("true")) {
                    VideoInfoManager.getInstance().startTask(model.resourceId, (int) model.fileSize, model.videoName, model.expDate, model.courseId,
                            model.lessonIndex, model.courseName, model.courseTag, model.jmpUrlForPlayback, model.jmpUrlForCourseIndex, model.subTitle,
                            model.courseDateTitle, model.courseType, 0, null, null);
                    mDownloadListAdapter.notifyDataSetChanged();
                }

            }
        }, model.fileSize);
    }

    /**
     * A null model is ignored. Saved task info that is missing or incomplete is re-added through
     * addDownloadTask, which repeats the storage check; otherwise the existing task is restarted.
     */
    public void restartTask(VideoInfo model) {
        if (model == null) {
            return;
        }
        TaskInfoList infoList = VideoInfoManager.getInstance().getVideoTaskFromTaskInfos(model);
        if (needRequestTaskInfo(infoList)) {
            addDownloadTask(model);
        } else {
            VideoInfoManager.getInstance().restartTask(infoList);
            mDownloadListAdapter.notifyDataSetChanged();
        }
    }

    // 任务信息缺失或不完整时需要重新添加下载任务
    private boolean needRequestTaskInfo(TaskInfoList infoList) {
        // Returns true for a null or invalid list, or when any item is null or has null or empty
        // data; an empty but valid taskList yields false.
        if (infoList == null || infoList.isInvalid()) {
            return true;
        }
        for (TaskItem item : infoList.taskList) {
            if (item == null || item.data == null || item.data.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public void pauseDownloadTask(VideoInfo model) {
        // The model must be non-null; only its resourceId is used.
        VideoInfoManager.getInstance().pause(model.resourceId);
    }

    public void playDownloadVideo(VideoInfo model) {
        EventTracker.track("LIVE_DOWNLOAD_PLAY", new String[]{"lesson_id", model.resourceId});
        // Starts playback from position 0 with the "offlineList" source tag.
        PlaybackLauncher.openPlayback(this, new PlaybackRequest(model.resourceId, 0L), model.jmpUrlForPlayback,
                "offlineList");
    }

    public void setFooterBacker(boolean state) {
        // The argument has no effect: all three views always get a white background.
        mManagerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        mUseSpaceBg.setBackgroundColor(Color.parseColor("#ffffff"));
        mUseSpaceTv.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    public void setAllSelect(boolean state, int count) {
        // Keeps the select-all text in step with the adapter's checked state; only state affects
        // the result.
        if (state) {
            mSeleteAllBtn.setText("取消全选");
        } else {
            mSeleteAllBtn.setText("全选");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}

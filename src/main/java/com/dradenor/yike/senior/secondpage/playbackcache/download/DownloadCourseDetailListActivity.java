/*
 * Shows the videos of one course that have finished downloading, or, when launched with
 * cachingVideo true, the videos still downloading, in a ListPullView backed by a
 * DownloadListAdapter. The task lists live in the shared mInfoUtil. updateVideoList asks it to
 * reload for mCourseId, or for -1 in downloading mode, and onRefreshList and the pull-update
 * listener redraw from those lists. changeMonitorView switches between browse state 0 and edit
 * state 1, where the right button reads cancel and a delete button appears. doItemCheck passes
 * checkbox changes to mInfoUtil. Each method first offers the call to PatchProxy and returns at
 * once if a registered redirect handles it.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.homework.common.stat.EventTracker;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;
import com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity;
import com.dradenor.yike.senior.secondpage.playbackcache.download.adapter.DownloadListAdapter;

import java.util.List;

/**
 * Uses the superclass fields mInfoUtil, mCourseId, cachingVideo, selectTaskId, selectPosition,
 * currentStatus, cacheType and isPause. onCreate reads cachingVideo and mCourseId only after
 * super.onCreate has returned.
 */
public class DownloadCourseDetailListActivity extends DownloadListActivity {

    /**
     * Robust redirect holder checked by each PatchProxy.proxy call in this class. With no redirect
     * installed, isSupported is false and the normal method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts this screen for courseId; cachingVideo true switches it to the downloading list. A
     * context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is added, as
     * Android requires for startActivity from such a context.
     */
    public static void toHere(Context context, long courseId, boolean cachingVideo) {
        // Booleans are boxed as a Byte of 1 or 0, and a static method passes null as the instance.
        if (PatchProxy.proxy(new Object[]{context, new Long(courseId), new Byte(cachingVideo ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 52196, new Class[]{Context.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, (Class<?>) DownloadCourseDetailListActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("cachingVideo", cachingVideo);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private String courseName;
    /**
     * Header row added only above the downloaded list. It is inflated in either mode, so
     * changeMonitorView can enable and disable it without a null check, but only after
     * createAdapter has run.
     */
    private View headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 52197, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // onTrace brackets the lifecycle call: true marks entry and false marks exit.
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseDetailListActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // In downloading mode the title is the fixed text for "Downloading"; otherwise it is the
        // name mInfoUtil returns for mCourseId.
        setTitleText(this.cachingVideo ? "下载中" : this.mInfoUtil.getCourseName(this.mCourseId));
        // cacheType is 2 for the downloading list and 1 for one course's downloaded list; the
        // course-list screen uses 0.
        this.cacheType = this.cachingVideo ? 2 : 1;
        if (this.cachingVideo) {
            EventTracker.track("YK_N318_0_3");
        } else {
            // Only the downloaded view sends the course id, under the "courseID" key.
            EventTracker.track("YK_N319_0_3", new String[]{"courseID", "" + this.mCourseId});
        }
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseDetailListActivity", "onCreate", false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The listener on the VideoInfoManager singleton is set to null after isPause, so the
        // manager no longer holds this screen as its listener while it is paused.
        this.isPause = true;
        VideoInfoManager.getInstance().setDownloadListener(null);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateVideoList();
    }

    @Override
    public void updateVideoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // -1 replaces a course id when the downloading list is wanted, which is the same value the
        // course-list screen passes.
        if (this.cachingVideo) {
            this.mInfoUtil.updateVideoList(this, -1L);
        } else {
            this.mInfoUtil.updateVideoList(this, this.mCourseId);
        }
    }

    @Override
    public void doItemCheck(boolean isChecked, VideoInfo info) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0), info}, this, changeQuickRedirect, false, 52201, new Class[]{Boolean.TYPE, VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The selection is recorded first and the adapter redrawn, so the superclass
        // updateManagerStatus sees the new state. The null check covers checks that arrive before
        // createAdapter has built the adapter.
        this.mInfoUtil.doCheck(isChecked, info);
        if (this.mDownloadListAdapter != null) {
            this.mDownloadListAdapter.notifyDataSetChanged();
        }
        updateManagerStatus();
    }

    @Override
    public void createAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run before the list is built, so selectPosition is ready for the one-shot layout
        // listener at the end of this method.
        checkSelectPosition();
        this.mDisplayDownloadListView = (ListPullView) findViewById(R.id.senior_download_list);
        this.mDisplayDownloadListView.setCanContentSwipeHorizontal(true);
        View emptyView = View.inflate(this, R.layout.live_teaching_senior_my_cache_couse_empty, null);
        this.headerView = View.inflate(this, R.layout.live_teaching_senior_my_cache_couse_header, null);
        this.mDisplayDownloadListView.setEmptyView(emptyView);
        // The adapter mode is 1 for downloading and 2 for downloaded, the reverse of cacheType's 2
        // and 1.
        this.mDownloadListAdapter = new DownloadListAdapter(this, this, this.mInfoUtil, this.cachingVideo ? 1 : 2);
        this.mDisplayDownloadListView.getListView().setAdapter(this.mDownloadListAdapter);
        // In downloaded mode a tap on the header logs the course id and opens
        // OfflineLessonListActivity for this course.
        if (!this.cachingVideo) {
            this.mDisplayDownloadListView.getListView().addHeaderView(this.headerView);
            this.headerView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 52210, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    EventTracker.track("YK_N319_1_2", new String[]{"courseID", "" + DownloadCourseDetailListActivity.this.mCourseId});
                    // Any exception from opening the lesson list is printed instead of being
                    // thrown out of the click handler.
                    try {
                        OfflineLessonListActivity.Companion.jump(v.getContext(), DownloadCourseDetailListActivity.this.mCourseId, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        this.mDisplayDownloadListView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdate(boolean fromNewTask) {
                if (PatchProxy.proxy(new Object[]{new Byte(fromNewTask ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 52211, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // After each pull-update with no course tasks, the right button shows "Manage" in
                // gray and is disabled. The list is then reloaded, redrawn and told whether
                // mCourseTaskList is empty.
                if (DownloadCourseDetailListActivity.this.mInfoUtil.mCourseTaskList.isEmpty()) {
                    DownloadCourseDetailListActivity.this.setRightButtonText("管理", R.color.live_common_gray_3);
                    DownloadCourseDetailListActivity.this.setRightEnabled(false);
                } else {
                    DownloadCourseDetailListActivity.this.setRightEnabled(true);
                }
                DownloadCourseDetailListActivity.this.updateVideoList();
                DownloadCourseDetailListActivity.this.mDownloadListAdapter.notifyDataSetChanged();
                DownloadCourseDetailListActivity.this.mDisplayDownloadListView.refresh(DownloadCourseDetailListActivity.this.mInfoUtil.mCourseTaskList.isEmpty(), false, false);
            }
        });
        // Sets the same initial right-button state as the update listener, so the button is
        // correct before any pull-update.
        if (this.mInfoUtil.mCourseTaskList.isEmpty()) {
            setRightButtonText("管理", R.color.live_common_gray_3);
            setRightEnabled(false);
        } else {
            setRightEnabled(true);
        }
        this.mDisplayDownloadListView.prepareLoad(Integer.MAX_VALUE);
        this.mDisplayDownloadListView.refresh(this.mInfoUtil.mCourseTaskList.isEmpty(), false, false);
        // Runs once, after the first layout, so setSelection acts on a list that has been
        // measured.
        this.mDisplayDownloadListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52212, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DownloadCourseDetailListActivity.this.mDisplayDownloadListView.getListView().setSelection(DownloadCourseDetailListActivity.this.selectPosition);
                // Removing itself stops later layouts from scrolling back to selectPosition after
                // the user has scrolled.
                DownloadCourseDetailListActivity.this.mDisplayDownloadListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Scans the list for the current mode (downloading or downloaded) for the first entry whose
     * resourceId equals selectTaskId. For ids [a, b, c] and selectTaskId b, selectPosition becomes
     * 1. If no id matches, selectPosition keeps its previous value.
     */
    private void checkSelectPosition() {
        List<VideoInfo> taskList;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.cachingVideo) {
            taskList = this.mInfoUtil.mCachingList;
        } else {
            taskList = this.mInfoUtil.mCachedList;
        }
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).resourceId.equals(this.selectTaskId)) {
                this.selectPosition = i;
                return;
            }
        }
    }

    @Override
    public synchronized void changeMonitorView(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 52204, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mDownloadListAdapter.setCurrentState(type);
        if (type == 1) {
            if (this.cachingVideo) {
                if (this.mInfoUtil.mCachingList.isEmpty()) {
                    return;
                }
            } else if (this.mInfoUtil.mCachedList.isEmpty()) {
                return;
            }
            this.currentStatus = 1;
            // Each edit session starts with nothing marked for deletion, which is why the delete
            // button is disabled with a count of 0.
            this.mInfoUtil.mDeleteTaskList.clear();
            setRightButtonText(R.string.live_teaching_senior_cancel);
            setDeleteBtnVisible(true);
            setDeleteEnabled(false, 0);
            // The header cannot be tapped while rows are being selected; the branch for type 0
            // enables it again.
            this.headerView.setEnabled(false);
            if (this.cachingVideo) {
                EventTracker.track("YK_N318_1_2");
            } else {
                EventTracker.track("YK_N319_3_2", new String[]{"courseID", "" + this.mCourseId});
            }
        } else if (type == 0) {
            this.currentStatus = 0;
            setRightButtonText(R.string.download_monitor_right_control);
            setDeleteBtnVisible(false);
            this.headerView.setEnabled(true);
        }
        this.mDownloadListAdapter.notifyDataSetChanged();
    }

    @Override
    public synchronized void onRefreshList() {
        List<VideoInfo> taskList;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.cachingVideo) {
            taskList = this.mInfoUtil.mCachingList;
        } else {
            taskList = this.mInfoUtil.mCachedList;
        }
        boolean isEmpty = taskList.isEmpty();
        this.mDisplayDownloadListView.refresh(isEmpty, false, false);
        // The adapter is null until createAdapter has run, so the redraw is skipped before then.
        if (this.mDownloadListAdapter != null) {
            this.mDownloadListAdapter.notifyDataSetChanged();
        }
        setRightInVisible(!isEmpty);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseDetailListActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseDetailListActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseDetailListActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseDetailListActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseDetailListActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseDetailListActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 52209, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseDetailListActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}

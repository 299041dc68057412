/*
 * Lists downloaded courses one row each, backed by mInfoUtil's mCourseTaskList and a
 * DownloadCourseListAdapter in mode 0. updateVideoList always reloads with course id -1, and the
 * pull-update listener and onRefreshList redraw from mCourseTaskList. changeMonitorView switches
 * between browse state 0 and edit state 1; in edit state, course rows checked through doItemCheck
 * are collected for deletion. onDestroy clears mInfoUtil after the superclass teardown. Each
 * method first offers the call to PatchProxy and returns at once if a registered redirect handles
 * it.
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
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;
import com.dradenor.yike.senior.secondpage.playbackcache.download.adapter.DownloadCourseListAdapter;

public class DownloadCourseListActivity extends DownloadListActivity {

    /**
     * Robust redirect holder for this class; with none installed, each proxy call reports not
     * supported and the body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Puts taskId under the "selectTaskId" extra. checkSelectPosition matches course rows against
     * the selectTaskId field. A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, as
     * Android requires for startActivity from such a context.
     */
    public static void toHere(Context context, String taskId) {
        if (PatchProxy.proxy(new Object[]{context, taskId}, null, changeQuickRedirect, true, 52213, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, (Class<?>) DownloadCourseListActivity.class);
        intent.putExtra("selectTaskId", taskId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 52214, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseListActivity", "onCreate", true);
        Intent intent = getIntent();
        // The intent is tagged before super.onCreate, so INPUT_NEED_LANDSCAPE is already present
        // while the superclass sets up. The null check guards getIntent.
        if (intent != null && DeviceUtils.needLandscape(getApplication())) {
            intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        }
        super.onCreate(savedInstanceState);
        setTitleText(R.string.live_teaching_senior_download_cache_course);
        // 0 sets the course list apart from the detail screen's 1 (downloaded) and 2
        // (downloading).
        this.cacheType = 0;
        EventTracker.track("YK_N206_0_3");
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseListActivity", "onCreate", false);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateVideoList();
    }

    @Override
    public void updateVideoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the detail screen, this always reloads with -1 rather than a single course id.
        this.mInfoUtil.updateVideoList(this, -1L);
    }

    @Override
    public void doItemCheck(boolean isChecked, VideoInfo info) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0), info}, this, changeQuickRedirect, false, 52217, new Class[]{Boolean.TYPE, VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses doCourseCheck, the course-level counterpart of the detail screen's doCheck. The
        // redraw comes before updateManagerStatus so the superclass sees the recorded selection.
        this.mInfoUtil.doCourseCheck(isChecked, info);
        if (this.mDownloadListAdapter != null) {
            this.mDownloadListAdapter.notifyDataSetChanged();
        }
        updateManagerStatus();
    }

    @Override
    public void createAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run before the list exists, so selectPosition is set by the time the one-shot
        // layout listener reads it.
        checkSelectPosition();
        this.mDisplayDownloadListView = (ListPullView) findViewById(R.id.senior_download_list);
        this.mDisplayDownloadListView.setCanContentSwipeHorizontal(true);
        View emptyView = View.inflate(this, R.layout.live_teaching_senior_my_cache_couse_empty, null);
        this.mDisplayDownloadListView.setEmptyView(emptyView);
        this.mDisplayDownloadListView.getListView().setVerticalScrollBarEnabled(false);
        // Mode 0 matches cacheType 0. This screen adds no header row.
        this.mDownloadListAdapter = new DownloadCourseListAdapter(this, this, this.mInfoUtil, 0);
        this.mDisplayDownloadListView.getListView().setAdapter(this.mDownloadListAdapter);
        this.mDisplayDownloadListView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdate(boolean fromNewTask) {
                if (PatchProxy.proxy(new Object[]{new Byte(fromNewTask ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 52229, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // After each pull-update with no courses, the right button shows "Manage" in gray
                // and is disabled. The list is then reloaded, redrawn and told whether
                // mCourseTaskList is empty.
                if (DownloadCourseListActivity.this.mInfoUtil.mCourseTaskList.isEmpty()) {
                    DownloadCourseListActivity.this.setRightButtonText("管理", R.color.live_common_gray_3);
                    DownloadCourseListActivity.this.setRightEnabled(false);
                } else {
                    DownloadCourseListActivity.this.setRightEnabled(true);
                }
                DownloadCourseListActivity.this.updateVideoList();
                DownloadCourseListActivity.this.mDownloadListAdapter.notifyDataSetChanged();
                DownloadCourseListActivity.this.mDisplayDownloadListView.refresh(DownloadCourseListActivity.this.mInfoUtil.mCourseTaskList.isEmpty(), false, false);
            }
        });
        // Initial right-button state, matching what the update listener sets.
        if (this.mInfoUtil.mCourseTaskList.isEmpty()) {
            setRightButtonText("管理", R.color.live_common_gray_3);
            setRightEnabled(false);
        } else {
            setRightEnabled(true);
        }
        // The list is refreshed once here with the current emptiness before any pull-update.
        this.mDisplayDownloadListView.prepareLoad(Integer.MAX_VALUE);
        this.mDisplayDownloadListView.refresh(this.mInfoUtil.mCourseTaskList.isEmpty(), false, false);
        // Fires after the first layout, scrolls to selectPosition, then removes itself so later
        // layouts leave the scroll position alone.
        this.mDisplayDownloadListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52230, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DownloadCourseListActivity.this.mDisplayDownloadListView.getListView().setSelection(DownloadCourseListActivity.this.selectPosition);
                DownloadCourseListActivity.this.mDisplayDownloadListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Finds the first course whose resourceId equals selectTaskId. For rows [x, y] and
     * selectTaskId y, selectPosition becomes 1. With no match, or a null selectTaskId,
     * selectPosition is left unchanged.
     */
    private void checkSelectPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < this.mInfoUtil.mCourseTaskList.size(); i++) {
            if (this.mInfoUtil.mCourseTaskList.get(i).resourceId.equals(this.selectTaskId)) {
                this.selectPosition = i;
                return;
            }
        }
    }

    @Override
    public synchronized void changeMonitorView(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 52220, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mDownloadListAdapter.setCurrentState(type);
        if (type == 1) {
            if (this.mInfoUtil.mCourseTaskList.isEmpty()) {
                return;
            }
            this.currentStatus = 1;
            // Each edit session starts with an empty delete list, which matches the delete button
            // being disabled with a count of 0.
            this.mInfoUtil.mDeleteTaskList.clear();
            setRightButtonText(R.string.live_teaching_senior_cancel);
            setDeleteBtnVisible(true);
            setDeleteEnabled(false, 0);
            EventTracker.track("YK_N206_2_2");
        } else if (type == 0) {
            this.currentStatus = 0;
            setRightButtonText(R.string.download_monitor_right_control);
            setDeleteBtnVisible(false);
        }
        this.mDownloadListAdapter.notifyDataSetChanged();
    }

    @Override
    public synchronized void onRefreshList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isEmpty = this.mInfoUtil.mCourseTaskList.isEmpty();
        this.mDisplayDownloadListView.refresh(isEmpty, false, false);
        // The adapter exists only after createAdapter, so the redraw is skipped before then.
        if (this.mDownloadListAdapter != null) {
            this.mDownloadListAdapter.notifyDataSetChanged();
        }
        setRightInVisible(!isEmpty);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // After super.onPause, isPause is set and the VideoInfoManager singleton drops its
        // download listener while this screen is hidden.
        this.isPause = true;
        VideoInfoManager.getInstance().setDownloadListener(null);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Runs after super.onDestroy. The null check means no clear call is made if mInfoUtil was
        // never assigned.
        if (this.mInfoUtil != null) {
            this.mInfoUtil.clear();
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseListActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseListActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseListActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseListActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseListActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseListActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 52228, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseListActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}

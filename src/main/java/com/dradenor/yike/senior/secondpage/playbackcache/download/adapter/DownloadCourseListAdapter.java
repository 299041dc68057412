/*
 * Builds the course-level download list from the shared DownloadVideoInfoUtil lists. rows() is
 * recomputed on each getCount, getView and allChecked call, and it groups finished videos by
 * course in the order each course first appears. bind counts and sizes each course's finished
 * videos afresh. A tap opens either the in-progress list or one course's detail list. The optional
 * header row is a null entry, so every override checks for null before touching the video.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseDetailListActivity;
import com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadListActivity;
import com.dradenor.yike.senior.secondpage.playbackcache.download.util.DownloadVideoInfoUtil;
import com.dradenor.yike.senior.secondpage.playbackcache.helper.FormatFileSizeHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Courses with downloads, one row each (a tap opens the course's videos), under a header row
 * for the downloads in progress when there are some (isShowHeader).
 */
public class DownloadCourseListAdapter extends DownloadListBaseAdapter {
    /**
     * Set as a side effect of rows(). It holds the last computed value, so it is current only
     * after getCount, getView or allChecked has run.
     */
    public boolean isShowHeader;

    public DownloadCourseListAdapter(Context context, DownloadListActivity activity, DownloadVideoInfoUtil infoUtil, int type) {
        super(context, activity, infoUtil, type);
    }

    /** The first video of each course, standing for its course; the header row is null. */
    @Override
    protected List<VideoInfo> rows() {
        // LinkedHashMap with putIfAbsent keeps the first finished video per courseId and the
        // first-seen course order. For example, finished tasks A (course 7), B (course 9) and C
        // (course 7) give the rows A, B.
        Map<Long, VideoInfo> courses = new LinkedHashMap<>();
        for (VideoInfo info : infoUtil.mCourseTaskList) {
            if (info.state >= VideoInfo.STATE_FINISHED) courses.putIfAbsent(info.courseId, info);
        }
        // The header is hidden in manage mode (currentState 1), so in-progress downloads cannot be
        // checked from this list.
        isShowHeader = !infoUtil.mCachingList.isEmpty() && currentState != 1;
        List<VideoInfo> rows = new ArrayList<>();
        if (isShowHeader) rows.add(null);
        rows.addAll(courses.values());
        return rows;
    }

    @Override
    protected boolean isChecked(VideoInfo info) {
        // The null header row never shows as checked.
        return info != null && super.isChecked(info);
    }

    @Override
    protected void bind(VideoInfo info, TextView title, TextView detail, TextView action) {
        action.setVisibility(View.GONE);
        if (info == null) {
            title.setText("下载中");
            detail.setText(infoUtil.mCachingList.size() + "个视频");
            return;
        }
        // Sums over the whole task list, not just the row's video, so the detail line covers every
        // finished video of the course.
        int count = 0;
        long size = 0;
        for (VideoInfo video : infoUtil.mCourseTaskList) {
            if (video.courseId == info.courseId && video.state >= VideoInfo.STATE_FINISHED) {
                count++;
                size += video.downloadSize;
            }
        }
        title.setText(info.courseName);
        detail.setText(count + "个视频 · " + FormatFileSizeHelper.format(size));
    }

    @Override
    protected void onRowClick(VideoInfo info) {
        if (info == null) {
            // Header taps and course taps reach the same activity and are told apart by the course
            // id and flag passed here.
            DownloadCourseDetailListActivity.toHere(context, 0, true);
        } else {
            DownloadCourseDetailListActivity.toHere(context, info.courseId, false);
        }
    }

    @Override
    public void allChecked(int mode) {
        for (VideoInfo info : rows()) {
            // Skips the null header and hands each course's representative video to the activity.
            // CHECKED_MODE_ALL asks for every course to be checked, and any other mode asks for
            // them to be unchecked.
            if (info != null) activity.doItemCheck(mode == DownloadListActivity.CHECKED_MODE_ALL, info);
        }
        notifyDataSetChanged();
    }
}

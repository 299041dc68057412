/*
 * Builds the offline course list from VideoInfoManager's tasks. Finished or expired tasks are
 * grouped into one row per course name, and every other task is counted into a single downloading
 * row shown first. Tapping the downloading row opens the downloading page, and tapping a course
 * opens its downloaded lessons. Manage mode deletes the finished tasks of checked courses.
 */
package com.dradenor.yike.mvp.offline;

import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.dradenor.yike.mvp.offline.base.OfflineListFragment;
import com.dradenor.yike.mvp.offline.downloaded.OfflineDownloadedLessonListActivity;
import com.dradenor.yike.mvp.offline.downloading.OfflineDownloadingActivity;
import com.dradenor.yike.senior.secondpage.playbackcache.helper.FormatFileSizeHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The courses with downloaded replays, and a row for the downloads still running. */
public class OfflineCourseFragment extends OfflineListFragment {
    private static final String DOWNLOADING = "";

    public static OfflineCourseFragment newInstance() {
        return new OfflineCourseFragment();
    }

    @Override
    protected List<Row> loadRows() {
        // LinkedHashMap keeps course rows in the order their first task appears.
        Map<String, List<VideoInfo>> courses = new LinkedHashMap<>();
        int downloading = 0;
        for (VideoInfo info : VideoInfoManager.getInstance().getTasks()) {
            if (info.state == VideoInfo.STATE_FINISHED || info.state == VideoInfo.STATE_EXPIRED) {
                courses.computeIfAbsent(info.courseName, name -> new ArrayList<>()).add(info);
            } else {
                downloading++;
            }
        }
        List<Row> rows = new ArrayList<>();
        if (downloading > 0) {
            rows.add(new Row(DOWNLOADING, "下载中", downloading + "个视频", null));
        }
        for (Map.Entry<String, List<VideoInfo>> course : courses.entrySet()) {
            long size = 0;
            for (VideoInfo info : course.getValue()) size += info.downloadSize;
            // The course name serves as both key and title; for example, two videos with sizes 100
            // and 200 give "2个视频 · " plus FormatFileSizeHelper.format(300).
            rows.add(new Row(course.getKey(), course.getKey(),
                    course.getValue().size() + "个视频 · " + FormatFileSizeHelper.format(size), null));
        }
        return rows;
    }

    @Override
    protected boolean isManageable(Row row) {
        // Only the downloading row is kept out of manage mode.
        return !DOWNLOADING.equals(row.key);
    }

    @Override
    protected void onRowClick(Row row) {
        if (DOWNLOADING.equals(row.key)) {
            OfflineDownloadingActivity.Companion.jump(requireActivity());
        } else {
            OfflineDownloadedLessonListActivity.Companion.jump(requireActivity(), row.key);
        }
    }

    @Override
    protected void deleteRows(List<String> courseNames) {
        for (VideoInfo info : VideoInfoManager.getInstance().getTasks()) {
            // Removes by resourceId every task of a checked course whose state is at or above
            // STATE_FINISHED.
            if (courseNames.contains(info.courseName) && info.state >= VideoInfo.STATE_FINISHED) {
                VideoInfoManager.getInstance().removeTask(info.resourceId);
            }
        }
    }
}

/*
 * Lists the lessons of the course in the "courseId" argument, each with its download state, and
 * starts a download when one is asked for. onCreate fetches the lessons over the network into the
 * lessons field and then asks the base list to refresh. loadRows joins each lesson with the
 * download manager's task of the same video id. A row's action calls VideoInfoManager.startTask
 * and refreshes again, so the row then shows the task's state.
 */
package com.dradenor.yike.mvp.offline.choose;

import android.net.Uri;
import android.os.Bundle;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.Courselessons;
import com.baidu.homework.common.net.model.v1.Lessondetail;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.dradenor.yike.mvp.offline.base.OfflineListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The lessons of a course (courseId) that have a replay, to download: each shows whether it is
 * downloaded or downloading, or offers "下载"; an expired replay offers nothing. uri is the page
 * the course was chosen on, kept with each download as the way back to the course.
 */
public class OfflineLessonListFragment extends OfflineListFragment {
    public static final Companion Companion = new Companion();
    /**
     * Indexed directly by a task's state value, so task states are taken to run from 0 to 5 in
     * this order.
     */
    private static final String[] STATES = {"等待中", "下载中", "已暂停", "下载失败", "已下载", "已过期"};

    /**
     * Filled only by the network response, so it stays empty, and the list shows no rows, until
     * the response arrives.
     */
    private final List<Lessondetail> lessons = new ArrayList<>();

    public static final class Companion {
        private Companion() {
        }

        /**
         * onCreate reads "courseId" back from these arguments, and onRowAction reads "uri".
         */
        public OfflineLessonListFragment newInstance(long courseId, Uri uri) {
            OfflineLessonListFragment fragment = new OfflineLessonListFragment();
            Bundle args = new Bundle();
            args.putLong("courseId", courseId);
            args.putParcelable("uri", uri);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkClient.request(requireContext(), Courselessons.Input.buildInput(requireArguments().getLong("courseId")),
                new NetworkClient.SuccessListener<Courselessons>() {
                    @Override
                    public void onResponse(Courselessons response) {
                        // Clearing before adding makes a repeated response replace the list
                        // instead of appending to it.
                        lessons.clear();
                        lessons.addAll(response.list);
                        refresh();
                    }
                }, new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // On error, lessons keeps what it held before, so the rows stay as they
                        // were.
                        ToastUtils2.showToast(error.getErrorCode().getErrorInfo());
                    }
                });
    }

    @Override
    protected List<Row> loadRows() {
        List<Row> rows = new ArrayList<>();
        for (Lessondetail lesson : lessons) {
            // The video id as a string is the task key, the row key and the key handed to
            // startTask, so all three stay in step.
            VideoInfo task = VideoInfoManager.getInstance().getTask(String.valueOf(lesson.videoId));
            // With a task in state 1 this reads STATES[1], "下载中". With no task and videoExpireFlag
            // 1 it reads "已过期", and otherwise "未下载".
            String state = task != null ? STATES[task.state] : lesson.videoExpireFlag == 1 ? "已过期" : "未下载";
            // The "下载" action is offered only when there is no task and the replay has not
            // expired; every other row gets a null action.
            rows.add(new Row(String.valueOf(lesson.videoId), lesson.lessonName, state,
                    task == null && lesson.videoExpireFlag != 1 ? "下载" : null));
        }
        return rows;
    }

    @Override
    protected boolean isManageable(Row row) {
        // No row here can be selected for management.
        return false;
    }

    @Override
    protected void onRowClick(Row row) {
        // A tap acts only on rows that offer "下载".
        if (row.action != null) {
            onRowAction(row);
        }
    }

    @Override
    protected void onRowAction(Row row) {
        // Searches by key and keeps the index, because the lesson's 1-based position i + 1 is
        // passed to startTask; the third lesson passes 3.
        for (int i = 0; i < lessons.size(); i++) {
            Lessondetail lesson = lessons.get(i);
            if (String.valueOf(lesson.videoId).equals(row.key)) {
                Uri uri = requireArguments().getParcelable("uri");
                // The arguments line up with the call in OfflineDownloadingFragment. So i + 1 sits
                // where that call passes lessonIndex, and the uri string, or "" when it is absent,
                // sits where it passes jmpUrlForCourseIndex.
                VideoInfoManager.getInstance().startTask(row.key, 0, lesson.lessonName, lesson.expDate, lesson.courseId,
                        i + 1, lesson.courseName, "", lesson.jmpUrlForPlayback, uri == null ? "" : uri.toString(),
                        "", "", 0, 0, null, null);
                // Refreshing makes this row show the new task's state instead of the "下载" action.
                refresh();
                return;
            }
        }
    }

    @Override
    protected void deleteRows(List<String> keys) {
    }
}

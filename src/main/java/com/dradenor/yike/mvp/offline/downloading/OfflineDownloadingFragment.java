/*
 * Lists VideoInfoManager tasks whose state is below STATE_FINISHED, with progress and a pause or
 * continue action. A row tap does the same as its button. Pausing goes to the manager. Continuing
 * first tries to restart from the task's saved file list and otherwise starts the task again from
 * its stored fields. Deleting and the presenter methods remove tasks and refresh, as in the
 * downloaded list.
 */
package com.dradenor.yike.mvp.offline.downloading;

import com.baidu.homework.bean.TaskInfoList;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.dradenor.yike.mvp.offline.base.OfflineListFragment;
import com.dradenor.yike.mvp.offline.downloading.presenter.IPresenter;
import com.dradenor.yike.senior.secondpage.playbackcache.helper.FormatFileSizeHelper;

import java.util.ArrayList;
import java.util.List;

/** The downloads still running, waiting, paused or failed; each can be paused or continued. */
public class OfflineDownloadingFragment extends OfflineListFragment implements IPresenter {
    /**
     * Indexed by task state; only states below STATE_FINISHED reach it, and these are taken to be
     * 0 to 3.
     */
    private static final String[] STATES = {"等待中", "下载中", "已暂停", "下载失败"};

    public static OfflineDownloadingFragment newInstance() {
        return new OfflineDownloadingFragment();
    }

    private List<VideoInfo> tasks() {
        List<VideoInfo> list = new ArrayList<>();
        for (VideoInfo info : VideoInfoManager.getInstance().getTasks()) {
            // This list is built afresh from the manager on each call.
            if (info.state < VideoInfo.STATE_FINISHED) list.add(info);
        }
        return list;
    }

    @Override
    protected List<Row> loadRows() {
        List<Row> rows = new ArrayList<>();
        for (VideoInfo info : tasks()) {
            // The status reads as the state label, then the downloaded size over the total size.
            // States below STATE_PAUSED offer "暂停" and the rest offer "继续".
            rows.add(new Row(info.resourceId, info.videoName, STATES[info.state] + " · "
                    + FormatFileSizeHelper.format(info.downloadSize) + "/" + FormatFileSizeHelper.format(info.fileSize),
                    info.state < VideoInfo.STATE_PAUSED ? "暂停" : "继续"));
        }
        return rows;
    }

    @Override
    protected void onRowClick(Row row) {
        // A tap toggles the task just as the button does.
        onRowAction(row);
    }

    @Override
    protected void onRowAction(Row row) {
        VideoInfoManager manager = VideoInfoManager.getInstance();
        VideoInfo info = manager.getTask(row.key);
        // A task below STATE_PAUSED is waiting or running, so it is paused and nothing else
        // happens.
        if (info.state < VideoInfo.STATE_PAUSED) {
            manager.pause(info.resourceId);
            return;
        }
        // If the saved file list is present and valid, the task resumes from it.
        TaskInfoList files = manager.getVideoTaskFromTaskInfos(info);
        if (files != null && !files.isInvalid()) {
            manager.restartTask(files);
        } else {
            // Otherwise the task starts again, with every field the task stored passed back in.
            manager.startTask(info.resourceId, (int) info.fileSize, info.videoName, info.expDate, info.courseId,
                    info.lessonIndex, info.courseName, info.courseTag, info.jmpUrlForPlayback, info.jmpUrlForCourseIndex,
                    info.subTitle, info.courseDateTitle, info.courseType, info.isRhLesson, info.videoPartList, null);
        }
    }

    @Override
    protected void deleteRows(List<String> keys) {
        ArrayList<VideoInfo> items = new ArrayList<>();
        for (String key : keys) items.add(VideoInfoManager.getInstance().getTask(key));
        deleteItem(items);
    }

    @Override
    public void loadList(boolean refresh) {
        refresh();
    }

    @Override
    public void deleteItem(ArrayList<VideoInfo> items) {
        for (VideoInfo info : items) {
            VideoInfoManager.getInstance().removeTask(info.resourceId);
        }
    }

    @Override
    public boolean isDataEmpty() {
        // Emptiness is judged from the manager's tasks, not from the rows last shown.
        return tasks().isEmpty();
    }
}

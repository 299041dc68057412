/*
 * Shows the finished downloads whose course name equals the PARAM_COURSE string in the activity's
 * intent. Tapping a row opens playback. Deleting a row removes its task from VideoInfoManager, and
 * the presenter methods loadList and deleteItem go through the same refresh and removal.
 */
package com.dradenor.yike.mvp.offline.downloaded;

import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.baidu.homework.livecommon.videocache.PlaybackLauncher;
import com.baidu.homework.livecommon.videocache.PlaybackRequest;
import com.dradenor.yike.mvp.offline.base.OfflineListFragment;
import com.dradenor.yike.mvp.offline.downloaded.presenter.IPresenter;
import com.dradenor.yike.senior.secondpage.playbackcache.helper.FormatFileSizeHelper;

import java.util.ArrayList;
import java.util.List;

/** The downloaded replays of the page's course (PARAM_COURSE); a tap plays one. */
public class OfflineDownloadedListFragment extends OfflineListFragment implements IPresenter {
    public static OfflineDownloadedListFragment newInstance() {
        return new OfflineDownloadedListFragment();
    }

    private List<VideoInfo> videos() {
        String course = requireActivity().getIntent().getStringExtra(OfflineDownloadedLessonListActivity.PARAM_COURSE);
        List<VideoInfo> list = new ArrayList<>();
        for (VideoInfo info : VideoInfoManager.getInstance().getTasks()) {
            // Matches by course name. Keeping every state at or above STATE_FINISHED admits
            // expired tasks too; loadRows labels those "已过期".
            if (info.courseName.equals(course) && info.state >= VideoInfo.STATE_FINISHED) {
                list.add(info);
            }
        }
        return list;
    }

    @Override
    protected List<Row> loadRows() {
        List<Row> rows = new ArrayList<>();
        for (VideoInfo info : videos()) {
            // An expired task shows "已过期" in place of its size, and no row has an action button.
            rows.add(new Row(info.resourceId, info.videoName, info.state == VideoInfo.STATE_EXPIRED ? "已过期"
                    : FormatFileSizeHelper.format(info.downloadSize), null));
        }
        return rows;
    }

    @Override
    protected void onRowClick(Row row) {
        // The row key is the task's resourceId, so the lookup returns the task that loadRows
        // listed.
        VideoInfo info = VideoInfoManager.getInstance().getTask(row.key);
        PlaybackLauncher.openPlayback(requireActivity(), new PlaybackRequest(info.resourceId, info.courseId),
                info.jmpUrlForPlayback, "offlineList");
    }

    @Override
    protected void deleteRows(List<String> keys) {
        ArrayList<VideoInfo> items = new ArrayList<>();
        // Keys are turned back into tasks so that deletion goes through deleteItem, the same path
        // the presenter uses.
        for (String key : keys) items.add(VideoInfoManager.getInstance().getTask(key));
        deleteItem(items);
    }

    @Override
    public void loadList(boolean refresh) {
        // The refresh flag is ignored; every call rebuilds the rows.
        refresh();
    }

    @Override
    public void deleteItem(ArrayList<VideoInfo> items) {
        for (VideoInfo info : items) {
            // This removes tasks from the manager only; the list changes on its next refresh.
            VideoInfoManager.getInstance().removeTask(info.resourceId);
        }
    }
}

/*
 * Shows single videos from one of the shared lists, chosen by type. The list is read live on each
 * call, so it follows DownloadVideoInfoUtil.updateVideoList. Type 1 rows show the downloaded and
 * total sizes plus a pause or continue button. Type 2 rows show only the downloaded size, hide the
 * button and play on tap.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadListActivity;
import com.dradenor.yike.senior.secondpage.playbackcache.download.util.DownloadVideoInfoUtil;
import com.dradenor.yike.senior.secondpage.playbackcache.helper.FormatFileSizeHelper;

import java.util.List;

/**
 * Videos: type 1 the downloads in progress (pause, continue, or add again), type 2 one course's
 * finished downloads (a tap plays one).
 */
public class DownloadListAdapter extends DownloadListBaseAdapter {
    /**
     * Indexed directly by VideoInfo.state, so the order must match the state numbering.
     */
    private static final String[] STATES = {"等待中", "下载中", "已暂停", "下载失败", "已下载", "已过期"};

    public DownloadListAdapter(Context context, DownloadListActivity activity, DownloadVideoInfoUtil infoUtil, int type) {
        super(context, activity, infoUtil, type);
    }

    @Override
    protected List<VideoInfo> rows() {
        return type == 1 ? infoUtil.mCachingList : infoUtil.mCachedList;
    }

    @Override
    protected void bind(VideoInfo info, TextView title, TextView detail, TextView action) {
        title.setText(info.videoName);
        // Type 1 appends the total size: 512 KiB of 2 MiB reads 512.0KB/2.0MB. Type 2 shows the
        // downloaded size alone.
        detail.setText(STATES[info.state] + " · " + FormatFileSizeHelper.format(info.downloadSize)
                + (type == 1 ? "/" + FormatFileSizeHelper.format(info.fileSize) : ""));
        action.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        action.setText(info.state < VideoInfo.STATE_PAUSED ? "暂停" : "继续");
        action.setOnClickListener(v -> {
            // The state is read when tapped, not when bound, so the button acts on the download's
            // current state even if the row was not redrawn.
            if (info.state < VideoInfo.STATE_PAUSED) {
                activity.pauseDownloadTask(info);
            } else {
                activity.restartTask(info);
            }
        });
    }

    @Override
    protected void onRowClick(VideoInfo info) {
        // In type 1 a tap outside the button does nothing.
        if (type == 2) {
            activity.playDownloadVideo(info);
        }
    }
}

/*
 * Shared row logic for the download lists: subclasses supply rows(), bind and onRowClick, and
 * getView wires them to the offline_list_item layout. Rows are fetched through rows() on every
 * call rather than cached, so the lists in DownloadVideoInfoUtil stay the single source.
 * setCurrentState followed by notifyDataSetChanged switches between browsing and manage mode.
 * Checks go out through the activity's doItemCheck, and the checked state is read back from
 * mDeleteTaskList.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadListActivity;
import com.dradenor.yike.senior.secondpage.playbackcache.download.util.DownloadVideoInfoUtil;

import java.util.List;

/**
 * A download list's rows: in manage mode (state 1) a tap checks a row for deletion; otherwise a
 * tap opens or plays it, and its button acts on its download.
 */
public abstract class DownloadListBaseAdapter extends BaseAdapter {
    protected final Context context;
    protected final DownloadListActivity activity;
    protected final DownloadVideoInfoUtil infoUtil;
    protected final int type;
    /**
     * The value 1 means manage mode and any other value means browsing. A change takes effect only
     * when rows are next bound.
     */
    protected int currentState;

    public DownloadListBaseAdapter(Context context, DownloadListActivity activity, DownloadVideoInfoUtil infoUtil, int type) {
        this.context = context;
        this.activity = activity;
        this.infoUtil = infoUtil;
        this.type = type;
    }

    /** The videos a row stands for, one per row. */
    protected abstract List<VideoInfo> rows();

    protected abstract void bind(VideoInfo info, TextView title, TextView detail, TextView action);

    protected abstract void onRowClick(VideoInfo info);

    protected boolean isChecked(VideoInfo info) {
        // contains relies on VideoInfo's equals to match the video.
        return infoUtil.mDeleteTaskList.contains(info);
    }

    public void setCurrentState(int state) {
        currentState = state;
    }

    /** CHECKED_MODE_ALL checks every row, CHECKED_MODE_UNALL none. */
    public void allChecked(int mode) {
        for (VideoInfo info : rows()) {
            activity.doItemCheck(mode == DownloadListActivity.CHECKED_MODE_ALL, info);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows().size();
    }

    @Override
    public Object getItem(int position) {
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids do not stay with a video when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused as they are. The check box, texts, button and click listener
        // are all set again below, so nothing carries over from the row's previous video.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.offline_list_item, parent, false);
        }
        VideoInfo info = rows().get(position);
        // The click listener captures this value. A row bound before a mode change keeps its old
        // tap behaviour until it is rebound.
        boolean managing = currentState == 1;
        CheckBox check = view.findViewById(R.id.offline_item_check);
        check.setVisibility(managing ? View.VISIBLE : View.GONE);
        check.setChecked(isChecked(info));
        TextView action = view.findViewById(R.id.offline_item_action);
        bind(info, view.findViewById(R.id.offline_item_title), view.findViewById(R.id.offline_item_detail), action);
        // Runs after bind because bind sets the button's visibility itself, and manage mode must
        // override that.
        if (managing) action.setVisibility(View.GONE);
        view.setOnClickListener(v -> {
            if (managing) {
                // Toggles by reading the check state at tap time.
                activity.doItemCheck(!isChecked(info), info);
            } else {
                onRowClick(info);
            }
        });
        return view;
    }
}

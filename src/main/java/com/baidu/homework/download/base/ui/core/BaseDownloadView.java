package com.baidu.homework.download.base.ui.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.download.base.code.BlockCode;
import com.baidu.homework.livecommon.base.LiveBaseActivity;

/** A download state shown over a page: its layout, put into group by show(). */
public abstract class BaseDownloadView {
    private final LiveBaseActivity activity;
    private final ViewGroup group;
    private final BlockCode blockCode;
    private View containerView;

    public BaseDownloadView(LiveBaseActivity activity, ViewGroup group, BlockCode blockCode) {
        this.activity = activity;
        this.group = group;
        this.blockCode = blockCode;
    }

    public abstract int getLayoutId();

    /** Inflates the layout; subclasses fill it after calling this. */
    public void initView() {
        containerView = LayoutInflater.from(activity).inflate(getLayoutId(), group, false);
    }

    /** Builds the view and puts it on top of group. */
    public void show() {
        initView();
        group.addView(containerView);
    }

    public View containerView() {
        return containerView;
    }

    public BlockCode blockCode() {
        return blockCode;
    }

    /** The failure shown: the block code and its number. */
    public BlockCode downloadError() {
        return blockCode;
    }

    /** The page the download belongs to. */
    public String sceneName() {
        return activity.getClass().getSimpleName();
    }

    public LiveBaseActivity hostActivity() {
        return activity;
    }
}

package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that loads in pages. The host calls refresh after each load; the list then shows its rows,
 * its empty view or an error tip. A tap on the footer loads the next page (onUpdate(true)); a tap
 * on the error tip loads the first page again (onUpdate(false)).
 */
public class ListPullView extends FrameLayout {
    public interface OnUpdateListener {
        void onUpdate(boolean isMore);
    }

    private final ListView listView;
    private final TextView footer;
    private final TextView stateView;
    private View emptyView;
    private OnUpdateListener listener;
    private int pageSize;
    private boolean canContentSwipeHorizontal;

    public ListPullView(Context context) {
        this(context, null);
    }

    public ListPullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setTextColor(Color.GRAY);
        footer.setOnClickListener(v -> {
            if (listener != null && footer.isEnabled()) listener.onUpdate(true);
        });
        listView.addFooterView(footer, null, false);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextColor(Color.DKGRAY);
        stateView.setVisibility(GONE);
        stateView.setOnClickListener(v -> {
            if (listener != null) listener.onUpdate(false);
        });
        addView(stateView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    /** The number of rows a page brings. */
    public void prepareLoad(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setEmptyView(View emptyView) {
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
            addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Whether the rows may be swiped sideways (the list does not take those touches). */
    public void setCanContentSwipeHorizontal(boolean can) {
        canContentSwipeHorizontal = can;
    }

    /** After a load: whether the list is empty, whether the load failed, whether a page follows. */
    public void refresh(boolean isEmpty, boolean hasError, boolean hasMore) {
        stateView.setVisibility(GONE);
        if (emptyView != null) emptyView.setVisibility(GONE);
        if (isEmpty && hasError) {
            stateView.setText("加载失败，点击重试");
            stateView.setVisibility(VISIBLE);
        } else if (isEmpty) {
            if (emptyView != null) {
                emptyView.setVisibility(VISIBLE);
            } else {
                stateView.setText("暂无记录");
                stateView.setVisibility(VISIBLE);
            }
        }
        footer.setEnabled(hasMore || hasError);
        footer.setText(hasError ? "加载失败，点击重试" : hasMore ? "点击加载更多" : isEmpty ? "" : "没有更多了");
    }
}

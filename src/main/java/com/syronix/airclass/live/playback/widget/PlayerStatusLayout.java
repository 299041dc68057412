/*
 * A black cover built in code over the player. It holds two centred columns: a spinner with a
 * loading text, and an error text with a retry button. showPlayStatus picks which column is seen
 * or hides the whole layout, and tells an optional listener of every call. PlaybackBaseActivity
 * wires the retry button and drives the states from player events.
 */
package com.syronix.airclass.live.playback.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Covers the player while it loads, and on a failure offers a retry. */
public class PlayerStatusLayout extends FrameLayout {
    public enum PlayStatus {
        STATUS_LOADING,
        STATUS_ERROR,
        STATUS_HIDE
    }

    public interface StatusListener {
        void onStatusChanged(PlayStatus currentStatus);
    }

    private final LinearLayout loading;
    private final LinearLayout error;
    private final Button retry;
    private StatusListener statusListener;

    public PlayerStatusLayout(Context context) {
        this(context, null);
    }

    public PlayerStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // column adds each new column to this layout at full size, so the two columns sit on top
        // of each other and only their visibility decides which one shows.
        loading = column(context);
        loading.addView(new ProgressBar(context));
        loading.addView(text(context, "加载中..."));
        error = column(context);
        error.addView(text(context, "视频加载失败"));
        retry = new Button(context);
        retry.setText("重试");
        error.addView(retry);
        // The layout starts hidden; this call comes before setListener can run, so no listener
        // hears it.
        showPlayStatus(PlayStatus.STATUS_HIDE);
    }

    private LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return column;
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        return view;
    }

    /** retry: a tap on the retry button; statusListener: each change of status (may be null). */
    public void setListener(View.OnClickListener retryListener, StatusListener statusListener) {
        retry.setOnClickListener(retryListener);
        this.statusListener = statusListener;
    }

    public void showPlayStatus(PlayStatus status) {
        // Example: STATUS_ERROR shows the layout, hides loading and shows error; STATUS_HIDE hides
        // the layout itself, so the children's visibility does not matter.
        setVisibility(status == PlayStatus.STATUS_HIDE ? GONE : VISIBLE);
        loading.setVisibility(status == PlayStatus.STATUS_LOADING ? VISIBLE : GONE);
        error.setVisibility(status == PlayStatus.STATUS_ERROR ? VISIBLE : GONE);
        // The listener hears every call, even when the status is the same as the one already
        // shown.
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }
    }
}

/*
 * Wraps a SeekBar scaled 0..MAX, with a marker layer above it. Drags are reported to one
 * OnChangeListener as fractions: onStartDrag and onStartChange, then onChangeProgress for each
 * user move, then onEndChange and onEndDrag. The *Out methods are public, so outside touch
 * handling can drive the same path. Markers come from setQuestionItems followed by
 * initSeekPointView. A tap on a marker shows its text in a popup and passes the question to a
 * callback.
 */
package com.dradenor.yike.mvp.playback.plugin.bar.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.homework.base.Callback;
import com.dradenor.yike.mvp.record.signals.InteractSignalWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback seek bar: progress on a 0..1000 scale, and a marker for each question of the
 * lesson that seeks to it. Drags, whether on the bar or driven from outside (the gesture helper,
 * the bottom bar's larger touch area), are reported as fractions of the duration.
 */
public class PlaybackSeekView extends FrameLayout {
    /**
     * A progress of 250 is reported as 250 / 1000f, which is 0.25.
     */
    public static final int MAX = 1000;

    public interface OnChangeListener {
        void onStartDrag();

        void onEndDrag();

        void onStartChange(float progress);

        void onChangeProgress(float progressForTouch);

        void onEndChange(float progress);
    }

    private final SeekBar seekBar;
    private final FrameLayout markerLayer;
    private final List<InteractSignalWrapper> questions = new ArrayList<>();
    private OnChangeListener listener;
    private PopupWindow keyPointPopupWindow;

    public PlaybackSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX);
        // The marker layer is added after the bar, so it draws above it and gets taps on its
        // markers first.
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        markerLayer = new FrameLayout(context);
        addView(markerLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress set through setProgress arrives with fromUser false, so only user moves
                // are reported.
                onProgressChangedOut(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                onStartTrackingTouchOut();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                onStopTrackingTouchOut();
            }
        });
    }

    public void setOnSeekListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }


    public void onStartTrackingTouchOut() {
        if (listener != null) {
            listener.onStartDrag();
            listener.onStartChange(seekBar.getProgress() / (float) MAX);
        }
    }

    public void onProgressChangedOut(int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        // Setting the bar only when the value differs lets outside callers move it. The
        // setProgress call comes back with fromUser false, so it does not recurse.
        if (progress != seekBar.getProgress()) {
            seekBar.setProgress(progress);
        }
        if (listener != null) {
            listener.onChangeProgress(progress / (float) MAX);
        }
    }

    public void onStopTrackingTouchOut() {
        if (listener != null) {
            listener.onEndChange(seekBar.getProgress() / (float) MAX);
            listener.onEndDrag();
        }
    }

    /** The questions whose markers initSeekPointView places. */
    public void setQuestionItems(List<InteractSignalWrapper> items) {
        questions.clear();
        if (items != null) {
            questions.addAll(items);
        }
    }

    /**
     * Places a marker at each question's start along barWidth; tapping it shows the question's
     * name and hands the question on.
     */
    public void initSeekPointView(long durationSecond, final Callback<InteractSignalWrapper> callback, int barWidth) {
        markerLayer.removeAllViews();
        // A zero or negative duration would break the division below, so no markers are placed.
        if (durationSecond <= 0) {
            return;
        }
        // The marker size is half the view's height, and at least 1 px when the view has not been
        // laid out yet.
        int size = Math.max(1, getHeight() / 2);
        for (final InteractSignalWrapper question : questions) {
            View marker = new View(getContext());
            marker.setBackgroundColor(Color.parseColor("#FFB300"));
            LayoutParams lp = new LayoutParams(size, size, Gravity.CENTER_VERTICAL);
            // With barWidth 600, startTime 30 and duration 120, the margin is 150. A start past
            // the end is clamped to the bar's end.
            lp.leftMargin = (int) (barWidth * Math.min(1f, question.startTime / (float) durationSecond));
            // The callback must be non-null whenever there are questions.
            marker.setOnClickListener(v -> {
                showKeyPoint(v, question);
                callback.callback(question);
            });
            markerLayer.addView(marker, lp);
        }
    }

    private void showKeyPoint(View anchor, InteractSignalWrapper question) {
        // Only one key-point popup shows at a time.
        dismissKeyPointPopupWindow();
        // Without text no popup shows, though the tap still reaches the callback.
        if (question.text == null) {
            return;
        }
        TextView text = new TextView(getContext());
        text.setText(question.text);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.parseColor("#CC000000"));
        keyPointPopupWindow = new PopupWindow(text, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        keyPointPopupWindow.showAsDropDown(anchor);
    }

    public void dismissKeyPointPopupWindow() {
        if (keyPointPopupWindow != null) {
            keyPointPopupWindow.dismiss();
            keyPointPopupWindow = null;
        }
    }

    /** Touches given by a larger area around the bar (SeekBarParentClickHelper) move the bar itself. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on this view is passed to the inner bar, so its drag callbacks fire as for a
        // direct touch.
        return seekBar.onTouchEvent(event);
    }

    public void clearResource() {
        dismissKeyPointPopupWindow();
        markerLayer.removeAllViews();
        // With the listener dropped, later drags report to nobody.
        listener = null;
    }
}

/*
 * Turns horizontal swipes on the activity's content view into seek-bar drags. initParam stores the
 * activity and seek controller, initView installs a touch listener on android.R.id.content,
 * setSwitchOn enables or disables it, and release detaches the listener and drops both references.
 * The single instance is reached through Companion.getInstance. initParam must come before
 * initView, since initView reads the activity.
 */
package com.dradenor.yike.mvp.mix.service.gesture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dradenor.yike.mvp.playback.plugin.bar.widget.PlaybackSeekView;
import com.dradenor.yike.mvp.record.service.controlbar.RecordSeekBarController;

/**
 * Seeking by a horizontal swipe over the room's picture: the finger's place across the screen is
 * the place in the lesson. It drives the seek bar through its controller while switched on.
 */
public class GestureHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final GestureHelper instance = new GestureHelper();

        public GestureHelper getInstance() {
            return instance;
        }
    }

    private Activity activity;
    private RecordSeekBarController controller;
    private boolean switchOn;
    private float downX;
    private boolean dragging;

    public void initParam(Activity activity, RecordSeekBarController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        final View content = activity.findViewById(android.R.id.content);
        final int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        content.setOnTouchListener((v, e) -> {
            // When switched off, with no controller or with an unmeasured view, the event is not
            // consumed and reaches other handlers; the zero-width check also avoids dividing by
            // zero below.
            if (!switchOn || controller == null || v.getWidth() == 0) {
                return false;
            }
            // Finger x as a share of the width, clamped to 0..1 and scaled to
            // PlaybackSeekView.MAX: x 250 on a 1000 px view gives a quarter of MAX.
            int progress = (int) (Math.max(0f, Math.min(1f, e.getX() / v.getWidth())) * PlaybackSeekView.MAX);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    dragging = false;
                    // Consuming the down event keeps the following moves coming to this listener.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts once the finger has moved more than the touch slop from the
                    // down point, and the two start calls run once per gesture.
                    if (!dragging && Math.abs(e.getX() - downX) > slop) {
                        dragging = true;
                        controller.setDragSeekBar(true);
                        controller.onStartTrackingTouchOut();
                    }
                    if (dragging) {
                        controller.onProgressChangedOut(progress, true);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        controller.onStopTrackingTouchOut();
                    }
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        controller.onCancelDrag();
                    }
                    dragging = false;
                    return true;
                default:
                    return false;
            }
        });
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public void release() {
        if (activity != null) {
            activity.findViewById(android.R.id.content).setOnTouchListener(null);
        }
        activity = null;
        controller = null;
    }
}

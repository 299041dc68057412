package com.dradenor.yike.mvp.plugin.ppt.capture.label;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.lib_teaching_mvp_ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Shows a new lesson label: the screenshot and the lesson time it marks, for three seconds. */
public class LiveBarLabelPlugin {
    public static final int IS_LIVE_TYPE = 1;
    public static final int IS_PLAYBACK_TYPE = 2;
    private static final long SHOW_MS = 3000;
    private View labelView;

    /** @param position the marked time: the stream's timestamp in ms when live, else seconds of the lesson */
    public void showLessonLabel(Bitmap capture, Activity activity, ViewGroup container, long position, long lessonId, long courseId, int liveType) {
        if (activity == null || container == null) {
            return;
        }
        hide();
        View view = LayoutInflater.from(activity).inflate(R.layout.lr_player_label_layout, container, false);
        ((ImageView) view.findViewById(R.id.lr_player_label_image)).setImageBitmap(capture);
        // a live lesson marks the stream's timestamp (ms), a recorded one its own time (s)
        String time = liveType == IS_LIVE_TYPE ? new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(position))
                : String.format(Locale.US, "%02d:%02d", position / 60, position % 60);
        ((TextView) view.findViewById(R.id.lr_player_label_text)).setText("已标记 " + time);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        labelView = view;
        view.setOnClickListener(v -> hide());
        view.postDelayed(() -> {
            if (labelView == view) {
                hide();
            }
        }, SHOW_MS);
    }

    private void hide() {
        if (labelView != null && labelView.getParent() instanceof ViewGroup) {
            ((ViewGroup) labelView.getParent()).removeView(labelView);
        }
        labelView = null;
    }
}

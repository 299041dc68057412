/*
 * Adds a yellow text label to the top-right corner of a replay page, showing the course, lesson
 * and room ids that the page holds when this object is built.
 */
package com.syronix.airclass.live.test;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;

/** Debug builds: a corner label on a replay naming its course, lesson and room. */
public class TestPlugin {
    public TestPlugin(Activity activity) {
        // Any other kind of activity gets no label.
        if (!(activity instanceof PlaybackBaseActivity)) {
            return;
        }
        PlaybackBaseActivity page = (PlaybackBaseActivity) activity;
        TextView label = new TextView(activity);
        label.setTextColor(Color.YELLOW);
        // The text is built once, so later changes to these ids are not shown.
        label.setText("debug course:" + page.courseId + " lesson:" + page.lessonId + " room:" + page.liveRoomId);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        // addContentView puts the label over the activity's existing content instead of replacing
        // it.
        activity.addContentView(label, params);
    }
}

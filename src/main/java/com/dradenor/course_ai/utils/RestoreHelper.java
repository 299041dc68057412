package com.dradenor.course_ai.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.baidu.homework.base.Callback;

/**
 * After the room page was recreated, asks whether to go on with the lesson: go on closes the
 * question, leave tells the callback (which ends the room).
 */
public class RestoreHelper {
    private final Activity activity;
    private final long courseId;
    private final long lessonId;
    private final Callback<Object> exitCallback;
    private AlertDialog dialog;

    public RestoreHelper(Activity activity, long courseId, long lessonId, Callback<Object> exitCallback) {
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.exitCallback = exitCallback;
    }

    public void show() {
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage("课堂已恢复，是否继续上课？")
                .setCancelable(false)
                .setPositiveButton("继续上课", (d, which) -> d.dismiss())
                .setNegativeButton("退出教室", (d, which) -> exitCallback.callback(null))
                .show();
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

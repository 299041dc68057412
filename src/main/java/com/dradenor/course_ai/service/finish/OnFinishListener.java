package com.dradenor.course_ai.service.finish;

/** What the room does for the finish dialog's buttons and outcome. */
public interface OnFinishListener {
    void onShowError();

    void onShowSuccess();

    void reviewLesson();

    void exitClick();
}

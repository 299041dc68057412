package com.dradenor.yike.mvp.plugin.plugin.answerresult.base;

import android.app.Activity;

/** One way of showing an interaction's result over a room page. */
public interface IAnswerResultView {
    void setCallback(IAnswerShowCallback callback);

    void show(Activity activity);

    void release();
}

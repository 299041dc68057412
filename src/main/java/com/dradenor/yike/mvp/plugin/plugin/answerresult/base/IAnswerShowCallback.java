package com.dradenor.yike.mvp.plugin.plugin.answerresult.base;

/** Told when a result view has come up and when it has gone. */
public interface IAnswerShowCallback {
    void onShowSuccess();

    void onDismiss();
}

package com.dradenor.yike.mvp.plugin.bar.input;

import android.widget.ImageView;

/** What the control bar asks of its room. */
public interface LiveControlBarRequest {
    void quitPage();

    /** A screenshot; with makeLabel a label (mark) of this moment. */
    void capture(boolean makeLabel);

    void showLabelList();

    void testBtnCLick();

    void fullScreen(ImageView fullScreenButton);

    boolean isFullScreen();

    void clikeFastMode(ImageView fastModeButton, boolean open);

    /** True while the quiz-answer tip should show. */
    boolean getShowLiveTestTips();

    void refresh(int from);

    void forceCloseInteract();

    void switchBpLecture(boolean currentSwitchOpen);
}

package com.baidu.homework.livecommon.screen.adapt;

/**
 * A page laid out for a design width (or height) in dp.
 */
public interface ScreenAdaptable {
    int getSizeInDp();

    boolean isBaseOnWidth();
}

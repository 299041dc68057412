package com.baidu.homework.common.ui.helper;

import com.baidu.homework.base.ContextHolder;

public class CommonUiHelper {
    /** The default width of a picked image: the screen's width in pixels. */
    public static int defaultWidth() {
        return ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}

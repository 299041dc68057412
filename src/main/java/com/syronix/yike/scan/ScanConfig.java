package com.syronix.yike.scan;

import android.content.res.Configuration;

import com.baidu.homework.base.ContextHolder;

/** How the scan page is laid out: the pad layout on screens 600 dp wide and more. */
public class ScanConfig {

    public static boolean isPad() {
        Configuration configuration = ContextHolder.getContext().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }
}

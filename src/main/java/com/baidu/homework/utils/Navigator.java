package com.baidu.homework.utils;

import android.app.Activity;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.livecommon.helper.LiveHelper;

/** Opens the book bag's web page, where a scanned book is read and registered. */
public class Navigator {
    static final String BOOK_BAG_PATH = "/static/bookbag/index.html";

    public static void open(Activity activity) {
        LiveHelper.openUrl(activity, HostConfig.getHost() + BOOK_BAG_PATH);
    }
}

package com.baidu.homework.activity.live.web.deer;

/** What the page hears while it loads. */
public interface DeerCallback {
    void onLoadProgress(int progress);

    void onLoadFail();
}

package com.baidu.homework.activity.live.web;

/** What a live hybrid page does for its web page's actions. */
public interface LiveActivityCallback {
    /** Closes the loading view that covers the page until the page says it is ready. */
    void closePrimarySwitch();
}

package com.baidu.homework.eventbus;

/** Where a subscriber is called: on the posting thread or on the main thread. */
public enum ThreadMode {
    POSTING,
    MAIN
}

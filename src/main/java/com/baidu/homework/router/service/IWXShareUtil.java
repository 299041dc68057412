package com.baidu.homework.router.service;

/** Sharing to WeChat. */
public interface IWXShareUtil {
    /** Where a share goes: a chat, or Moments. */
    enum Scene {
        SESSION, TIMELINE
    }
}

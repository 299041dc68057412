package com.baidu.homework.livecommon.bridge.api;

/**
 * Marks a page that hosts the live events (the home page).
 */
public interface LiveEventHost {
}

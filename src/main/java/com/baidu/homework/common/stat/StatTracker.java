/*
 * Logs a PAGE_VIEW event with the page name as its parameter.
 */
package com.baidu.homework.common.stat;

/** Page views. */
public class StatTracker {

    public static void trackPage(String page) {
        EventTracker.track("PAGE_VIEW", new String[]{"page", page});
    }
}

package com.baidu.homework.activity.live.update;

import java.util.HashMap;
import java.util.Map;

/**
 * The app-update state of each course, by course id, for this run of the app.
 */
public class AppUpdateStoreInfo {
    private static final AppUpdateStoreInfo INSTANCE = new AppUpdateStoreInfo();
    private final Map<String, AppUpdateStoreItem> items = new HashMap<>();

    public static AppUpdateStoreInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String courseId, AppUpdateStoreItem item) {
        items.put(courseId, item);
    }

    public synchronized AppUpdateStoreItem getUpdateInfo(String courseId) {
        return items.get(courseId);
    }

    public synchronized void clear() {
        items.clear();
    }
}

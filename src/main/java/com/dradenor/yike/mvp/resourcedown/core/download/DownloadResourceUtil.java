package com.dradenor.yike.mvp.resourcedown.core.download;

import com.syronix.common.datastorage.DataStorage;

/** A course's download settings, kept in the default storage. */
public class DownloadResourceUtil {
    /** Whether the course's courseware comes split into parts. */
    public static void setResourceSplitConfig(long courseId, boolean split) {
        DataStorage.put("resource_split_" + courseId, split);
    }

    /** Whether parts of the course's split courseware are downloaded in class. */
    public static void setResourceSplitNeedDownInClass(long courseId, boolean needDown) {
        DataStorage.put("resource_split_in_class_" + courseId, needDown);
    }
}

/*
 * Holds the one process-wide LessonCache of StepInfo entries, which StepInfo.storeInfoOnly fills
 * under the entry's own ids.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.flow.StepInfo;

/** The lessons' entry step info. */
public class StepInfoCache extends LessonCache<StepInfo> {
    private static final StepInfoCache INSTANCE = new StepInfoCache();

    public static StepInfoCache getInstance() {
        return INSTANCE;
    }
}

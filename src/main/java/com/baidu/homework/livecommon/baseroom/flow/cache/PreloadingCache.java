/*
 * Holds the one process-wide LessonCache of TeachingPreloading answers, keyed by course and lesson
 * id; getInstance always returns that instance.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;

/** The lessons' preloading answer. */
public class PreloadingCache extends LessonCache<TeachingPreloading> {
    private static final PreloadingCache INSTANCE = new PreloadingCache();

    public static PreloadingCache getInstance() {
        return INSTANCE;
    }
}

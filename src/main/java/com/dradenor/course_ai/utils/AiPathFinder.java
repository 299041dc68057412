package com.dradenor.course_ai.utils;

import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

/** Where the AI lesson's downloaded resources lie. */
public class AiPathFinder {
    public static String getCourseLessonId(long courseId, long lessonId) {
        return courseId + "_" + lessonId;
    }

    /** The lesson's own resources. */
    public static String getPrePath(long courseId, long lessonId) {
        return DownPathConfig.getLectureResourceByCourseAndLesson(courseId, lessonId);
    }

    /** The resources all AI lessons share (the runtime core, type 151). */
    public static String getPreCurrencyPath(long courseId, long lessonId) {
        return DownPathConfig.getContainerResource(151);
    }
}

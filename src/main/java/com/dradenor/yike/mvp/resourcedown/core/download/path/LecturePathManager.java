package com.dradenor.yike.mvp.resourcedown.core.download.path;

import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.io.File;

/** Where a lesson's lecture downloads are unzipped. */
public class LecturePathManager {
    /** The unzipped bundle of the lesson's recorded interactions (lbp). */
    public static String getParentLBPRecordBundleUnzipPath(long courseId, long lessonId) {
        return new File(DownPathConfig.getLectureResourceByCourseAndLesson(courseId, lessonId), "bundle").getAbsolutePath();
    }
}

package com.dradenor.yike.mvp.resourcedown.core.download;

import com.baidu.homework.base.ContextHolder;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;

import java.io.File;

/**
 * Where a room's downloads are kept, under the app's files: lesson/<courseId>_<lessonId>/ holds
 * a lesson's courseware (lecture/) and its recorded signal files, container/<type>/ the unzipped
 * runtime resources of a container type.
 */
public class DownPathConfig {
    private static File root() {
        return new File(ContextHolder.getContext().getFilesDir(), "live_down");
    }

    /** The lesson's folder, where its downloads are saved under their file ids. */
    public static String getLessonDir(long courseId, long lessonId) {
        return new File(root(), "lesson" + File.separator + courseId + "_" + lessonId).getAbsolutePath();
    }

    /** The recorded signals of one live room of the lesson. */
    public static String getFullRecordSignalFileAbsolutePath(long courseId, long lessonId, long liveRoomId) {
        return new File(getLessonDir(courseId, lessonId), "record_signal_" + liveRoomId + ".json").getAbsolutePath();
    }

    public static String getLectureResourceByCourseAndLesson(long courseId, long lessonId) {
        return new File(getLessonDir(courseId, lessonId), "lecture").getAbsolutePath();
    }

    /** The lesson's download with this file id; null when the lesson has none such. */
    public static RoomDownInfoList.RoomDownInfo getDownInfo(long lessonId, long courseId, String fileId) {
        RoomDownInfoList list = RoomDownInfoConverter.createPreloadData(courseId, lessonId);
        if (list != null) {
            for (RoomDownInfoList.RoomDownInfo info : list.downInfoList) {
                if (info.fileId.equals(fileId)) {
                    return info;
                }
            }
        }
        return null;
    }

    /** A downloaded zip's name is "<md5>_<name>": its two parts, or null for another name. */
    public static String[] getFileInfo(String zipName) {
        int split = zipName == null ? -1 : zipName.indexOf('_');
        if (split <= 0) {
            return null;
        }
        return new String[]{zipName.substring(0, split), zipName.substring(split + 1)};
    }

    /** The unzipped resources of a container type, e.g. 151 for the runtime core. */
    public static String getContainerResource(int resourceType) {
        return new File(root(), "container" + File.separator + resourceType).getAbsolutePath();
    }
}

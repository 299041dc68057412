/*
 * Holds one replay video's description, course links, expiry and download progress, and converts
 * it to and from a playback schedule table row, field by field. The row's expDateState column
 * carries state, and both directions share the same part list object instead of copying it.
 */
package com.baidu.homework.livecommon.util.playback;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.db.model.PlaybackScheduleModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A replay video kept for offline play: what it is, where it belongs, and its download. */
public class VideoInfo implements Serializable {
    /**
     * The order of these values matters: VideoInfoManager treats states below STATE_PAUSED as
     * still running, and writes STATE_FINISHED's value 4 as the cache status.
     */
    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_EXPIRED = 5;

    public String resourceId = "";
    public String videoName = "";
    public long courseId;
    public String courseName = "";
    public int lessonIndex;
    public String courseTag = "";
    public String jmpUrlForPlayback = "";
    public String jmpUrlForCourseIndex = "";
    public String subTitle = "";
    public String courseDateTitle = "";
    public int courseType;
    /** time (ms) after which the video may not be played; 0 for never */
    public long expDate;
    /**
     * Expected total bytes; once a download finishes it is at least downloadSize.
     */
    public long fileSize;
    /**
     * Bytes of the files written so far, added to after each file.
     */
    public long downloadSize;
    /**
     * One of the STATE_ values.
     */
    public int state;
    public int isRhLesson;
    /**
     * Replaced by VideoInfoManager only when it is given a non-null list.
     */
    public List<String> videoPartList = new ArrayList<>();

    /** The row of the playback schedule table for this video and the signed-in user. */
    public PlaybackScheduleModel transferVideoInfoModel() {
        PlaybackScheduleModel m = new PlaybackScheduleModel();
        m.videoId = resourceId;
        // The user id is read when this runs, so the row is filed under whoever is signed in at
        // that moment.
        m.userid = LiveCommonHelper.getAccountService().getUserId();
        m.courseId = courseId;
        m.courseName = courseName;
        m.videoName = videoName;
        m.lessonIndex = lessonIndex;
        m.courseTag = courseTag;
        m.jmpUrlForPlayback = jmpUrlForPlayback;
        m.jmpUrlForCourseIndex = jmpUrlForCourseIndex;
        m.subTitle = subTitle;
        m.courseDateTitle = courseDateTitle;
        m.courseType = courseType;
        m.expDate = expDate;
        // The task state goes into the expDateState column, and from reads it back from there.
        m.expDateState = state;
        m.fileSize = fileSize;
        m.downloadSize = downloadSize;
        m.isRhLesson = isRhLesson;
        m.videoPartList = videoPartList;
        return m;
    }

    /**
     * Builds a task from a stored row; the row's userid is not carried over.
     */
    public static VideoInfo from(PlaybackScheduleModel m) {
        VideoInfo info = new VideoInfo();
        info.resourceId = m.videoId;
        info.courseId = m.courseId;
        info.courseName = m.courseName;
        info.videoName = m.videoName;
        info.lessonIndex = m.lessonIndex;
        info.courseTag = m.courseTag;
        info.jmpUrlForPlayback = m.jmpUrlForPlayback;
        info.jmpUrlForCourseIndex = m.jmpUrlForCourseIndex;
        info.subTitle = m.subTitle;
        info.courseDateTitle = m.courseDateTitle;
        info.courseType = m.courseType;
        info.expDate = m.expDate;
        info.state = m.expDateState;
        info.fileSize = m.fileSize;
        info.downloadSize = m.downloadSize;
        info.isRhLesson = m.isRhLesson;
        info.videoPartList = m.videoPartList;
        return info;
    }
}

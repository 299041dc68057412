package com.dradenor.yike.senior.secondpage.playbackcache.download.util;

import android.app.Activity;

import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The download lists of the user's replay videos: all of them (mCourseTaskList), those still
 * downloading (mCachingList) and those done (mCachedList), and the ones checked for deletion.
 */
public class DownloadVideoInfoUtil {
    public final List<VideoInfo> mCourseTaskList = new ArrayList<>();
    public final List<VideoInfo> mCachingList = new ArrayList<>();
    public final List<VideoInfo> mCachedList = new ArrayList<>();
    public final List<VideoInfo> mDeleteTaskList = new ArrayList<>();

    /** Reloads the lists; courseId -1 takes every course, else the done list holds that course's. */
    public void updateVideoList(Activity activity, long courseId) {
        mCourseTaskList.clear();
        mCachingList.clear();
        mCachedList.clear();
        for (VideoInfo info : VideoInfoManager.getInstance().getTasks()) {
            mCourseTaskList.add(info);
            if (info.state < VideoInfo.STATE_FINISHED) {
                mCachingList.add(info);
            } else if (courseId == -1 || info.courseId == courseId) {
                mCachedList.add(info);
            }
        }
        List<VideoInfo> stale = new ArrayList<>();
        for (VideoInfo checked : mDeleteTaskList) {
            if (VideoInfoManager.getInstance().getTask(checked.resourceId) == null) stale.add(checked);
        }
        mDeleteTaskList.removeAll(stale);
    }

    public String getCourseName(long courseId) {
        for (VideoInfo info : mCourseTaskList) {
            if (info.courseId == courseId) return info.courseName;
        }
        return "";
    }

    /** Checks or unchecks one video for deletion. */
    public void doCheck(boolean isChecked, VideoInfo info) {
        mDeleteTaskList.remove(info);
        if (isChecked) mDeleteTaskList.add(info);
    }

    /** Checks or unchecks every video of info's course. */
    public void doCourseCheck(boolean isChecked, VideoInfo info) {
        for (VideoInfo video : mCourseTaskList) {
            if (video.courseId == info.courseId) doCheck(isChecked, video);
        }
    }

    public long getUsedSpace() {
        return VideoInfoManager.getInstance().getUsedSpace();
    }

    public void clear() {
        mCourseTaskList.clear();
        mCachingList.clear();
        mCachedList.clear();
        mDeleteTaskList.clear();
    }
}

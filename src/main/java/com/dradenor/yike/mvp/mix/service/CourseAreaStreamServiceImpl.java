package com.dradenor.yike.mvp.mix.service;

import android.view.View;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;

/**
 * The course area's teacher video: of the given type (1: the record player's, else a remote
 * stream) and shown in the given view. The player's video may always be captured; a stream only
 * while it shows.
 */
@ServiceName(value = "课程区老师视频")
public class CourseAreaStreamServiceImpl extends AbsComponentService implements ICourseAreaStreamService {
    private final int teacherVideoType;
    private final View videoView;

    public CourseAreaStreamServiceImpl(ControllerProvider provider, int teacherVideoType, View videoView) {
        super(provider);
        this.teacherVideoType = teacherVideoType;
        this.videoView = videoView;
    }

    @Override
    public boolean isStreamVideoShowing() {
        return videoView != null && videoView.isShown();
    }

    @Override
    public int teacherVideoType() {
        return teacherVideoType;
    }

    @Override
    public boolean canCapture() {
        return teacherVideoType == 1 || isStreamVideoShowing();
    }
}

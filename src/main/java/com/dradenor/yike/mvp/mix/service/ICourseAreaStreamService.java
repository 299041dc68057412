package com.dradenor.yike.mvp.mix.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The course area's teacher stream: whether it shows, its kind, and whether it may be captured. */
public interface ICourseAreaStreamService extends IComponentService {
    boolean isStreamVideoShowing();

    /** 1: the teacher video comes from the record player; otherwise from the remote stream. */
    int teacherVideoType();

    boolean canCapture();
}

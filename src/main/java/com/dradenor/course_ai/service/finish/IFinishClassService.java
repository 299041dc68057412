package com.dradenor.course_ai.service.finish;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The end-of-class dialog of the AI room. */
public interface IFinishClassService extends IComponentService {
    void finishClass();

    boolean isShowing();
}

/*
 * Component service contract with seven getters, each returning one FrameLayout container of the
 * room, chosen by role such as index, interact, video root or loading.
 */
package com.dradenor.course_ai.service;

import android.widget.FrameLayout;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

public interface IRoomContainerService extends IComponentService {
    FrameLayout getIndexContainer();

    FrameLayout getFuncsContainer();

    FrameLayout getInteractContainer();

    FrameLayout getNaInteractContainer();

    FrameLayout getInteractResultContainer();

    FrameLayout getVideoRootContainer();

    FrameLayout getLoadingContainer();
}

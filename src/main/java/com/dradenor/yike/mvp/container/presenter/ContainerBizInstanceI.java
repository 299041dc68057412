package com.dradenor.yike.mvp.container.presenter;

import com.dradenor.yike.mvp.container.ContainerManager;

/** Given to ContainerManager.init: makes the presenter of a container type when a room first needs it. */
public interface ContainerBizInstanceI {
    IContainerPresenter initBizContainer(ContainerManager manager, int intContainerType, long courseId, long lessonId);
}

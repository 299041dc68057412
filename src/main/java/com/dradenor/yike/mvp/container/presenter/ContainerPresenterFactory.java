package com.dradenor.yike.mvp.container.presenter;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

/** Makes the presenter of a container type for a room's ContainerManager. */
public class ContainerPresenterFactory {
    public static IContainerPresenter getContainerPresenter(ContainerManager manager, int containerType, long courseId, long lessonId) {
        RecoverLog.e("ContainerPresenterFactory", "no presenter for container type " + containerType);
        return null;
    }
}

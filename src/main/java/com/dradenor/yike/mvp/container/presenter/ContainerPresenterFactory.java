package com.dradenor.yike.mvp.container.presenter;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

/**
 * Makes the presenter of a container type for a room's ContainerManager: the Cocos package
 * (type 83) plays in a Cocos container, the question package (type 21) in a web container.
 */
public class ContainerPresenterFactory {
    public static IContainerPresenter getContainerPresenter(ContainerManager manager, int containerType, long courseId, long lessonId) {
        switch (containerType) {
            case CocosContainerPresenter.CONTAINER_TYPE:
                return new CocosContainerPresenter(manager, containerType);
            case WebContainerPresenter.CONTAINER_TYPE:
                return new WebContainerPresenter(manager, containerType);
            default:
                RecoverLog.e("ContainerPresenterFactory", "no presenter for container type " + containerType);
                return null;
        }
    }
}

package com.dradenor.yike.mvp.container.consumer;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;

/** A container that can make another of its kind for a container id. */
public interface InitBizContainerI {
    AbsAppContainer createBizContainer(ContainerManager containerManager, String containerId);
}

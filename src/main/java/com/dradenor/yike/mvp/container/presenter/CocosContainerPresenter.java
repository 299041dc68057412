package com.dradenor.yike.mvp.container.presenter;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.CocosNaMixAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerStatus;

/**
 * The Cocos package's presenter: one record-room Cocos container of the package, brought up to
 * ACTIVE at once, so that it takes the package's signals once the runtime has booted it.
 */
public class CocosContainerPresenter implements IContainerPresenter {
    public static final int CONTAINER_TYPE = 83;
    private final CocosNaMixAppContainer container;

    public CocosContainerPresenter(ContainerManager manager, int containerType) {
        container = new CocosNaMixAppContainer(manager, "cocos_" + containerType, containerType);
        container.setShouldStatus(ContainerStatus.ACTIVE);
    }

    public CocosNaMixAppContainer getContainer() {
        return container;
    }

    @Override
    public void release() {
        container.release();
    }
}

package com.dradenor.yike.mvp.container.presenter;

/** The business side of one container type: it makes the type's containers for the manager. */
public interface IContainerPresenter {
    void release();
}

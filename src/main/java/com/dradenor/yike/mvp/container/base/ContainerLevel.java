package com.dradenor.yike.mvp.container.base;

/** Where a container's view stacks on the room's page: a later level draws above an earlier one. */
public enum ContainerLevel {
    LEVEL_COCOS_INTERACT_DEFAULT
}

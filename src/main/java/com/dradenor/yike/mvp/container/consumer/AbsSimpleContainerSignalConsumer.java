package com.dradenor.yike.mvp.container.consumer;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.video.message.MediaMessage;

/**
 * Takes the room's signals for one container while registered with the container manager. The
 * executor offers each signal to the registered consumers in turn.
 */
public abstract class AbsSimpleContainerSignalConsumer {
    protected final ContainerManager containerManager;
    protected final String containerId;

    public AbsSimpleContainerSignalConsumer(ContainerManager containerManager, String containerId) {
        this.containerManager = containerManager;
        this.containerId = containerId;
    }

    public void register() {
        containerManager.registerConsumer(this);
    }

    public void unregister() {
        containerManager.unregisterConsumer(this);
    }

    /** Handles a signal; true when it was this container's. */
    public abstract boolean consume(MediaMessage message);

    /** Ends the question the container shows, if any. */
    public abstract void finishInteract();
}

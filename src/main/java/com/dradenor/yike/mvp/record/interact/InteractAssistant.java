package com.dradenor.yike.mvp.record.interact;

import com.dradenor.yike.mvp.container.ContainerManager;

/** Ends the questions of a recorded room, before a seek replays from another point. */
public class InteractAssistant {
    public static void forceFinishInteract(ContainerManager containerManager) {
        if (containerManager != null) {
            containerManager.finishInteracts();
        }
    }
}

package com.dradenor.course_ai.container;

import com.dradenor.course_ai.signal.AISignalDirectoryManager;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

/** The AI room's question container: the question signal on screen, if any. */
public class AiContainerPresenter implements IContainerPresenter {
    public static final int CONTAINER_TYPE = 2;
    private final ContainerManager containerManager;
    private MediaMessage current;

    public AiContainerPresenter(ContainerManager containerManager, int containerType, long courseId, long lessonId) {
        this.containerManager = containerManager;
    }

    /** Puts the question on screen and marks it as run in the directory. */
    public void show(MediaMessage message) {
        current = message;
        AISignalDirectoryManager.INSTANCE.updateExecuteInteract(SignalUtil.getInteractId(message));
    }

    public MediaMessage getCurrent() {
        return current;
    }

    public void close() {
        current = null;
    }

    @Override
    public void release() {
        current = null;
    }
}

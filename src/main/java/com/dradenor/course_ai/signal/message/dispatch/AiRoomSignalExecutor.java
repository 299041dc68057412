package com.dradenor.course_ai.signal.message.dispatch;

import com.dradenor.course_ai.container.AiContainerPresenter;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.video.message.MediaMessage;

/** Runs the AI room's question signals: each one is shown in the room's question container. */
public class AiRoomSignalExecutor extends AbsSignalExecutor {
    @Override
    protected void execute(MediaMessage message) {
        IContainerPresenter presenter = containerManager.getContainerPresenter(AiContainerPresenter.CONTAINER_TYPE);
        if (presenter instanceof AiContainerPresenter) {
            ((AiContainerPresenter) presenter).show(message);
        }
    }
}

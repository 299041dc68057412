/*
 * Looks up the AI room's question presenter by its container type and closes it, which removes its
 * web view; any other presenter type is left alone.
 */
package com.dradenor.course_ai.container;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;

/** Takes the question on screen away, answered or not. */
public class InteractCloseHelper {
    public static void forceFinishInteract() {
        IContainerPresenter presenter = ContainerManager.getInstance().getContainerPresenter(AiContainerPresenter.CONTAINER_TYPE);
        if (presenter instanceof AiContainerPresenter) {
            ((AiContainerPresenter) presenter).close();
        }
    }
}

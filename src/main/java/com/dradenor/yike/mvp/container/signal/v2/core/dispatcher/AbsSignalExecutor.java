package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher;

import android.app.Activity;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.Collections;
import java.util.List;

/**
 * Runs a room's signals: a driver resets it for a lesson with the room's ContainerManager, then
 * merges signals into it. Each signal is handed to execute() in order; after release() nothing runs.
 */
public abstract class AbsSignalExecutor {
    protected Activity activity;
    protected ContainerManager containerManager;
    protected long courseId;
    protected long lessonId;

    public AbsSignalExecutor reset(Activity activity, ContainerManager containerManager, long courseId, long lessonId) {
        this.activity = activity;
        this.containerManager = containerManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        return this;
    }

    public void mergeMediaMessage(MediaMessage message) {
        mergeMediaMessage(Collections.singletonList(message));
    }

    public void mergeMediaMessage(List<MediaMessage> messages) {
        if (messages == null || containerManager == null) {
            return;
        }
        for (MediaMessage message : messages) {
            if (message != null) {
                execute(message);
            }
        }
    }

    /** Runs one signal against the room's containers. */
    protected abstract void execute(MediaMessage message);

    public void release() {
        containerManager = null;
        activity = null;
    }
}

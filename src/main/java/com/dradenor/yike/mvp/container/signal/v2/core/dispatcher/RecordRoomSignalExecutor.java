package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher;

import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.video.message.MediaMessage;

/** Runs a recorded room's signals: each goes to the containers that show. */
public class RecordRoomSignalExecutor extends AbsSignalExecutor {
    @Override
    protected void execute(MediaMessage message) {
        if (!containerManager.dispatch(message)) {
            RecoverLog.d("RecordRoomSignalExecutor", "no container took sig_no " + message.sig_no);
        }
    }
}

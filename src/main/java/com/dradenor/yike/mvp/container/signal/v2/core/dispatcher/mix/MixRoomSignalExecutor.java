package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.mix;

import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.RecordRoomSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.video.message.MediaMessage;

/** Runs a mix room's live signals: each goes to the containers that show (made, as a recorded room's, for the lesson's packages on reset). */
public class MixRoomSignalExecutor extends RecordRoomSignalExecutor {
    @Override
    protected void execute(MediaMessage message) {
        if (!containerManager.dispatch(message)) {
            RecoverLog.d("MixRoomSignalExecutor", "no container took sig_no " + message.sig_no + " packageId " + message.packageId);
        }
    }
}

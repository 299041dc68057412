package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.mix;

import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.video.message.MediaMessage;

/** Runs a mix room's live signals: each goes to the containers that show. */
public class MixRoomSignalExecutor extends AbsSignalExecutor {
    @Override
    protected void execute(MediaMessage message) {
        if (!containerManager.dispatch(message)) {
            RecoverLog.d("MixRoomSignalExecutor", "no container took sig_no " + message.sig_no + " packageId " + message.packageId);
        }
    }
}

/*
 * Hands each signal straight to the ContainerManager singleton, skipping any executor, so it
 * reaches whatever room that singleton holds at call time.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.List;

/** Sends signals straight to the open room's containers, in order. */
public class SignalSender {
    public static void fireSignal(List<MediaMessage> messages) {
        if (messages == null) {
            return;
        }
        for (MediaMessage message : messages) {
            // Null entries are skipped, and a signal no container takes is only logged; the loop
            // goes on, with no retry.
            if (message != null && !ContainerManager.getInstance().dispatch(message)) {
                RecoverLog.d("SignalSender", "no container took sig_no " + message.sig_no);
            }
        }
    }
}

package com.dradenor.yike.mvp.container.signal.v2.utils;

import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

/** Turns the signals recovered on entering a room into the room's signals. */
public class SignalTransfer {
    public static List<MediaMessage> transferLcsRecoveryMessages2MediaMessages(List<SignalRecover.MsgItem> items) {
        List<MediaMessage> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (SignalRecover.MsgItem item : items) {
            if (item == null) {
                continue;
            }
            MediaMessage message = new MediaMessage();
            message.packageId = item.signal_id;
            message.sig_no = item.sig_no;
            message.time = item.time;
            message.msg = item.msg;
            message.signalChannel = MediaMessage.SignalChannel.c_lcs;
            result.add(message);
        }
        return result;
    }
}

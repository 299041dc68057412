package com.dradenor.yike.mvp.record.signals.utils;

import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The signals a replay may fire while it plays on inside an interaction that it joined late:
 * those that belong to no interaction.
 */
public class RecordPlaybackWhiteListSignal {
    public static List<MediaMessage> getMMInWhiteList(List<MediaMessage> messages) {
        if (messages == null) {
            return null;
        }
        List<MediaMessage> result = new ArrayList<>();
        for (MediaMessage message : messages) {
            if (message != null && SignalUtil.getInteractId(message) == 0) {
                result.add(message);
            }
        }
        return result;
    }
}

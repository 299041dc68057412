package com.dradenor.yike.mvp.message.recover;

import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

/** Picks, of the signals recovered on entering a room, those the room still has to run. */
public class InteractSignalHelper {
    /**
     * Of the interactions only the latest one is recovered: the signals of earlier interactions
     * are left out; signals that belong to no interaction all stay.
     */
    public static List<MediaMessage> filterInteractForRecoverForMix(long courseId, long lessonId, List<MediaMessage> messages) {
        if (messages == null) {
            return null;
        }
        long latest = 0;
        for (MediaMessage message : messages) {
            long id = SignalUtil.getInteractId(message);
            if (id != 0) {
                latest = id;
            }
        }
        List<MediaMessage> result = new ArrayList<>();
        for (MediaMessage message : messages) {
            long id = SignalUtil.getInteractId(message);
            if (id == 0 || id == latest) {
                result.add(message);
            }
        }
        return result;
    }
}

package com.dradenor.yike.mvp.container.signal.v2.utils;

import com.dradenor.yike.mvp.video.message.MediaMessage;

import org.json.JSONObject;

/** Reads the fields that signals carry in their JSON body. */
public class SignalUtil {
    /** The interaction a signal belongs to; 0 when it names none. */
    public static long getInteractId(MediaMessage message) {
        if (message == null || message.msg == null) {
            return 0;
        }
        try {
            return new JSONObject(message.msg).optLong("interactId");
        } catch (Exception e) {
            return 0;
        }
    }
}

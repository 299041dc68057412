package com.dradenor.yike.mvp.container.signal.v2.utils;

import com.dradenor.yike.mvp.video.message.MediaMessage;

import org.json.JSONObject;

/** The fields a signal's JSON body carries, read once. */
public class SignalParser {
    /** Lock state of the signal's question; a signal with none counts as unlocked (1). */
    private final int isUnLocked;

    private SignalParser(JSONObject body) {
        isUnLocked = body.optInt("isUnLocked", 1);
    }

    public static SignalParser get(MediaMessage message) {
        JSONObject body;
        try {
            body = new JSONObject(message.msg == null ? "{}" : message.msg);
        } catch (Exception e) {
            body = new JSONObject();
        }
        return new SignalParser(body);
    }

    public int get_isUnLocked() {
        return isUnLocked;
    }
}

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

    /** Adds the fields of extra to the signal's JSON body; a null extra changes nothing. */
    public static void replenishField(MediaMessage message, JSONObject extra) {
        if (message == null || extra == null) {
            return;
        }
        try {
            JSONObject body = new JSONObject(message.msg == null ? "{}" : message.msg);
            for (java.util.Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                body.put(key, extra.get(key));
            }
            message.msg = body.toString();
        } catch (Exception ignored) {
            // a body that is no JSON object keeps what it has
        }
    }

    /** Sets the lock state of the signal's question. */
    public static void replenishLockField(MediaMessage message, int isUnLocked) {
        try {
            replenishField(message, new JSONObject().put("isUnLocked", isUnLocked));
        } catch (Exception ignored) {
            // put of an int does not fail
        }
    }

    /** The long connection's signal texts as signals, in their order; unreadable ones are left out. */
    public static java.util.List<MediaMessage> transferLcsMessage2MediaMessage(java.util.List messages) {
        java.util.List<MediaMessage> result = new java.util.ArrayList<>();
        if (messages == null) {
            return result;
        }
        for (Object text : messages) {
            try {
                JSONObject json = new JSONObject(String.valueOf(text));
                MediaMessage message = new MediaMessage();
                message.sig_no = json.optInt("sig_no");
                message.packageId = json.optLong("packageId");
                message.time = json.optLong("time");
                message.msg = json.optString("msg", "{}");
                message.traceId = json.optString("traceId");
                message.signalChannel = MediaMessage.SignalChannel.c_lcs;
                result.add(message);
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}

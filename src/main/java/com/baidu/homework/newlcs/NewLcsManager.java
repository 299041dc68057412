/*
 * Holds one client state for the room's message connection. startConnect keeps the listener and
 * the ordered flag, reads liveRoomId from the room JSON and connects to LcsServer, which then
 * calls onMessages. Each batch goes to the listener and, when the ordered channel is on and a
 * callback is set, to that callback too. release disconnects and stops delivery to the listener.
 */
package com.baidu.homework.newlcs;

import com.baidu.homework.imsdk.callback.OnOrderedMessageListener;
import com.syronix.airclass.live.plugin.lcs.BaseLcsListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import standin.lcs.LcsServer;

/**
 * The new long-connection client: joins the room that the room JSON names on the LCS server and
 * hands each message list to the listener, and, with the ordered channel on, to the ordered
 * callback too.
 */
public final class NewLcsManager implements LcsServer.Client {
    public static final NewLcsManager INSTANCE = new NewLcsManager();

    private BaseLcsListener listener;
    private OnOrderedMessageListener orderedCallback;
    private boolean orderedChannel;
    private long orderedPackId;

    private NewLcsManager() {
    }

    public void startConnect(String roomInfoJson, boolean orderedChannel, BaseLcsListener listener) {
        this.listener = listener;
        this.orderedChannel = orderedChannel;
        long liveRoomId = 0;
        try {
            // A null JSON counts as empty, and bad JSON or a missing liveRoomId leaves 0.
            liveRoomId = new JSONObject(roomInfoJson == null ? "{}" : roomInfoJson).optLong("liveRoomId");
        } catch (JSONException ignored) {
        }
        LcsServer.connect(this, liveRoomId);
        // The listener must not be null here; it is told of the start right after connect is
        // called.
        listener.onStart();
    }

    @Override
    public void onMessages(List<String> messages) {
        if (listener != null) {
            listener.onMessage(messages);
        }
        // The ordered callback survives release; only the flag from the last startConnect gates
        // it.
        if (orderedChannel && orderedCallback != null) {
            orderedCallback.onMessage(messages);
        }
    }

    public void setOrderedMessagedCallback(OnOrderedMessageListener callback) {
        orderedCallback = callback;
    }

    public void setOrderedMessagePackId(long packId) {
        orderedPackId = packId;
    }

    public boolean isLcsConnected() {
        return LcsServer.isConnected(this);
    }

    public void release() {
        LcsServer.disconnect(this);
        if (listener != null) {
            listener.onStop();
        }
        // Cleared so that messages still arriving after release reach no listener.
        listener = null;
    }
}

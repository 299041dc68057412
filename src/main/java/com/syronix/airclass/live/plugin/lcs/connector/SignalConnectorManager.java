/*
 * A process-wide singleton client. init stores the room info and the main callback. start connects
 * to LcsServer under the room id, using 0 when no info was given. The server then calls
 * onMessages, which passes each list to the main callback and then, if the ordered channel is on,
 * to the ordered callback. release disconnects and clears the callbacks and the channel switch, so
 * init and the ordered setup must be repeated for the next room.
 */
package com.syronix.airclass.live.plugin.lcs.connector;

import com.syronix.airclass.live.plugin.lcs.dispatcher.OrderedMessageCallback;
import com.syronix.airclass.live.plugin.lcs.log.LoggerUtil;

import java.util.List;

import standin.lcs.LcsServer;

/**
 * The old long-connection client: joins the room of the ConnectInfo on the LCS server and hands
 * each message list to the callback, and, with the ordered channel on, to the ordered callback.
 */
public final class SignalConnectorManager implements LcsConnector<SignalConnectorManager>, LcsServer.Client {
    private static final SignalConnectorManager INSTANCE = new SignalConnectorManager();

    private ConnectInfo connectInfo;
    private LcsConnector.MessageCallback callback;
    private OrderedMessageCallback orderedCallback;
    private boolean orderedChannel;
    private long orderedPackId;

    public static SignalConnectorManager getInstance() {
        return INSTANCE;
    }

    public SignalConnectorManager init(ConnectInfo connectInfo, LcsConnector.MessageCallback callback) {
        this.connectInfo = connectInfo;
        this.callback = callback;
        return this;
    }

    @Override
    public SignalConnectorManager start() {
        LoggerUtil.log("SignalConnector", "connect " + (connectInfo == null ? null : connectInfo.toJsonString()));
        LcsServer.connect(this, connectInfo == null ? 0 : connectInfo.liveRoomId);
        return this;
    }

    @Override
    public void onMessages(List<String> messages) {
        if (callback != null) {
            callback.onMessages(messages);
        }
        // Both are needed: setting the ordered callback alone delivers nothing until
        // enableOrderedMessageChannel(true), and release turns the channel off again.
        if (orderedChannel && orderedCallback != null) {
            orderedCallback.onMessage(messages);
        }
    }

    public void setOrderedMessagedCallback(OrderedMessageCallback callback) {
        orderedCallback = callback;
    }

    public void enableOrderedMessageChannel(boolean enable) {
        orderedChannel = enable;
    }

    public void flushLcsOrderedMessagePackId(long packId) {
        orderedPackId = packId;
    }

    @Override
    public boolean isLcsConnected() {
        return LcsServer.isConnected(this);
    }

    @Override
    public void release() {
        LcsServer.disconnect(this);
        connectInfo = null;
        callback = null;
        orderedCallback = null;
        orderedChannel = false;
    }
}

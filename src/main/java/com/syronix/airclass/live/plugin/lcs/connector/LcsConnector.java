package com.syronix.airclass.live.plugin.lcs.connector;

import java.util.List;

/** A long-connection (LCS) client: started with a room, it hands each message list on. */
public interface LcsConnector<T> {
    T start();

    boolean isLcsConnected();

    void release();

    interface MessageCallback {
        void onMessages(List<String> messages);
    }
}

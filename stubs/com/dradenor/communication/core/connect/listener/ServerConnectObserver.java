/*
 * Stand-in for the IPC library's connection observer (see IPCInvoker): listeners registered
 * while the server is away hear once when it connects.
 */
package com.dradenor.communication.core.connect.listener;

import java.util.ArrayList;
import java.util.List;

public class ServerConnectObserver {
    public interface Listener {
        void onServerConnected();
    }

    private static final ServerConnectObserver INSTANCE = new ServerConnectObserver();
    private final List<Listener> listeners = new ArrayList<>();

    public static ServerConnectObserver getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onConnected() {
        List<Listener> heard;
        synchronized (this) {
            heard = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener listener : heard) {
            listener.onServerConnected();
        }
    }
}

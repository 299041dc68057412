/*
 * Stand-in for the IPC library's invoker (the product's cross-process SDK is not rebuilt). The
 * live room's process reaches the app's main process through it; this build runs in one process,
 * so the "server" is connected once a live process is started (connect()), and check() only
 * tells whether it is.
 */
package com.dradenor.communication.core.connect;

import com.dradenor.communication.core.connect.listener.ServerConnectObserver;

public class IPCInvoker {
    private static final IPCInvoker INSTANCE = new IPCInvoker();
    private volatile boolean connected;

    public static IPCInvoker getInstance() {
        return INSTANCE;
    }

    /** Throws when the named server (the main process for "") is not connected. */
    public void check(String server) {
        if (!connected) {
            throw new IllegalStateException("IPC server not connected: " + server);
        }
    }

    /** The server connects: its observers hear it. */
    public void connect() {
        connected = true;
        ServerConnectObserver.getInstance().onConnected();
    }

    public void disconnect() {
        connected = false;
    }
}

/*
 * Holds one process-wide record of the long-connection server's host and port. Whoever learns the
 * server calls setConfig, and readers get null until then.
 */
package com.baidu.homework.livecommon.lcs;

/** The long-connection server the room now entered talks to. */
public class LcsConfigManager {
    private static final LcsConfigManager INSTANCE = new LcsConfigManager();
    private LcsConfig config;

    public static LcsConfigManager getInstance() {
        return INSTANCE;
    }

    public static class LcsConfig {
        public final String host;
        public final int port;

        public LcsConfig(String host, int port) {
            this.host = host;
            this.port = port;
        }
    }

    public void setConfig(LcsConfig config) {
        // Replaces the previous server outright; passing null clears it.
        this.config = config;
    }

    public LcsConfig getConfig() {
        return config;
    }
}

/*
 * Keeps one process-wide offline flag on a single instance, reached through
 * Companion.getInstance(); callers set it and read it back, and it starts false.
 */
package com.baidu.homework.livecommon.cache.offline;

/** Whether the room plays a downloaded lesson without the network. */
public class OfflineModeManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Created once when Companion is initialized, so every getInstance call returns this same
         * object.
         */
        private final OfflineModeManager instance = new OfflineModeManager();

        public OfflineModeManager getInstance() {
            return instance;
        }
    }

    private boolean offlineMode;

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }
}

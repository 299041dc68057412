package com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the classroom skins downloaded ahead of a lesson, by skin id.
 */
public final class PreSkinDownLoadManager {
    private static final PreSkinDownLoadManager INSTANCE = new PreSkinDownLoadManager();

    private final Map<String, String> skinPaths = new HashMap<>();

    public static PreSkinDownLoadManager getInstance() {
        return INSTANCE;
    }

    /** Forgets every pre-downloaded skin; called when the app exits from the home page. */
    public synchronized void clear() {
        skinPaths.clear();
    }
}

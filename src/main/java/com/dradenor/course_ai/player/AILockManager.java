package com.dradenor.course_ai.player;

import java.util.HashSet;
import java.util.Set;

/** The questions unlocked while the AI room runs; entering a room starts afresh. */
public final class AILockManager {
    public static final AILockManager INSTANCE = new AILockManager();
    private final Set<Long> unlocked = new HashSet<>();

    public synchronized void resetLockStatus() {
        unlocked.clear();
    }
}

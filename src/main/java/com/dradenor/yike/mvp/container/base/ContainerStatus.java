package com.dradenor.yike.mvp.container.base;

/**
 * Where a container (or its view) stands in its life. The half statuses are the moves between two
 * steps; the level orders the steps: none, loaded, active, paused, destroyed.
 */
public enum ContainerStatus {
    NONE(0, false),
    CREATING(0, true),
    LOADED(1, false),
    BOOTING(1, true),
    ACTIVE(2, false),
    UPDATING(2, false),
    UPDATED(2, false),
    RESETING(2, false),
    RESETED(2, false),
    PAUSING(2, true),
    PAUSED(3, false),
    RESUMING(3, true),
    DESTROYING(3, true),
    DESTROYED(4, false);

    private final int level;
    private final boolean half;

    ContainerStatus(int level, boolean half) {
        this.level = level;
        this.half = half;
    }

    /** True while the view moves from one step to the next. */
    public boolean isHalfStatus() {
        return half;
    }

    /** How many steps this status lies beyond the other (negative when before it). */
    public int minus(ContainerStatus other) {
        return level - other.level;
    }
}

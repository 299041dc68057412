package com.dradenor.yike.mvp.record.signals;

/**
 * One interaction of a recorded lesson: the span from the first to the last recorded signal that
 * carries its interactId.
 */
public class InteractSignalWrapper {
    /** The interactId. */
    public long key;
    /** The name shown on the seek bar's marker and while dragging over it. */
    public String text;
    /** Start, in seconds. */
    public long startTime;
    /** Start and end, in ms. */
    public long startTimeM;
    public long endTimeM;

    public boolean contains(long timeM) {
        return timeM >= startTimeM && timeM <= endTimeM;
    }

    @Override
    public String toString() {
        return "InteractSignalWrapper{key=" + key + ", text=" + text + ", startTimeM=" + startTimeM + ", endTimeM=" + endTimeM + '}';
    }
}

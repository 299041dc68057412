package com.dradenor.yike.mvp.video.monitor;

/** Fans one engine listener out to the listeners registered with it. */
public interface Adapter {
    Adapter register(Object listener);

    Adapter unregister(Object listener);

    /** Drops every registered listener. */
    Adapter release();
}

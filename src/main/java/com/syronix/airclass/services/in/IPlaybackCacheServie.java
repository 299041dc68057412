package com.syronix.airclass.services.in;

/** The cache of replay videos kept for offline play. */
public interface IPlaybackCacheServie {
    /** Gets the cache ready for the signed-in user before a replay opens. */
    void prepare();
}

package com.syronix.airclass.services.in;

/** Counts the time spent in class: told when a room's entry begins. */
public interface ILiveTimeService {
    void onEnterClass();
}

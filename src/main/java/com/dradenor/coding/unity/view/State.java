package com.dradenor.coding.unity.view;

/** The stage of a Unity building lesson, as its plug-in reports it. */
public enum State {
    IDLE, BUILDING, BUILT, PLAYING
}

/*
 * Defines three consecutive int signal codes named start, do and end. They are read statically or
 * through the single INSTANCE.
 */
package com.dradenor.coding.unity.signal;

public final class SignalInfo {

    private SignalInfo() {
    }

    public final static SignalInfo INSTANCE = new SignalInfo();

    public static final int SIGNAL_UNITY_START = 38501;
    public static final int SIGNAL_UNITY_DO = 38502;
    public static final int SIGNAL_UNITY_END = 38503;
}

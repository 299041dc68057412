package com.syronix.airclass.live.address;

import com.baidu.homework.livecommon.config.LiveConfigReader;

/** The RTC engine's server addresses (host[:port], no scheme) from the live module's remote settings; empty when unset. */
public class LiveAddressProvider {
    public static String getScheduleAddress() {
        return LiveConfigReader.getString("rtcScheduleAddress");
    }

    public static String getSignalAddress() {
        return LiveConfigReader.getString("rtcSignalAddress");
    }
}

package com.syronix.airclass.live.c;

import com.syronix.common.datastorage.DataStorage;

/** The live room's switch: whether the room runs in its own process ("1" on, "0" off). */
public class LiveProcessSwitch {
    public static final String KEY_MULTI_PROCESS = "live_multi_process";

    /** The own-process switch; defValue when it was never set. */
    public static boolean isOn(boolean defValue) {
        String value = DataStorage.getString(KEY_MULTI_PROCESS);
        return value.isEmpty() ? defValue : "1".equals(value);
    }
}

package com.dradenor.nlog.utils;

import android.os.Build;

/** The processor's instruction set, as the device reports it. */
public class CpuAbiUtils {
    public static final CpuAbiUtils INSTANCE = new CpuAbiUtils();

    /** True when the device runs 64-bit code. */
    public boolean is64Bit() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
}

package com.baidu.homework.livecommon.config.key;

/** Keys of the live room's remote settings (read with LiveConfig). */
public class LiveConfigKey {
    /** 1: the long connection runs on the Rust connector */
    public static final String IsRustLcsSDK = "IsRustLcsSDK";
}

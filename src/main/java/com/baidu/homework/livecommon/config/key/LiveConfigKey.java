package com.baidu.homework.livecommon.config.key;

/** Keys of the live room's remote switches. */
public enum LiveConfigKey {
    /** 1: the long connection runs on the Rust connector */
    IsRustLcsSDK
}

package com.baidu.homework.livecommon.config.keys;

/** Names of the live module's numeric settings (LiveConfig). */
public class ConfigKey {
    /** the record player's buffer count */
    public static final String useSoundtouch = "useSoundtouch";
}

package com.baidu.homework.livecommon.config;

/** Names of the live module's remote settings. */
public class LiveConfigKeys {
    /** JSON of the player roll-outs of this app. */
    public static final String airLiveUseConfig = "airLiveUseConfig";
    /** JSON of the player roll-outs of the matrix apps. */
    public static final String matrixLiveUseConfig = "matrixLiveUseConfig";
    /** "1" when courseware may run on the app's own cocos runtime */
    public static final String cocosSDKSwitch = "cocosSDKSwitch";
}

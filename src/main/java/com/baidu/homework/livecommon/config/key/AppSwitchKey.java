package com.baidu.homework.livecommon.config.key;

/** Names of the app's remote switches (SwitchConfig). */
public class AppSwitchKey {
    /** 1 opens the Flutter device pages in place of the native ones */
    public static final String xlsyHarewareFlutterOn = "xlsyHarewareFlutterOn";
}

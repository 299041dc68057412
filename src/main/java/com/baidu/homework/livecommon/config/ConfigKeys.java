package com.baidu.homework.livecommon.config;

/** Names of the live module's remote switches (SwitchConfig). */
public class ConfigKeys {
    public static class SwitchKey {
        /** 1 hides the watermark of the pushed stream */
        public static final String HiddenWaterMark = "HiddenWaterMark";
        /** 1 lets mic-link streams choose their definition */
        public static final String MultiLinkVideoDefinitionSwitch = "MultiLinkVideoDefinitionSwitch";
        /** 1 uses the new RTC engine */
        public static final String AndroidTrtcSwitch = "AndroidTrtcSwitch";
    }
}

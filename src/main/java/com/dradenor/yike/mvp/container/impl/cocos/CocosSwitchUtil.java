package com.dradenor.yike.mvp.container.impl.cocos;

import com.baidu.homework.livecommon.config.LiveConfigKeys;
import com.baidu.homework.livecommon.config.LiveConfigReader;

/** The remote switches of the cocos runtime. */
public class CocosSwitchUtil {
    /** Whether courseware may run on the app's own cocos runtime. */
    public static boolean getCocosSDKSwitch() {
        return "1".equals(LiveConfigReader.getString(LiveConfigKeys.cocosSDKSwitch));
    }
}

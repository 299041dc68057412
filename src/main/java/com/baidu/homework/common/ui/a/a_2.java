package com.baidu.homework.common.ui.a;

import com.baidu.homework.livecommon.util.DeviceUtils;

/** dp to px. */
public class a_2 {

    public static int a(int dp) {
        return DeviceUtils.dp2px(dp);
    }
}

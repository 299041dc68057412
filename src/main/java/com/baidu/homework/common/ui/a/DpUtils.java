/*
 * Converts dp to pixels by handing off to DeviceUtils.dp2px.
 */
package com.baidu.homework.common.ui.a;

import com.baidu.homework.livecommon.util.DeviceUtils;

/** dp to px. */
public class DpUtils {

    public static int dp2px(int dp) {
        return DeviceUtils.dp2px(dp);
    }
}

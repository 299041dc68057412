package com.syronix.airclass.mvvm.config;

import com.baidu.homework.base.ContextHolder;
import com.baidu.homework.livecommon.util.DeviceUtils;

/**
 * A device page's phone or pad variant.
 */
public interface DeviceLayoutConfig extends UiConfig {
    boolean isTablet();

    final class DefaultImpls {
        /** By default a page is a pad page when the app runs on a tablet. */
        public static boolean isTablet(DeviceLayoutConfig config) {
            return DeviceUtils.isTablet(ContextHolder.getContext());
        }
    }
}

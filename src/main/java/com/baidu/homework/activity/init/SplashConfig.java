/*
 * Shared splash-screen statics: a logger named "splash" and a mutable splashShown flag, initially
 * false.
 */
package com.baidu.homework.activity.init;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger;

public class SplashConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger logger = new Logger("splash", true);
    public static boolean splashShown = false;
}

/*
 * Writes permission-check messages at error level through one shared Logger tagged "Permission",
 * always under the sub-tag "check".
 */
package com.dradenor.yike.mvp.plugin.permission.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

public class LogCat {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Logger LOG = new Logger("Permission", true);

    public static void e(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 46197, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LOG.e("check", msg);
    }
}

package com.dradenor.yike.mvp.resourcedown.core.download.util;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.util.ToastUtils2;

/** Tells the developer of a failed entry step: a toast in debuggable builds only. */
public class DebugUtil {
    public static void debugToast(String message) {
        if (LiveCommonHelper.isDebug()) {
            ToastUtils2.showToast(message);
        }
    }
}

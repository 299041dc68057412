package com.baidu.homework.download.base.ui.blocked;

import com.baidu.homework.download.base.code.BlockCode;

/** Whether a failed download was already retried once (and for which failure). */
public class DownloadRetryStore {
    private static BlockCode retried;

    public static boolean hasRetried() {
        return retried != null;
    }

    public static void markRetried(BlockCode error) {
        retried = error;
    }

    public static void reset() {
        retried = null;
    }
}

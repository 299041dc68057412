/*
 * Holds one shared logger for downloads; log writes each message at debug level under the tag
 * "download".
 */
package com.baidu.homework.download.base.log;

import com.syronix.common.logger.Logger;

/** The log of lesson downloads. */
public final class DownloadLog {
    public static final DownloadLog INSTANCE = new DownloadLog();
    private final Logger logger = new Logger("Download", true);

    public void log(String msg) {
        logger.d("download", msg);
    }
}

/*
 * An exception carrying why a Weibo share failed; getErrorMessage returns the message given at
 * construction.
 */
package com.baidu.homework.common.utils.weibo;

/** Why a Weibo share failed. */
public class WeiboShareError extends Exception {
    public WeiboShareError(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}

package com.baidu.homework.common.net;

/**
 * A failed request: the answer's errNo and errstr, an HTTP status with "HTTP <code>", or -1 with
 * the I/O failure's message.
 */
public class NetError extends Exception {
    public final int errNo;

    public NetError(int errNo, String message) {
        super(message);
        this.errNo = errNo;
    }
}

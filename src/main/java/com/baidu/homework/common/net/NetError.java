package com.baidu.homework.common.net;

/**
 * A failed request: its message is the answer's errstr, "HTTP <code>" for an HTTP status, or the
 * I/O failure's message.
 */
public class NetError extends Exception {
    public NetError(String message) {
        super(message);
    }
}

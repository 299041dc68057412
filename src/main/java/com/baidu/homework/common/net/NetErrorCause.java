package com.baidu.homework.common.net;

/** Why a request failed, as written to the log. */
public class NetErrorCause {
    private final NetError.ErrorCode errorCode;

    public NetErrorCause(NetError.ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "errNo=" + errorCode.getCode() + " " + errorCode.getErrorInfo();
    }
}

package com.baidu.homework.common.net;

/**
 * A failed request: its message is the answer's errstr, "HTTP <code>" for an HTTP status, or the
 * I/O failure's message. Its error code is the answer's errNo, or -1 when no answer came.
 */
public class NetError extends Exception {
    private final ErrorCode errorCode;

    public NetError(String message) {
        this(-1, message);
    }

    public NetError(int errNo, String message) {
        super(message);
        errorCode = new ErrorCode(errNo, message);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /** The failure itself (its message is the errstr). */
    public Exception getError() {
        return this;
    }

    public NetErrorCause getErrorCause() {
        return new NetErrorCause(errorCode);
    }

    /** The answer's errNo and errstr. */
    public static class ErrorCode {
        private final int code;
        private final String errorInfo;

        ErrorCode(int code, String errorInfo) {
            this.code = code;
            this.errorInfo = errorInfo;
        }

        public int getCode() {
            return code;
        }

        public String getErrorInfo() {
            return errorInfo;
        }

        @Override
        public String toString() {
            return code + " " + errorInfo;
        }
    }
}

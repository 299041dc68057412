package com.dradenor.yk.js.download.model;

/** The answer to "is this task downloaded": a code (0 = ready) and, when ready, its folder. */
public final class CallbackInfo {
    private final int code;
    private final Object data;

    public CallbackInfo(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    /** Bit 2 of mask leaves data out. */
    public CallbackInfo(int code, Object data, int mask, Object marker) {
        this(code, (mask & 2) != 0 ? null : data);
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}

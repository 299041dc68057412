package com.dradenor.yike.mvp.container.base;

/** The runtime's life operations; an error code names the operation that failed. */
public enum LifeOperate {
    LOAD("load"),
    BOOTSTRAP("bootstrap"),
    UPDATE("update"),
    RESET("reset"),
    PAUSE("pause"),
    RESUME("resume"),
    DESTROY("destroy");

    private final String operate;

    LifeOperate(String operate) {
        this.operate = operate;
    }

    public String getOperate() {
        return operate;
    }
}

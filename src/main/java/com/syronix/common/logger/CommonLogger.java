package com.syronix.common.logger;

/** The name some pages give the module logger. */
public class CommonLogger extends Logger {

    public CommonLogger(String module, boolean enabled) {
        super(module, enabled);
    }
}

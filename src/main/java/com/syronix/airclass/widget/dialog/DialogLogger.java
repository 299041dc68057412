/*
 * A single shared logger for the app's dialogs, named "dialog".
 */
package com.syronix.airclass.widget.dialog;

import com.syronix.common.logger.Logger;

/** The log of the app's dialogs. */
public final class DialogLogger {
    public static final DialogLogger INSTANCE = new DialogLogger();
    private final Logger logger = new Logger("dialog", true);

    public Logger getLogger() {
        return logger;
    }
}

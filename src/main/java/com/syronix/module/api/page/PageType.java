package com.syronix.module.api.page;

/** Pages another module can ask for. */
public enum PageType {
    INDEX_ACTIVITY
}

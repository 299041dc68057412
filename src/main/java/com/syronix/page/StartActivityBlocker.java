package com.syronix.page;

/** A page that can keep a failing start of another page from crashing it. */
public interface StartActivityBlocker {
    void setBlockStartActivityException(boolean block);
}

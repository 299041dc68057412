package com.syronix.module.api.index;

/** Names the home page's activity class. */
public interface IndexActivityService {
    String getClassName();
}

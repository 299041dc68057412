package com.syronix.page.provider;

/** Logs what happens on a hybrid page. */
public interface NlogProvider {
    void onPageEvent(String pageId, String event);
}

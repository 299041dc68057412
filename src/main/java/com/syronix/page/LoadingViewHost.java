package com.syronix.page;

/** A page whose loading view a web page may close. */
public interface LoadingViewHost {
    void hideLoadView();
}

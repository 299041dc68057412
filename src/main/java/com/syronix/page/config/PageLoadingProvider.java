package com.syronix.page.config;

/**
 * The loading and error views a web page shows while its address loads.
 */
public interface PageLoadingProvider {

    void showLoading();

    void hideLoading();

    void showError();
}

package com.syronix.page.config;

/**
 * The loading and error views a web page shows while its address loads.
 */
public interface PageLoadingProvider {

    void showLoading();

    void hideLoading();

    void showError();

    /** Puts the views over the page's root; reload loads the page again. */
    default void attach(android.app.Activity activity, android.view.ViewGroup root, Runnable reload) {
    }

    default void showLoadingView() {
        showLoading();
    }

    default void showMainView() {
        hideLoading();
    }

    default void showNoNetworkView() {
        showError();
    }

    default void showLoadingErrorRetry() {
        showError();
    }

    /** The user asked to load the page again. */
    default void onRequestReload() {
    }
}

package com.syronix.page.config;

/**
 * How a web page is shown.
 */
public interface PageConfig {

    /** The loading and error views of the page, or null for none. */
    PageLoadingProvider createLoadingProvider();

    /** How back presses are taken, or null for the page's default. */
    default com.syronix.page.provider.BackPressedProvider createBackPressedProvider() {
        return null;
    }

    /** What logs the page's events, or null for none. */
    default com.syronix.page.provider.NlogProvider createNlogProvider() {
        return null;
    }

    /** The page's loading provider, made once. */
    default PageLoadingProvider getLoadingProvider() {
        return createLoadingProvider();
    }
}

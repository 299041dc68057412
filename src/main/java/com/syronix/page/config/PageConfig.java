package com.syronix.page.config;

/**
 * How a web page is shown.
 */
public interface PageConfig {

    /** The loading and error views of the page, or null for none. */
    PageLoadingProvider createLoadingProvider();
}

package com.syronix.page.config;

/**
 * A web page with no loading or error views of its own.
 */
public class DefaultPageConfig implements PageConfig {

    @Override
    public PageLoadingProvider createLoadingProvider() {
        return null;
    }

    private PageLoadingProvider loadingProvider;

    @Override
    public PageLoadingProvider getLoadingProvider() {
        if (loadingProvider == null) {
            loadingProvider = createLoadingProvider();
        }
        return loadingProvider;
    }
}

/*
 * Maps the page loader's three loading calls onto deer cover statuses. Hide reports success, which
 * sets the step to 100 and hides the cover, and error shows the failure text.
 */
package com.baidu.homework.activity.live.web.deer.loading;

import com.baidu.homework.activity.live.web.deer.DeerController;
import com.baidu.homework.activity.live.web.deer.status.DeerLoadStatus;
import com.syronix.page.config.PageLoadingProvider;

/** The loading views of a page with the deer cover: the cover itself. */
public class DeerLoadingProvider implements PageLoadingProvider {
    private final DeerController controller;

    public DeerLoadingProvider(DeerController controller) {
        this.controller = controller;
    }

    @Override
    public void showLoading() {
        // reportStatus has no branch for LOADING, so the cover keeps its current text and
        // visibility.
        controller.reportStatus(DeerLoadStatus.LOADING);
    }

    @Override
    public void hideLoading() {
        controller.reportStatus(DeerLoadStatus.LOAD_SUCCESS);
    }

    @Override
    public void showError() {
        controller.reportStatus(DeerLoadStatus.LOAD_FAIL);
    }
}

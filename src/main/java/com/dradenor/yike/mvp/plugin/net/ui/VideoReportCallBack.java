/*
 * Gets each quality report, even null, and each network change from NetNotifyPresenter.
 */
package com.dradenor.yike.mvp.plugin.net.ui;

import com.syronix.player.net.quality.NetQualityInfo;

public interface VideoReportCallBack {
    public void onReport(NetQualityInfo info);

    public void onNetChange();

}

package com.dradenor.yike.mvp.plugin.net.checker;

import com.syronix.player.net.quality.NetQualityInfo;

/** Told of each network quality reading and each change of the network. */
public interface INetCallback {
    void qualityNotify(NetQualityInfo info);

    void onNetChange();
}

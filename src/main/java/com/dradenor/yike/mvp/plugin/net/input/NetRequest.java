package com.dradenor.yike.mvp.plugin.net.input;

import com.dradenor.yike.mvp.plugin.net.ui.NoWifiDialog;

/** What the room gives the network notice: its offline dialog, whether to watch its streams, and its refresh. */
public interface NetRequest {
    NoWifiDialog generateDia();

    boolean needCheckStreamQuality();

    void refreshRoom();
}

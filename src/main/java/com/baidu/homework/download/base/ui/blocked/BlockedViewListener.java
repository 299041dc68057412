package com.baidu.homework.download.base.ui.blocked;

/** What the user chose on a blocked download. */
public interface BlockedViewListener {
    enum Action {
        OnRetryDownload,
        OnUse4GDownload
    }

    void onAction(Action action);
}

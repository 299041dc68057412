package com.baidu.homework.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Live room actions that pages outside the room ask for through the router. */
public interface LiveMVPActionService extends IProvider {
    /** Stops the room page's own camera preview and its fast-mode publish. */
    void routerStopPreviewVideo(Activity activity);
}

package com.dradenor.yike.mvp.plugin.ad;

import android.view.ViewGroup;

/** What an ad view asks of its room: the view to sit in, and telling it that an ad was shown. */
public interface ADRequest {
    void played(String url);

    ViewGroup getParentView();
}

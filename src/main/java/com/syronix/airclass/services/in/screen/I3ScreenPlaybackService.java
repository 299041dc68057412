package com.syronix.airclass.services.in.screen;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The router's service that opens a replay from its app link. */
public interface I3ScreenPlaybackService extends IProvider {
    void invokeService(Activity activity, Uri uri);
}

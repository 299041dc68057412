/*
 * Implements the screen-playback service by passing the incoming URI, as a string, to
 * PlaybackLauncher.openPlayback, which takes every playback parameter from the URI's query. init
 * does nothing.
 */
package com.baidu.homework.livecommon.videocache;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.screen.I3ScreenPlaybackService;

public class PlaybackEnterRouterServiceImpl implements I3ScreenPlaybackService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity context, Uri uri) {
        if (PatchProxy.proxy(new Object[]{context, uri}, this, changeQuickRedirect, false, 14428, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // Params and source can be null here because the URL branch of openPlayback ignores both.
        PlaybackLauncher.openPlayback(context, null, uri.toString(), null);
    }
}

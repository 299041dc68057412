package com.syronix.player.rtc;

import android.content.Context;

/**
 * Stand-in for the RTC engine's asynchronous variant (not rebuilt): the same stand-in as
 * RtcEngineImpl, which already reports every result on the main thread after the call.
 */
public class RtcEngineAsyncImpl extends RtcEngineImpl {
    public RtcEngineAsyncImpl(Context context) {
        super(context);
    }
}

package com.dradenor.yike.mvp.video;

import com.syronix.player.rtc.RtcStateListener;

/** An engine listener that ignores every event; override the ones wanted. */
public class VideoListenerDefaultImpl implements RtcStateListener {
}

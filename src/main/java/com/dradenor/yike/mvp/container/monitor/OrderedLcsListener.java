/*
 * Holds the page and the stream controller only weakly, so the listener keeps neither alive;
 * construction registers it, and release() unregisters it and clears both references.
 */
package com.dradenor.yike.mvp.container.monitor;

import android.app.Activity;

import com.syronix.airclass.live.plugin.lcs.LcsMessageListener;
import com.syronix.airclass.live.plugin.lcs.log.LcsLogger;
import com.dradenor.yike.mvp.video.StreamPlayerController;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A room's listener of the ordered long-connection channel: it logs each batch (with the
 * connector in use) and registers with the debug injector until release().
 */
public class OrderedLcsListener<T extends Activity> extends LcsMessageListener {
    private final WeakReference<T> liveActivity;
    private final WeakReference<StreamPlayerController> streamController;
    private final boolean isRustLcs;

    public OrderedLcsListener(T liveActivity, StreamPlayerController streamController, boolean isRustLcs) {
        this.liveActivity = new WeakReference<>(liveActivity);
        this.streamController = new WeakReference<>(streamController);
        this.isRustLcs = isRustLcs;
        // Registration happens in the constructor, so each new instance listens at once and needs
        // a release().
        register();
    }

    @Override
    public void onMessage(List messages) {
        super.onMessage(messages);
        // The base class handles the batch first; the log names the connector and the batch size,
        // 0 for a null batch.
        LcsLogger.log("OrderedLcsListener", (isRustLcs ? "rust" : "old") + " ordered batch " + (messages == null ? 0 : messages.size()));
    }

    public T getLiveActivity() {
        // Null after release() or once the page has been collected.
        return liveActivity.get();
    }

    public void release() {
        unregister();
        liveActivity.clear();
        streamController.clear();
    }
}

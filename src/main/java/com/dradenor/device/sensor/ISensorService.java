/*
 * Contract for a sensor source that can report support, be bound to a WebView, and be started with
 * an int value and stopped.
 */
package com.dradenor.device.sensor;

import com.syronix.common.web.WebView;

public interface ISensorService {
    boolean isSupport();

    void register(boolean enabled, WebView webView);

    void start(int freInt);

    void stop();
}

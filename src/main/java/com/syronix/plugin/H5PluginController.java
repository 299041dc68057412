package com.syronix.plugin;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The H5 plugins of a page: the data they give the page, and whether they run. A keep-alive page's
 * plugins keep running while the page is paused or stopped.
 */
public class H5PluginController {
    private final Map<String, Object> data = new HashMap<>();
    private boolean running;
    private boolean released;

    public H5PluginController(Activity activity) {
    }

    public void putData(String key, Object value) {
        data.put(key, value);
    }

    public Object getData(String key) {
        return data.get(key);
    }

    public boolean isRunning() {
        return running && !released;
    }

    public void onStart() {
        running = true;
    }

    public void onResume(boolean keepAlive) {
        running = true;
    }

    public void onPause(boolean keepAlive) {
        running = keepAlive;
    }

    public void onStop(boolean keepAlive) {
        running = keepAlive;
    }

    public void onDestroy() {
        running = false;
    }

    public void release() {
        released = true;
        data.clear();
    }
}

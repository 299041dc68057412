/*
 * Stand-in for the speech SDK's manager (the SDK is not served by any registry): it keeps the
 * global settings. The SDK's offline model is not served either, so download() fetches nothing
 * and offline sessions find no model.
 */
package com.dradenor.voice.v1.evaluate.news;

import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;

public class EvaluateManager {
    private static final EvaluateManager INSTANCE = new EvaluateManager();
    private GlobalConfig config;

    public static EvaluateManager getInstance() {
        return INSTANCE;
    }

    public void init(GlobalConfig config) {
        this.config = config;
    }

    public GlobalConfig getConfig() {
        return config;
    }

    public void download() {
    }
}

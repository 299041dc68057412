package com.zbk.falcon_prepare_module;

import io.flutter.embedding.engine.FlutterEngine;

/** Holds the Flutter engine once FalconEngineManager has started it. */
public class FalconPrepare {
    private static volatile FlutterEngine engine;

    /** The started engine, or null before FalconEngineManager.init has finished. */
    public static FlutterEngine getEngine() {
        return engine;
    }

    static void setEngine(FlutterEngine started) {
        engine = started;
    }
}

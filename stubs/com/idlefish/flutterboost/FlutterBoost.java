/*
 * Stand-in for FlutterBoost's setup (FlutterBoost is not served by any registry). It starts a
 * stand-in engine and reports it to the callback. No Dart runs, so nothing asks the delegate for a
 * route.
 */
package com.idlefish.flutterboost;

import android.app.Application;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        FlutterEngine engine = new FlutterEngine(application);
        if (callback != null) {
            callback.onStart(engine);
        }
    }
}

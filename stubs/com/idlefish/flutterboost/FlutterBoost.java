/*
 * Stand-in for FlutterBoost's setup (FlutterBoost is not served by any registry). It starts a
 * stand-in engine, reports it to the callback and keeps the app's delegate. No Dart runs: a route
 * that the Dart side would push is handed in through pushNativeRoute and pushFlutterRoute, which
 * ask the delegate, as FlutterBoost's channel does.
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

    private FlutterBoostDelegate delegate;
    private FlutterEngine engine;

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        engine = new FlutterEngine(application);
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    /** The Dart side opens a native page. */
    public void pushNativeRoute(FlutterBoostRouteOptions options) {
        delegate.pushNativeRoute(options);
    }

    /** The Dart side opens another Flutter page in a new container. */
    public void pushFlutterRoute(FlutterBoostRouteOptions options) {
        delegate.pushFlutterRoute(options);
    }
}

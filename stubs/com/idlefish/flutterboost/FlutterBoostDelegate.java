/*
 * Stand-in for FlutterBoost's delegate (FlutterBoost is not served by any registry): the app's
 * answer when the Dart side pushes a native page or another Flutter page.
 */
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {

    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}

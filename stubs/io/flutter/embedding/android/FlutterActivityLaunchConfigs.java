/*
 * Stand-in for Flutter's FlutterActivityLaunchConfigs (the Flutter engine is not served by any
 * registry): only the background mode that a Flutter activity is started with.
 */
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {

    public enum BackgroundMode {
        opaque,
        transparent
    }
}

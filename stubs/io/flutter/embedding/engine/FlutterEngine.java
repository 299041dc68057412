/*
 * Stand-in for Flutter's engine. No Dart code runs here: a message that the app sends to the Dart
 * side on a channel is written to the log.
 */
package io.flutter.embedding.engine;

import android.content.Context;
import android.util.Log;

public class FlutterEngine {

    public FlutterEngine(Context context) {
    }

    public void send(String channel, String message) {
        Log.i("FlutterEngine", channel + " <- " + message);
    }
}

/*
 * Stand-in for Flutter's engine. No Dart code runs here: a message that the app sends to the Dart
 * side on a channel is written to the log and handed to the open Flutter pages (the stand-in
 * containers), which show it.
 */
package io.flutter.embedding.engine;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class FlutterEngine {
    private final List<Consumer<String>> pages = new CopyOnWriteArrayList<>();

    public FlutterEngine(Context context) {
    }

    public void send(String channel, String message) {
        Log.i("FlutterEngine", channel + " <- " + message);
        for (Consumer<String> page : pages) {
            page.accept(channel + " <- " + message);
        }
    }

    /** A stand-in page opens (add) or closes (remove). */
    public void addPage(Consumer<String> page) {
        pages.add(page);
    }

    public void removePage(Consumer<String> page) {
        pages.remove(page);
    }
}

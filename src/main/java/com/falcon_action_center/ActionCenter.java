package com.falcon_action_center;

import io.flutter.embedding.engine.FlutterEngine;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/** The native side's messages to the Flutter pages of one engine. */
public class ActionCenter {
    private static final String CHANNEL = "falcon_action_center";
    private static final Map<FlutterEngine, WeakReference<ActionCenter>> CENTERS = new WeakHashMap<>();
    private final FlutterEngine engine;

    private ActionCenter(FlutterEngine engine) {
        this.engine = engine;
    }

    /** The action center of this engine, or null for no engine. */
    public static ActionCenter of(FlutterEngine engine) {
        if (engine == null) {
            return null;
        }
        synchronized (CENTERS) {
            WeakReference<ActionCenter> ref = CENTERS.get(engine);
            ActionCenter center = ref == null ? null : ref.get();
            if (center == null) {
                center = new ActionCenter(engine);
                CENTERS.put(engine, new WeakReference<>(center));
            }
            return center;
        }
    }

    /** Tells the Flutter pages that the user logged in or out. */
    public void notifyLoginStatus(boolean loggedIn) {
        try {
            engine.send(CHANNEL, new JSONObject().put("action", "loginStatus").put("status", loggedIn ? 1 : 0).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

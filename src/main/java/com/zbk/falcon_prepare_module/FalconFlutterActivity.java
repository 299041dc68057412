/*
 * Hosts a Flutter page in a FlutterBoost activity. IntentBuilder gathers launch settings as extras
 * in a blank intent, and build copies them into an intent aimed at the chosen subclass.
 * currentContext gives callers a context to start such intents from, even when no activity is on
 * top.
 */
package com.zbk.falcon_prepare_module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.ContextHolder;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.HashMap;
import java.util.Map;

/**
 * An activity that hosts one Flutter page, started with an intent made by {@link IntentBuilder}.
 */
public class FalconFlutterActivity extends FlutterBoostActivity {

    /** The top activity, else the application context. */
    public static Context currentContext() {
        Activity top = BaseApplication.getTopActivity();
        return top != null ? top : ContextHolder.getContext();
    }

    public static class IntentBuilder {
        private final Class<? extends FalconFlutterActivity> activityClass;
        /**
         * Only carries extras: it is never started itself, just merged into the intent that build
         * makes.
         */
        private final Intent extras = new Intent();

        public IntentBuilder(Class<? extends FalconFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public IntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) {
            // Stored by name, so the extra is the enum constant's name string rather than the enum
            // itself.
            extras.putExtra(EXTRA_BACKGROUND_MODE, mode.name());
            return this;
        }

        public IntentBuilder destroyEngineWithActivity(boolean destroy) {
            extras.putExtra("destroy_engine_with_activity", destroy);
            return this;
        }

        public IntentBuilder uniqueId(String uniqueId) {
            extras.putExtra("unique_id", uniqueId);
            return this;
        }

        public IntentBuilder url(String url) {
            extras.putExtra(EXTRA_URL, url);
            return this;
        }

        public IntentBuilder urlParams(Map<String, Object> params) {
            // A null map is stored as a null extra. Otherwise a HashMap copy is stored, which is
            // Serializable, so later changes to the caller's map do not reach the intent.
            extras.putExtra("url_param", params == null ? null : new HashMap<>(params));
            return this;
        }

        public Intent build(Context context) {
            // Each call makes a new intent for the given context with every extra set so far.
            return new Intent(context, activityClass).putExtras(extras);
        }
    }
}

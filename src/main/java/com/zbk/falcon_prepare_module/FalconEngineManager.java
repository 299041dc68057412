package com.zbk.falcon_prepare_module;

import android.app.Application;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;

/** Starts the Flutter engine through FlutterBoost and keeps it in FalconPrepare. */
public class FalconEngineManager {

    /** delegate answers the Dart side's route requests; callback gets the started engine. */
    public static void init(Application application, FlutterBoostDelegate delegate, FlutterBoost.Callback callback) {
        FlutterBoost.instance().setup(application, delegate, engine -> {
            FalconPrepare.setEngine(engine);
            if (callback != null) {
                callback.onStart(engine);
            }
        });
    }
}

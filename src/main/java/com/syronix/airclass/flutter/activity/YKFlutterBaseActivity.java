package com.syronix.airclass.flutter.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zbk.falcon_prepare_module.FalconFlutterActivity;

/**
 * The app's Flutter page activity. A page follows the device's rotation unless isRotationEnabled
 * says no: then it keeps the orientation its manifest entry gives, or else the one it starts in.
 */
public class YKFlutterBaseActivity extends FalconFlutterActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!isRotationEnabled() && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    public boolean isRotationEnabled() {
        return true;
    }
}

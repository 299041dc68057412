/*
 * Stand-in for FlutterBoost's activity container (a FlutterActivity). Flutter can't run here, so
 * instead of a Flutter view the activity shows a plain page that names the Flutter page (its "url"
 * extra) it hosts; a transparent background mode gives it a transparent window.
 */
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode;

public class FlutterBoostActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getBackgroundMode() == BackgroundMode.transparent) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        page.setTextSize(18);
        page.setText("Flutter: " + getUrl());
        setContentView(page);
    }

    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    public BackgroundMode getBackgroundMode() {
        String mode = getIntent().getStringExtra(EXTRA_BACKGROUND_MODE);
        return mode == null ? BackgroundMode.opaque : BackgroundMode.valueOf(mode);
    }
}

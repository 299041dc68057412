package com.baidu.homework.router;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.init.InitActivity;

/**
 * Entry for links into the app. It keeps the link for the launch (routeUrl) and for the home page
 * (IndexActivity.pendingUri), which opens it; a running home page takes it at once, otherwise the
 * app starts through InitActivity first.
 */
public class WebRouteActivity extends Activity {
    public static String routeUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getDataString();
        if (url != null) {
            routeUrl = url;
            IndexActivity.pendingUri = url;
            startActivity(IndexActivity.isActive
                    ? IndexActivity.createLiveIntent(this) : InitActivity.createIntent(this));
        }
        finish();
    }
}

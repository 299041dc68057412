/*
 * Stand-in for FlutterBoost's fragment container. Flutter can't run here, so instead of a Flutter
 * view the fragment shows a plain page that names the Flutter page (its "url" argument) it hosts,
 * and below it each message the app sends to the Dart side while the page is open.
 */
package com.idlefish.flutterboost.containers;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.function.Consumer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FlutterBoostFragment extends Fragment {
    public static final String ARG_URL = "url";

    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(getContext());
        page.setGravity(Gravity.CENTER);
        page.setTextSize(18);
        page.setText("Flutter: " + getUrl());
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        if (engine != null) {
            messages = message -> page.append("\n" + message);
            engine.addPage(messages);
        }
        return page;
    }

    private Consumer<String> messages;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (messages != null) {
            FlutterBoost.instance().getEngine().removePage(messages);
        }
    }
}
